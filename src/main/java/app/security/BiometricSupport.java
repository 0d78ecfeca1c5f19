/*
 * Static helpers for turning biometric login on and off. isBiometricsReady needs both hardware
 * support and an enrolled biometric; a BiometricException from either check is logged and counted
 * as not ready. enableBiometricSupport reads the stored PIN, sends it on a new channel, then
 * starts the asynchronous flag write. disableBiometricSupport only clears the stored PIN and
 * leaves the BiometricSettings flag unchanged.
 */
package app.security;

import app.biometry.BiometricException;

import app.biometry.BiometricHardware;

import app.obneza.ChannelFactory;

import app.pin2.PinRepository;

import logging.ErrorLogger;

import android.content.Context;
import android.widget.Toast;

import com.db.coo.secureauthenticator.DbApplication;
import com.db.coo.secureauthenticator.R;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import app.strings.StringLookup;

public abstract class BiometricSupport {
    public static boolean isBiometricsReady() {
        // The && short-circuits, so enrollment is not queried when the hardware is unsupported.
        return isBiometryHardwareSupported() && hasBiometryEnrolled();
    }

    private static boolean hasBiometryEnrolled() {
        try {
            return BiometricHardware.hasEnrolledBiometry(DbApplication.getInstance());
        } catch (BiometricException e) {
            ErrorLogger.error(e, StringLookup.get(522));
            return false;
        }
    }

    private static boolean isBiometryHardwareSupported() {
        try {
            return BiometricHardware.isHardwareSupported(DbApplication.getInstance());
        } catch (BiometricException e) {
            ErrorLogger.error(e, StringLookup.get(523));
            return false;
        }
    }

    public static void enableBiometricSupport() {
        try {
            String pin = new PinRepository().readPin();
            ChannelFactory.createChannel().send(pin);

            BiometricSettings biometricSettings = new BiometricSettings();
            // Reached only if the read and send succeed. The returned Disposable is dropped, so
            // the write carries on unobserved and any error it hits is only logged.
            biometricSettings.enableBiometricsAndReport(true);
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.error(e, StringLookup.get(524));
        }
    }

    public static void disableBiometricSupport() {
        try {
            PinRepository pinRepository = new PinRepository();
            pinRepository.clearPin();
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.error(e, StringLookup.get(525));
        }
    }

    private static void showToast(int message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showBiometricsEnabledToast(Context context) {
        showToast(R.string.biometry_enabled_prompt, context);
    }

    public static void showBiometricsDisabledToast(Context context) {
        showToast(R.string.biometry_disabled_prompt, context);
    }
}
