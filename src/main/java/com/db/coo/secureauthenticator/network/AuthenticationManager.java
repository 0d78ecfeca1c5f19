/*
 * Obtains and stores an authentication token, but only while a Wi-Fi or cellular network is
 * available. authenticate builds a fresh ChallengeRepository, runs its challenge-and-sign flow,
 * and maps the resulting token response to true only when a token was written to AuthTokenStore.
 * Without such a network it returns false at once and makes no request.
 */
package com.db.coo.secureauthenticator.network;

import timber.log.Timber;

import android.content.Context;

import app.auth.AuthTokenStore;

import com.db.coo.secureauthenticator.network.models.AuthResponse;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import yekl.af;

public class AuthenticationManager {
    private final Context context;
    private final NetworkConnectionChecker networkConnectionChecker;

    public AuthenticationManager(Context context) {
        this.context = context;
        this.networkConnectionChecker = new NetworkConnectionChecker(context);
    }

    private SingleSource runChallengeFlow(ChallengeRepository challengeRepository) {
        return challengeRepository.fetchChallenges(context);
    }

    /**
     * The result is true only when the response has a non-null token that was stored. A
     * DPAPPSFrameworkException thrown while storing is logged and the result is false.
     */
    private boolean storeAuthToken(AuthResponse response) {
        final boolean result = response != null && response.getToken() != null;
        if (result) {
            try {
                final AuthTokenStore authTokenStore = AuthTokenStore.getInstance();
                authTokenStore.setToken(response.getToken());
                authTokenStore.setTokenExpirationDate(response.getExpirationDate());
            } catch (DPAPPSFrameworkException e) {
                Timber.e(e, af.a(3046));
                return false;
            }
        }
        return result;
    }

    public Single<Boolean> authenticate() {
        if (networkConnectionChecker.isConnected()) {
            // fromCallable defers construction, so each subscription gets its own
            // ChallengeRepository. Errors from the challenge flow reach subscribers as Single
            // errors rather than as false.
            return Single.fromCallable(ChallengeRepository::new)

                    .flatMap(this::runChallengeFlow)

                    .map(response -> storeAuthToken((AuthResponse) response));
        }

        return Single.just(false);
    }
}
