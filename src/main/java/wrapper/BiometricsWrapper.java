/*
 * Each authenticate overload maps its listener's three methods onto show's three outcomes:
 * recognised, error and unavailable. show checks enrolment, builds a BiometricPrompt for whichever
 * host was given, runs its callbacks on the main executor, and starts it. The prompt field is
 * shared by show, the callbacks and cancel. It is set while a prompt is open and cleared before
 * any outcome is reported, so a callback arriving after the clear does nothing.
 */
package wrapper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.biometrics.callback.BiometricListener;
import app.biometry.BiometricException;
import app.biometry.BiometricHardware;

import biometricevents.BiometricToggleListener;

import callbacks.BiometricsCallback;

/**
 * Shows the system biometric prompt for an activity or a fragment and reports its outcome. A
 * device without enrolled biometrics gets no prompt; that is reported at once.
 */
public class BiometricsWrapper {

    /**
     * The constructors set exactly one of activity and fragment, and show tests activity first.
     */
    private final FragmentActivity activity;
    private final Fragment fragment;
    /**
     * Set by show and cleared by cancel or by the first reported outcome. The callbacks treat null
     * as already finished.
     */
    private BiometricPrompt prompt;

    public BiometricsWrapper(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public BiometricsWrapper(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public void authenticate(BiometricsCallback callback) {
        // On recognition this overload calls startAuthenticationFlow, on error
        // onAuthenticationError, and with no enrolled biometrics onAuthenticationSucceeded.
        show(callback::startAuthenticationFlow, callback::onAuthenticationError, callback::onAuthenticationSucceeded);
    }

    public void authenticate(BiometricToggleListener listener) {
        // On error this overload calls onAuthenticationFailed, and with no enrolled biometrics
        // onBiometricsDisabled.
        show(listener::onAuthenticationSucceeded, listener::onAuthenticationFailed, listener::onBiometricsDisabled);
    }

    public void authenticate(BiometricListener listener) {
        show(listener::onEnableRequested, listener::onFailure, listener::onSuccess);
    }

    /**
     * Closes a prompt that is still showing; the closed prompt reports nothing.
     */
    public void cancel() {
        BiometricPrompt showing = prompt;
        // Clearing the field before cancelAuthentication means any error callback the cancel
        // raises finds null and skips onError.
        prompt = null;
        if (showing != null) {
            showing.cancelAuthentication();
        }
    }

    private void show(Runnable onRecognised, Runnable onError, Runnable onUnavailable) {
        // Without an activity the fragment must be attached, since requireContext throws
        // otherwise.
        Context context = activity != null ? activity : fragment.requireContext();
        boolean enrolled;
        try {
            enrolled = BiometricHardware.hasEnrolledBiometry(context);
        } catch (BiometricException e) {
            // A failing hardware check counts as not enrolled, so it takes the unavailable path
            // instead of propagating.
            enrolled = false;
        }
        if (!enrolled) {
            // This runs at once on the caller's thread. No prompt is built and the field is left
            // untouched.
            onUnavailable.run();
            return;
        }

        BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                // onAuthenticationFailed is not overridden, so a single unrecognised attempt keeps
                // the prompt open and reports nothing.
                if (prompt != null) {
                    prompt = null;
                    onRecognised.run();
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                if (prompt != null) {
                    // This also covers the user pressing the negative Cancel button.
                    prompt = null;
                    onError.run();
                }
            }
        };
        prompt = activity != null
                ? new BiometricPrompt(activity, ContextCompat.getMainExecutor(context), callback)
                : new BiometricPrompt(fragment, ContextCompat.getMainExecutor(context), callback);
        // build rejects a negative button combined with device-credential authentication, so
        // BiometricHardware.AUTHENTICATORS must not include it.
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setNegativeButtonText(context.getString(android.R.string.cancel))
                .setAllowedAuthenticators(BiometricHardware.AUTHENTICATORS)
                .build());
    }
}
