/*
 * Unlock screen that first tries biometric authentication and falls back to the PIN fields. On
 * resume, when biometry is allowed, ready, previously tried and no update is required, it hides
 * the PIN fields and starts the biometric prompt; success or failure shows them again. A request
 * to enable biometrics runs on the io scheduler and, back on the main thread, asks the hosting
 * activity to check the connection again. The host must implement ConnectionCheckListener, and
 * each resume clears stored tokens.
 */
package ui.pin;

import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.HapticButton;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import yekl.af;

import app.security.BiometricSettings;
import app.security.BiometricSupport;
import app.auth.AuthTokenStore;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.util.AppVersionChecker;
import wrapper.BiometricsWrapper;
import app.biometrics.callback.BiometricListener;
import logging.ErrorLogger;

public class BiometricPinFragment extends PinFragment {
    private static final String ARG_SHOW_BIOMETRY = null;

    /**
     * Holds the enable-biometrics subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final AppVersionChecker appVersionChecker = AppVersionChecker.getInstance();
    private ConnectionCheckListener onConnectionCheckListener;
    private BiometricSettings biometricsStorageManager;
    /**
     * A false from the arguments suppresses the automatic prompt only on the first resume after
     * the view is created, since onResume resets it to true.
     */
    private boolean showBiometry = true;

    private final BiometricsWrapper biometricsWrapper = new BiometricsWrapper(this);
    private final BiometricListener biometricsListener = new BiometricListener() {
        @Override
        public void onSuccess() {
            // Success also restores the PIN fields, then shows the toast from BiometricSupport
            // while a context exists.
            showPinFields();

            if (getContext() != null) {
                BiometricSupport.showBiometricsDisabledToast(getContext());
            }
        }

        @Override
        public void onFailure() {
            showPinFields();
        }

        @Override
        public void onEnableRequested() {
            // enableBiometricSupport runs off the main thread; on completion retryConnectionCheck
            // runs on the main thread, and errors are only logged.
            final Disposable disposable = Completable.fromAction(BiometricSupport::enableBiometricSupport)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::retryConnectionCheck, error -> logError(error));
            disposables.add(disposable);
        }

        private void retryConnectionCheck() {
            onConnectionCheckListener.onConnectionCheck();
        }

        private static void logError(Throwable error) {
            ErrorLogger.log(error, af.a(805));
        }
    };

    static {
        af.a(BiometricPinFragment.class, 131);
    }

    public static BiometricPinFragment newInstance(boolean showBiometry) {
        BiometricPinFragment biometricPinFragment = new BiometricPinFragment();

        Bundle args = new Bundle();
        // The same key onViewCreated reads, so the flag reaches the fragment through the arguments
        // bundle.
        args.putBoolean(af.a(728), showBiometry);
        biometricPinFragment.setArguments(args);

        return biometricPinFragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.pin_status_unlock_title;
    }

    @Override
    protected int getSubtitleRes() {
        return R.string.pin_status_unlock_subtitle;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        biometricsStorageManager = new BiometricSettings();
        setupFingerprintButton(binding.hbtFingerprint);
        // Missing arguments or a missing entry both mean true, so a plain constructor keeps
        // biometry on.
        showBiometry = (getArguments() == null) || getArguments().getBoolean(af.a(728), true);
        Linkify.addLinks(binding.tvSubtitle, Linkify.PHONE_NUMBERS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ConnectionCheckListener) {
            onConnectionCheckListener = (ConnectionCheckListener) context;
        } else {
            // Failing at attach makes a wrong host show up before any callback needs the listener.
            throw new IllegalStateException(af.a(730));
        }
    }

    @Override
    public void onDetach() {
        onConnectionCheckListener = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (showBiometry
                && BiometricSupport.isBiometricsReady()
                && biometricsStorageManager.isBiometricsCheckTried()
                && !appVersionChecker.isUpdateRequired()) {
            // Starting the prompt in onResume means a return to this screen prompts again; onPause
            // cancels a running prompt.
            startBiometricAuth();
        }

        showBiometry = true;
        // Runs on every resume, whatever the branch above chose; a failure to clear is logged, not
        // thrown.
        resetSecureSession();
    }

    @Override
    public void onPause() {
        biometricsWrapper.cancel();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a pending enable-biometrics call so its callback cannot run after the
        // fragment is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    private void hidePinFields() {
        binding.etPin.setVisibility(View.GONE);
        binding.tvTitle.setVisibility(View.GONE);
        binding.tvSubtitle.setVisibility(View.GONE);
        binding.hbtFingerprint.setVisibility(View.GONE);
        hideKeyboard();
    }

    private void showPinFields() {
        binding.etPin.setVisibility(View.VISIBLE);
        binding.tvTitle.setVisibility(View.VISIBLE);
        binding.tvSubtitle.setVisibility(View.VISIBLE);
        binding.hbtFingerprint.setVisibility(View.VISIBLE);
        requestKeyboard();
    }

    private void resetSecureSession() {
        try {
            AuthTokenStore.getInstance().clearTokens();
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.log(e, af.a(729));
        }
    }

    private void setupFingerprintButton(HapticButton button) {
        // Otherwise the button gets no click listener and keeps its layout visibility.
        if (BiometricSupport.isBiometricsReady() && biometricsStorageManager.isBiometricsCheckTried()) {
            button.setOnClickListener(this::onFingerprintClicked);
            button.setVisibility(View.VISIBLE);
        }
    }

    private void onFingerprintClicked(View unusedView) {
        startBiometricAuth();
    }

    private void startBiometricAuth() {
        // Keyboard display is blocked before the fields are hidden; showPinFields re-enables it
        // through requestKeyboard.
        setCanBeKeyboardShown(false);
        hidePinFields();
        biometricsWrapper.authenticate(biometricsListener);
    }
}
