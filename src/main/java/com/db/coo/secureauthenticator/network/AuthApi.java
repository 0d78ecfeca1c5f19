/*
 * Retrofit declaration of the authenticator's HTTP calls: six POST endpoints for the challenge,
 * the token, push registration, transaction validate and reject, and pending transactions. Each
 * method sends its argument as the request body and carries fixed applicationID and
 * applicationName headers, and only requestChallenge also sends an applicationVersion header.
 * Methods returning a Response wrapper let callers read the status code and error body themselves.
 * Single methods emit one result per call, and the Observable methods also emit one Response per
 * request.
 */
package com.db.coo.secureauthenticator.network;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.db.coo.secureauthenticator.network.models.AuthRequest;
import com.db.coo.secureauthenticator.network.models.AuthResponse;
import com.db.coo.secureauthenticator.network.models.BasicResponseBody;
import com.db.coo.secureauthenticator.network.models.ChallengesResponse;
import com.db.coo.secureauthenticator.network.models.GenerateTokenRequest;
import com.db.coo.secureauthenticator.network.models.RegisterRequestBody;
import com.db.coo.secureauthenticator.network.models.TransactionHandlerRequestBody;
import com.db.coo.secureauthenticator.network.models.TransactionsRequestBody;
import com.db.coo.secureauthenticator.network.models.TransactionsResponseBody;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

interface AuthApi {
    @Headers({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP", "applicationVersion:4.7.0"})
    @POST("auth/challenge")
    Single<Response<ChallengesResponse>> requestChallenge(@Body AuthRequest request);

    /**
     * Unlike requestChallenge, the body type here is not wrapped in Response.
     */
    @Headers({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP"})
    @POST("auth/phototanToken")
    Single<AuthResponse> requestPhototanToken(@Body GenerateTokenRequest request);

    /**
     * The Observable return type lets SecureAuthRepository chain this call with flatMap inside its
     * Observable registration flow.
     */
    @Headers({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP"})
    @POST("push-notification/register")
    Observable<Response<BasicResponseBody>> registerPushNotification(@Body RegisterRequestBody request);

    @Headers({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP"})
    @POST("push/transactions/validate")
    Observable<Response<BasicResponseBody>> validateTransaction(@Body TransactionHandlerRequestBody request);

    @Headers({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP"})
    @POST("push/transactions/reject")
    Observable<Response<BasicResponseBody>> rejectTransaction(@Body TransactionHandlerRequestBody request);

    /**
     * SecureAuthRepository unwraps this Response with extractBasicResponse before reading the
     * pending list.
     */
    @Headers({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP"})
    @POST("push/transactions/pending")
    Single<Response<TransactionsResponseBody>> requestPendingTransactions(@Body TransactionsRequestBody request);
}
