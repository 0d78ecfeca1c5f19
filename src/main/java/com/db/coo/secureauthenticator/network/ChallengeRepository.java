/*
 * Runs the challenge-response exchange that yields an authentication token. fetchChallenges first
 * creates the service through TransactionApi. It then sends an AuthRequest describing the device,
 * its stored device ids and its notification status, and checks the reply for a block status and a
 * non-empty challenge list. Next it signs each challenge with MessageSigner and sends all
 * signatures together in one token request. The service field is set inside the chain by
 * initService and read later by requestToken, so requestToken depends on initService having run
 * earlier in the same flow; the whole chain subscribes on the io scheduler.
 */
package com.db.coo.secureauthenticator.network;

import retrofit2.Response;

import app.error.CheckedAppException;
import app.error.MessageException;

import api.TransactionApi;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.provider.ServiceFactory;

import app.session.DeviceInfo;

import app.transaction.SecureChannelMessage;

import secure.SecureStore;

import app.securechannel.SecureChannelFactory;

import signing.MessageSigner;

import response.ResponseErrorMapper;

import util.BlockStatusChecker;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.db.coo.secureauthenticator.network.models.AuthRequest;
import com.db.coo.secureauthenticator.network.models.Challenge;
import com.db.coo.secureauthenticator.network.models.ChallengeResponseSignature;
import com.db.coo.secureauthenticator.network.models.ChallengesResponse;
import com.db.coo.secureauthenticator.network.models.GenerateTokenRequest;

import java.util.List;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import yekl.af;

class ChallengeRepository {
    private static final String NOTIFICATIONS_DISABLED_VALUE = null;
    private static final String NOTIFICATIONS_ENABLED_VALUE = null;
    private TransactionApi.Service service;

    static {
        af.a(ChallengeRepository.class, 153);
    }

    /**
     * Throws MessageException when BlockStatusChecker reports the response as blocked.
     * extractChallenges calls this before any body check, so a blocked reply fails even if it
     * carries challenges.
     */
    private void ensureNotBlocked(Response<ChallengesResponse> response) {
        if (BlockStatusChecker.getInstance().isBlocked(response)) {
            throw new MessageException(af.a(5350));
        }
    }

    /**
     * Parses the raw challenge text into a SecureChannelMessage and returns the signature text of
     * the signed message. A DPAPPSFrameworkException here fails the whole fetchChallenges chain
     * before any token request is made.
     */
    private String signChallenge(String challenge) throws DPAPPSFrameworkException {
        final SecureChannelMessage message = SecureChannelFactory.get().parse(challenge);
        return MessageSigner.getInstance().sign(message).getSignature();
    }

    /**
     * Uses the service field stored by initService rather than a parameter.
     */
    private Single requestToken(List<ChallengeResponseSignature> signedChallengeResponseList) {
        GenerateTokenRequest generateTokenRequest = new GenerateTokenRequest(signedChallengeResponseList);

        return service.generateToken(generateTokenRequest);
    }

    /**
     * Yields one of two status strings: the literal "disabled" when notifications are off, and a
     * fixed value otherwise.
     */
    private String getNotificationStatus(Context context) {
        final boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        return areNotificationsEnabled ? af.a(5351) : "disabled";
    }

    /**
     * Device ids come from SecureStore and device details from ServiceFactory; the platform field
     * is always "ANDROID".
     */
    private AuthRequest buildAuthRequest(Context context) {
        List<String> serialNumberList = SecureStore.getInstance().getDeviceIds();
        final DeviceInfo deviceInfo = ServiceFactory.create(context).build();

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
     * Each challenge maps to one signature record holding its serial number, its requestKey passed
     * through as the opaque value, and the signature of its challenge text, in that constructor
     * order.
     */
    private ChallengeResponseSignature buildChallengeResponse(Challenge challenge) throws DPAPPSFrameworkException {
        String responseSerialNumber = challenge.getSerialNumber();
        String responseChallengeSignature;
        responseChallengeSignature = signChallenge(challenge.getChallenge());
        String responseOpaque = challenge.getRequestKey();

        return new ChallengeResponseSignature(responseSerialNumber, responseOpaque, responseChallengeSignature);
    }

    /**
     * Stores the service in the field as well as returning it, because requestToken later reads
     * the field instead of receiving the service.
     */
    private TransactionApi.Service initService(Context context) {
        this.service = TransactionApi.create(context);
        return this.service;
    }

    private SingleSource sendAuthRequest(Context context, TransactionApi.Service service) {
        return service.authenticate(buildAuthRequest(context));
    }

    /**
     * Checks run in this order: block status, then body. A body with a null or empty challenge
     * list throws, and so does a missing body that has no mapped server error. A server error
     * mapped by ResponseErrorMapper is thrown as its own exception. Example: a reply whose body
     * holds challenges: [] throws CheckedAppException.
     */
    private ChallengesResponse extractChallenges(Response<ChallengesResponse> response) throws CheckedAppException {
        ensureNotBlocked(response);
        if (response.body() != null) {
            if (response.body().getChallenges() == null || response.body().getChallenges().isEmpty()) {
                throw new CheckedAppException(af.a(5353));
            }

            return response.body();
        }

        final ResponseErrorMapper errorMapper = new ResponseErrorMapper(response);
        if (errorMapper.hasError()) {
            throw errorMapper.toException();
        }

        throw new CheckedAppException(af.a(5353));
    }

    /**
     * Worked flow: a reply with three challenges becomes three signature records in list order
     * through flattenAsObservable and toList. A single generateToken call then carries all three.
     * Any signing error aborts the chain before the token request.
     */
    Single fetchChallenges(Context context) {
        return Single.fromCallable(() -> initService(context))

                .flatMap(transactionApi -> sendAuthRequest(context, transactionApi))

                .map(authResponse -> extractChallenges((Response<ChallengesResponse>) authResponse))

                .flattenAsObservable(response -> ((ChallengesResponse) response).getChallenges())

                .map(challenge -> buildChallengeResponse((Challenge) challenge))

                .toList()

                .flatMap(signedChallengeResponseList -> requestToken((List<ChallengeResponseSignature>) signedChallengeResponseList))

                .subscribeOn(Schedulers.io());
    }
}
