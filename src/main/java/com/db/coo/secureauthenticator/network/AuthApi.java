package com.db.coo.secureauthenticator.network;

import D7.F;

import G7.a_2;
import G7.o_2;

import com.db.coo.secureauthenticator.network.models.AuthRequest;
import com.db.coo.secureauthenticator.network.models.AuthResponse;
import com.db.coo.secureauthenticator.network.models.BasicResponseBody;
import com.db.coo.secureauthenticator.network.models.ChallengesResponse;
import com.db.coo.secureauthenticator.network.models.GenerateTokenRequest;
import com.db.coo.secureauthenticator.network.models.RegisterRequestBody;
import com.db.coo.secureauthenticator.network.models.TransactionHandlerRequestBody;

import app.callbacks.i_2;
import app.callbacks.m_2;

/**
 * Every call sends the same applicationID and applicationName headers. All paths are relative to
 * the base URL of the client that creates this service.
 */
interface AuthApi {
    /**
     * Only this endpoint also sends applicationVersion, and that value is fixed here.
     */
    @G7.k_2({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP", "applicationVersion:4.7.0"})
    @o_2("auth/challenge")
    m_2<F<ChallengesResponse>> requestChallenge(@a_2 AuthRequest request);

    /**
     * Unlike requestChallenge, the body type here is not wrapped in F.
     */
    @G7.k_2({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP"})
    @o_2("auth/phototanToken")
    m_2<AuthResponse> requestPhototanToken(@a_2 GenerateTokenRequest request);

    @G7.k_2({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP"})
    @o_2("push-notification/register")
    i_2<F<BasicResponseBody>> registerPushNotification(@a_2 RegisterRequestBody request);

    @G7.k_2({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP"})
    @o_2("push/transactions/validate")
    i_2<F<BasicResponseBody>> validateTransaction(@a_2 TransactionHandlerRequestBody request);

    @G7.k_2({"applicationID:APPLICATION_ID_PLACEHOLDER", "applicationName:AUTHAPP"})
    @o_2("push/transactions/reject")
    i_2<F<BasicResponseBody>> rejectTransaction(@a_2 TransactionHandlerRequestBody request);
}
