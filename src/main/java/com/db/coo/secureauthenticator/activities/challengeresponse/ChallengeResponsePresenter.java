package com.db.coo.secureauthenticator.activities.challengeresponse;

import H7.a_2;

import app.listeners.MessageListener;
import app.listeners.ResultListener;
import app.ui3.BasePresenter;
import otp.ResponseGenerator;
import app.session.TokenInfo;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import strings.StringLookup;

/**
 * Generates a response for a challenge from the stored activation and hands both the challenge and
 * the response to the view.
 */
public class ChallengeResponsePresenter extends BasePresenter implements
        MessageListener {

    private final TokenInfo obnezaActivation;

    ChallengeResponsePresenter(ResultListener view, TokenInfo obnezaActivation) {
        super(view);
        this.obnezaActivation = obnezaActivation;
    }

    @Override
    public void onMessage(String challenge) {
        h6.b_2 subscription = g6.i_2
                .l(() -> computeResponse(challenge))
                .d(this::handleLoaded)
                .A(x6.a_2.c())
                .s(f6.b_2.e())
                .x(response -> showChallenge(challenge, response),
                        this::handleError);
        // The subscription is tracked in disposables so it ends with the presenter. A
        // DPAPPSFrameworkException from generation goes to handleError.
        disposables.a(subscription);
    }

    private String computeResponse(String challenge) throws DPAPPSFrameworkException {
        return ResponseGenerator
                .getInstance()
                .generateResponse(obnezaActivation, challenge);
    }

    private void showChallenge(String challenge, String response) {
        ((ResultListener) host).onResult(challenge, response);
        ((ResultListener) host).lockScreen();
    }

    /**
     * On failure the error is only logged and the screen locked again. The view receives no
     * result.
     */
    private void handleError(Throwable error) {
        a_2.d(error, StringLookup.get(5097), new Object[0]);
        ((ResultListener) host).lockScreen();
    }

    /**
     * This receives the disposable, so it runs on subscribe. The screen unlocks while the work
     * runs and is locked again on success or error.
     */
    private void handleLoaded(h6.b_2 disposable) {
        ((ResultListener) host).unlockScreen();
    }

}
