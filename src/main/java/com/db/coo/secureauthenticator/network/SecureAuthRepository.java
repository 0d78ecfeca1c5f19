/*
 * Implements TransactionApi.Service on top of the AuthApi endpoints, created through a
 * ContextApiClient for the given base URL. The challenge and token calls pass straight through.
 * The push registration, transaction and pending-transaction calls unwrap their Response with
 * extractBasicResponse, which throws when the body is missing or when its errorCode or retCode is
 * non-zero. Registration signs the serial number with SecureStore and SignatureEncoder, then posts
 * it together with the device's unique id. submitCredentials registers one given serial number,
 * while fetchStatus registers every stored device key.
 */
package com.db.coo.secureauthenticator.network;

import retrofit2.Response;

import app.error.CodedException;

import secure.SecureStore;
import secure.SignatureEncoder;

import api.TransactionApi;

import response.ResponseErrorMapper;

import android.content.Context;

import com.db.coo.secureauthenticator.network.models.AuthRequest;
import com.db.coo.secureauthenticator.network.models.BasicResponseBody;
import com.db.coo.secureauthenticator.network.models.GenerateTokenRequest;
import com.db.coo.secureauthenticator.network.models.RegisterRequestBody;
import com.db.coo.secureauthenticator.network.models.TransactionBody;
import com.db.coo.secureauthenticator.network.models.TransactionHandlerRequestBody;
import com.db.coo.secureauthenticator.network.models.TransactionsRequestBody;
import com.db.coo.secureauthenticator.network.models.TransactionsResponseBody;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import app.session.SerialInfo;
import session.SignableMessage;

import util.DeviceIdProvider;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

public abstract class SecureAuthRepository implements TransactionApi.Service {
    private final AuthApi apiService;
    private final DeviceIdProvider uniqueDeviceIdProvider;

    public SecureAuthRepository(Context context, String baseUrl) {
        this.apiService = (AuthApi) new ContextApiClient(context, baseUrl)
                .createService(AuthApi.class);

        uniqueDeviceIdProvider = new DeviceIdProvider(context);
    }

    /**
     * Builds a SignableMessage from the plain text and returns its encoded signature. Only
     * registerPerformation calls it, and it passes the serial number.
     */
    private String generateSignature(String message) throws DPAPPSFrameworkException {
        final SignableMessage signableMessage = SecureStore.getInstance().buildMessage(message);
        return SignatureEncoder.getInstance().encode(signableMessage);
    }

    private Observable fetchDeviceKeys() {
        return Observable.fromIterable(SecureStore.getInstance().getDeviceKeys());
    }

    /**
     * A server error recognised by ResponseErrorMapper takes precedence. Otherwise the value of
     * response.code() is wrapped with 0 as the second code.
     */
    private RuntimeException buildApiException(Response response) {
        final ResponseErrorMapper errorMapper = new ResponseErrorMapper(response);
        if (errorMapper.hasError()) {
            return errorMapper.toException();
        } else {
            // Example: a 503 reply with no mapped error becomes CodedException(503, 0).
            return new CodedException(response.code(), 0);
        }
    }

    private static RegisterRequestBody buildRegisterRequest(String serialNumber, String sequenceNumber, String registrationId, String deviceId, String signature) {
        return new RegisterRequestBody(serialNumber, sequenceNumber, registrationId, deviceId, signature);
    }

    /**
     * Takes the serial and sequence numbers from the stored SerialInfo, so each stored key
     * registers under its own pair.
     */
    private CompletableSource registerFromChallengeResult(String registrationId, String deviceId, SerialInfo serialInfo) {
        return registerPerformation(serialInfo.getSerialNumber(), serialInfo.getSequenceNumber(), registrationId, deviceId);
    }

    private CompletableSource registerWithUniqueId(String serialNumber, String sequenceNumber, String registrationId, String deviceId) {
        return registerPerformation(serialNumber, sequenceNumber, registrationId, deviceId);
    }

    private CompletableSource registerWithDeviceKeys(String deviceId, String registrationId) {
        return fetchAndRegister(deviceId, registrationId);
    }

