package com.db.coo.secureauthenticator.network;

import D7.F;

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
import com.db.coo.secureauthenticator.network.models.TransactionHandlerRequestBody;

import app.callbacks.b_2;
import app.callbacks.d_2;
import app.callbacks.i_2;
import app.callbacks.m_2;

import app.session.SerialInfo;
import session.SignableMessage;

import util.DeviceIdProvider;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * Implements TransactionApi.Service on top of AuthApi. It is abstract, so only subclasses are
 * instantiated.
 */
public abstract class SecureAuthRepository implements TransactionApi.Service {
    private final AuthApi apiService;
    private final DeviceIdProvider uniqueDeviceIdProvider;

    /**
     * The AuthApi client is built once per repository. ContextApiClient adds AuthInterceptor to
     * every call.
     */
    public SecureAuthRepository(Context context, String baseUrl) {
        this.apiService = (AuthApi) new ContextApiClient(context, baseUrl)
                .createService(AuthApi.class);

        uniqueDeviceIdProvider = new DeviceIdProvider(context);
    }

    private String generateSignature(String message) throws DPAPPSFrameworkException {
        final SignableMessage signableMessage = SecureStore.getInstance().buildMessage(message);
        return SignatureEncoder.getInstance().encode(signableMessage);
    }

    private i_2 fetchDeviceKeys() {
        return i_2.m(SecureStore.getInstance().getDeviceKeys());
    }

    /**
     * A server error recognised by ResponseErrorMapper takes precedence. Otherwise the value of
     * response.b() is wrapped with 0 as the second code.
     */
    private RuntimeException buildApiException(F response) {
        final ResponseErrorMapper errorMapper = new ResponseErrorMapper(response);
        if (errorMapper.hasError()) {
            return errorMapper.toException();
        } else {
            return new CodedException(response.b(), 0);
        }
    }

    private static RegisterRequestBody buildRegisterRequest(String serialNumber, String sequenceNumber, String registrationId, String deviceId, String signature) {
        return new RegisterRequestBody(serialNumber, sequenceNumber, registrationId, deviceId, signature);
    }

    private d_2 registerFromChallengeResult(String registrationId, String deviceId, SerialInfo serialInfo) {
        return registerPerformation(serialInfo.getSerialNumber(), serialInfo.getSequenceNumber(), registrationId, deviceId);
    }

    private d_2 registerWithUniqueId(String serialNumber, String sequenceNumber, String registrationId, String deviceId) {
        return registerPerformation(serialNumber, sequenceNumber, registrationId, deviceId);
    }

    private d_2 registerWithDeviceKeys(String deviceId, String registrationId) {
        return fetchAndRegister(deviceId, registrationId);
    }

    /**
     * The serial number is signed and the signature goes into the register request. The call fails
     * on a null body or on any nonzero error or return code.
     */
    private b_2 registerPerformation(String serialNumber, String sequenceNumber, String registrationId, String deviceId) {
        final i_2 registrationFlow = i_2.q(serialNumber)
                .r(this::generateSignature)
                .r(signedPayload -> buildRegisterRequest(serialNumber, sequenceNumber, registrationId, deviceId, (String) signedPayload));

        return registrationFlow.f(requestBody -> apiService.registerPushNotification((RegisterRequestBody) requestBody))
                .r(responseBody -> extractBasicResponse((F<BasicResponseBody>) responseBody))
                .A(x6.a_2.c())
                .n();
    }

    private b_2 fetchAndRegister(String deviceId, String registrationId) {
        return fetchDeviceKeys()
                .j(serialInfo -> registerFromChallengeResult(registrationId, deviceId, (SerialInfo) serialInfo));
    }

    /**
     * A null body becomes an API exception; otherwise the body still has to pass checkErrorCodes.
     */
    private BasicResponseBody extractBasicResponse(F target) {
        if (target.a() == null) {
            throw buildApiException(target);
        } else {
            final BasicResponseBody responseBody = checkErrorCodes((BasicResponseBody) target.a());

            return responseBody;
        }
    }

    /**
     * Both codes must be 0. If either is nonzero, a CodedException carrying both codes is thrown.
     */
    private BasicResponseBody checkErrorCodes(BasicResponseBody responseBody) {
        if (responseBody.getErrorCode() != 0 || responseBody.getRetCode() !=0) {
            throw new CodedException(responseBody.getErrorCode(), responseBody.getRetCode());
        }

        return responseBody;
    }

    @Override
    public b_2 processTransaction(TransactionHandlerRequestBody request) {
        return apiService.rejectTransaction(request)
                .r(response -> extractBasicResponse((F<BasicResponseBody>) response))
                .n();
    }

    @Override
    public m_2 authenticate(AuthRequest request) {

        return apiService.requestChallenge(request);
    }

    @Override
    public m_2 generateToken(GenerateTokenRequest request) {

        return apiService.requestPhototanToken(request);
    }

    /**
     * The unique device id is looked up first. The caller's serial and sequence numbers are then
     * registered with it.
     */
    @Override
    public b_2 submitCredentials(String serialNumber, String sequenceNumber, String registrationId) {
        return m_2.n(uniqueDeviceIdProvider::getUniqueId)
                .l(deviceId -> registerWithUniqueId(serialNumber, sequenceNumber, registrationId, (String) deviceId));
    }

    /**
     * The same failure rules as processTransaction apply: a null body or nonzero codes throw.
     */
    @Override
    public b_2 submitTransaction(TransactionHandlerRequestBody request) {
        return apiService.validateTransaction(request)
                .r(responseBody -> extractBasicResponse((F<BasicResponseBody>) responseBody))
                .n();
    }

    /**
     * Registers with serial info read from the secure store instead of caller values, reusing the
     * caller's registration id and the unique device id.
     */
    @Override
    public b_2 fetchStatus(String registrationId) {
        return m_2.n(uniqueDeviceIdProvider::getUniqueId)
                .c(deviceId -> registerWithDeviceKeys((String) deviceId, registrationId));
    }
}
