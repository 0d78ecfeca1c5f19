package com.db.coo.secureauthenticator.network;

import D7.F;

import app.error.CheckedAppException;
import app.error.MessageException;

import api.TransactionApi;

import app.callbacks.m_2;
import app.callbacks.q_2;

import app.provider.ServiceFactory;

import app.session.DeviceInfo;

import app.transaction.SecureChannelMessage;

import secure.SecureStore;

import message.MessageBuilder;

import signing.MessageSigner;

import response.ResponseErrorMapper;

import util.BlockStatusChecker;

import android.content.Context;

import androidx.core.app.n_2;

import com.db.coo.secureauthenticator.network.models.AuthRequest;
import com.db.coo.secureauthenticator.network.models.Challenge;
import com.db.coo.secureauthenticator.network.models.ChallengeResponseSignature;
import com.db.coo.secureauthenticator.network.models.ChallengesResponse;
import com.db.coo.secureauthenticator.network.models.GenerateTokenRequest;

import java.util.List;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import yekl.af;

/**
 * Runs the challenge-response login. It requests challenges, signs each one, then exchanges the
 * signatures for a token.
 */
class ChallengeRepository {
    private static final String NOTIFICATIONS_DISABLED_VALUE = null;
    private static final String NOTIFICATIONS_ENABLED_VALUE = null;
    /**
     * Set by initService at the start of each fetchChallenges run. requestToken reads it, so it
     * must run after initService.
     */
    private TransactionApi.Service service;

    static {
        af.a(ChallengeRepository.class, 153);
    }

    /**
     * A blocked response stops the flow with a MessageException before the body is inspected.
     */
    private void ensureNotBlocked(F<ChallengesResponse> response) {
        if (BlockStatusChecker.getInstance().isBlocked(response)) {
            throw new MessageException(af.a(5350));
        }
    }

    private String signChallenge(String challenge) throws DPAPPSFrameworkException {
        final SecureChannelMessage message = MessageBuilder.getInstance().buildMessage(challenge);
        return MessageSigner.getInstance().sign(message).getSignature();
    }

    private m_2 requestToken(List<ChallengeResponseSignature> signedChallengeResponseList) {
        GenerateTokenRequest generateTokenRequest = new GenerateTokenRequest(signedChallengeResponseList);

        return service.generateToken(generateTokenRequest);
    }

    /**
     * Maps the notification check to the status string sent to the server. False always yields
     * "disabled".
     */
    private String getNotificationStatus(Context context) {
        final boolean areNotificationsEnabled = n_2.b(context).a();

        return areNotificationsEnabled ? af.a(5351) : "disabled";
    }

    private AuthRequest buildAuthRequest(Context context) {
        // Every stored device id is sent in one request. The platform field is always "ANDROID".
        List<String> serialNumberList = SecureStore.getInstance().getDeviceIds();
        final DeviceInfo deviceInfo = ServiceFactory.create(context).getDeviceInfo();

        return new AuthRequest(
                serialNumberList,
                deviceInfo.getDeviceModel(),
                deviceInfo.getDeviceLanguage(),
                "ANDROID",
                deviceInfo.getDeviceOsVersion(),
                deviceInfo.getAppVersion(),
                af.a(5352),
                getNotificationStatus(context)
        );
    }

    /**
     * The serial number and request key are passed back unchanged alongside the signature of that
     * challenge's text.
     */
    private ChallengeResponseSignature buildChallengeResponse(Challenge challenge) throws DPAPPSFrameworkException {
        String responseSerialNumber = challenge.getSerialNumber();
        String responseChallengeSignature;
        responseChallengeSignature = signChallenge(challenge.getChallenge());
        String responseOpaque = challenge.getRequestKey();

        return new ChallengeResponseSignature(responseSerialNumber, responseOpaque, responseChallengeSignature);
    }

    private TransactionApi.Service initService(Context context) {
        this.service = TransactionApi.create(context);
        return this.service;
    }

    private q_2 sendAuthRequest(Context context, TransactionApi.Service service) {
        return service.authenticate(buildAuthRequest(context));
    }

    /**
     * A null or empty challenge list is an error. When there is no body, a mapped server error is
     * thrown before the generic error.
     */
    private ChallengesResponse extractChallenges(F<ChallengesResponse> response) throws CheckedAppException {
        ensureNotBlocked(response);
        if (response.a() != null) {
            if (response.a().getChallenges() == null || response.a().getChallenges().isEmpty()) {
                throw new CheckedAppException(af.a(5353));
            }

            return response.a();
        }

        final ResponseErrorMapper errorMapper = new ResponseErrorMapper(response);
        if (errorMapper.hasError()) {
            throw errorMapper.toException();
        }

        throw new CheckedAppException(af.a(5353));
    }

    /**
     * initService must be the first step because requestToken depends on the service field it
     * sets. The token request is built from the list of all signed challenges.
     */
    m_2 fetchChallenges(Context context) {
        return m_2.n(() -> initService(context))

                .k(transactionApi -> sendAuthRequest(context, (TransactionApi.Service) transactionApi))

                .p(authResponse -> extractChallenges((F<ChallengesResponse>) authResponse))

                .m(response -> ((ChallengesResponse) response).getChallenges())

                .r(challenge -> buildChallengeResponse((Challenge) challenge))

                .C()

                .k(signedChallengeResponseList -> requestToken((List<ChallengeResponseSignature>) signedChallengeResponseList))

                .v(x6.a_2.c());
    }
}