    /**
     * The signature input is only the serial number, and the sequence number, registration id and
     * device id are sent alongside it. The chain runs on the io scheduler and completes after the
     * single response passes extractBasicResponse, or errors with the exception that was thrown.
     */
    private Completable registerPerformation(String serialNumber, String sequenceNumber, String registrationId, String deviceId) {
        final Observable registrationFlow = Observable.just(serialNumber)
                .map(this::generateSignature)
                .map(signedPayload -> buildRegisterRequest(serialNumber, sequenceNumber, registrationId, deviceId, signedPayload));

        return registrationFlow.flatMap(requestBody -> apiService.registerPushNotification((RegisterRequestBody) requestBody))
                .map(responseBody -> extractBasicResponse((Response<BasicResponseBody>) responseBody))
                .subscribeOn(Schedulers.io())
                .ignoreElements();
    }

    /**
     * flatMapCompletable starts each key's registration without waiting for the previous one. The
     * result completes only after all of them succeed, and the first failure errors it. With no
     * stored keys it completes at once.
     */
    private Completable fetchAndRegister(String deviceId, String registrationId) {
        return fetchDeviceKeys()
                .flatMapCompletable(serialInfo -> registerFromChallengeResult(registrationId, deviceId, (SerialInfo) serialInfo));
    }

    /**
     * With no body, the server error or the status code becomes the exception; with a body, its
     * error codes are checked. Example: a body with errorCode 0 and retCode 7 throws
     * CodedException(0, 7).
     */
    private BasicResponseBody extractBasicResponse(Response target) {
        if (target.body() == null) {
            throw buildApiException(target);
        } else {
            final BasicResponseBody responseBody = checkErrorCodes((BasicResponseBody) target.body());

            return responseBody;
        }
    }

    private BasicResponseBody checkErrorCodes(BasicResponseBody responseBody) {
        if (responseBody.getErrorCode() != 0 || responseBody.getRetCode() !=0) {
            throw new CodedException(responseBody.getErrorCode(), responseBody.getRetCode());
        }

        return responseBody;
    }

    @Override
    public Completable processTransaction(TransactionHandlerRequestBody request) {
        return apiService.rejectTransaction(request)
                .map(response -> extractBasicResponse(response))
                .ignoreElements();
    }

    @Override
    public Single authenticate(AuthRequest request) {

        return apiService.requestChallenge(request);
    }

    @Override
    public Single generateToken(GenerateTokenRequest request) {

        return apiService.requestPhototanToken(request);
    }

    @Override
    public Completable submitCredentials(String serialNumber, String sequenceNumber, String registrationId) {
        // The unique id is read at subscription time, and then one registration is sent for the
        // given serial and sequence numbers.
        return Single.fromCallable(uniqueDeviceIdProvider::getUniqueId)
                .flatMapCompletable(deviceId -> registerWithUniqueId(serialNumber, sequenceNumber, registrationId, deviceId));
    }

    @Override
    public Completable submitTransaction(TransactionHandlerRequestBody request) {
        return apiService.validateTransaction(request)
                .map(responseBody -> extractBasicResponse(responseBody))
                .ignoreElements();
    }

    @Override
    public Completable fetchStatus(String registrationId) {
        // The Single has one element, so concatMapCompletable just feeds the device id into the
        // registration of all stored keys.
        return Single.fromCallable(uniqueDeviceIdProvider::getUniqueId)
                .concatMapCompletable(deviceId -> registerWithDeviceKeys(deviceId, registrationId));
    }

    /**
     * Lists the transactions waiting for every stored token. The same failure rules as
     * submitTransaction apply.
     */
    public Single<List<TransactionBody>> fetchPendingTransactions() {
        // The device id list is read from SecureStore at subscription time. extractBasicResponse
        // casts the body to BasicResponseBody for the error-code check, and the result is cast
        // back to TransactionsResponseBody to read the list.
        return Single.fromCallable(() -> new TransactionsRequestBody(SecureStore.getInstance().getDeviceIds()))
                .flatMap(apiService::requestPendingTransactions)
                .map(response -> ((TransactionsResponseBody) extractBasicResponse(response)).getPendingTransactions());
    }
}
