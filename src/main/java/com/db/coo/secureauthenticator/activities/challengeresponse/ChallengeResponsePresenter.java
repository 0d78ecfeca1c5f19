/*
 * Turns a challenge string into a response for the TokenInfo given at construction, using the
 * ResponseGenerator singleton. onMessage runs the generation on the io scheduler and delivers the
 * outcome on the main thread to the host, cast to ResultListener. Success reaches the view as
 * onResult followed by hideProgressDialog.
 */
package com.db.coo.secureauthenticator.activities.challengeresponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import timber.log.Timber;

import app.listeners.MessageListener;
import app.listeners.ResultListener;
import app.ui3.BasePresenter;
import otp.ResponseGenerator;
import app.session.TokenInfo;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import strings.StringLookup;

public class ChallengeResponsePresenter extends BasePresenter implements
        MessageListener {

    /**
     * The same token is used for every generated response during this presenter's lifetime.
     */
    private final TokenInfo obnezaActivation;

    ChallengeResponsePresenter(ResultListener view, TokenInfo obnezaActivation) {
        super(view);
        this.obnezaActivation = obnezaActivation;
    }

    @Override
    public void onMessage(String challenge) {
        // Each call builds its own chain, so two quick submissions run two generations and each
        // delivers its own onResult.
        Disposable subscription = Observable
                .fromCallable(() -> computeResponse(challenge))
                .doOnSubscribe(this::handleLoaded)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showChallenge(challenge, response),
                        this::handleError);
        // The subscription is kept in the inherited disposables so the presenter holds a handle on
        // the in-flight work.
        disposables.add(subscription);
    }

    private String computeResponse(String challenge) throws DPAPPSFrameworkException {
        // A DPAPPSFrameworkException thrown here is turned by fromCallable into an error event
        // that reaches handleError, not an uncaught crash.
        return ResponseGenerator
                .getInstance()
                .generateResponse(obnezaActivation, challenge);
    }

    /**
     * The original challenge is passed along with the response so the view can show both together.
     */
    private void showChallenge(String challenge, String response) {
        ((ResultListener) host).onResult(challenge, response);
        ((ResultListener) host).hideProgressDialog();
    }

    /**
     * On failure the error is only logged and the progress dialog hidden. The view receives no
     * result.
     */
    private void handleError(Throwable error) {
        Timber.e(error, StringLookup.get(5097), new Object[0]);
        ((ResultListener) host).hideProgressDialog();
    }

    /**
     * This receives the disposable, so it runs on subscribe. The progress dialog shows while the
     * work runs and is hidden on success or error.
     */
    private void handleLoaded(Disposable disposable) {
        ((ResultListener) host).showProgressDialog();
    }

}
