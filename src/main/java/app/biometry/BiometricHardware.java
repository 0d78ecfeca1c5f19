/*
 * Answers whether the device's strong biometrics are present and whether any are enrolled, both
 * from one status read through a shared BiometricManager. Two statuses throw BiometricException
 * instead of giving a yes or no, so callers must handle that case apart from a plain false.
 */
package app.biometry;

import android.content.Context;

import androidx.biometric.BiometricManager;

import com.db.coo.secureauthenticator.DbApplication;

/**
 * What the device's biometric hardware offers for strong (class 3) biometrics.
 */
public final class BiometricHardware {

    public static final int AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_STRONG;

    /**
     * Shared by every check. initialize binds it to the application; if it was never called,
     * readStatus binds it to the caller's application context on first use.
     */
    private static BiometricManager biometricManager;

    private BiometricHardware() {
    }

    /**
     * Binds the checks to the application's biometric manager.
     */
    public static synchronized void initialize() {
        biometricManager = BiometricManager.from(DbApplication.getInstance());
    }

    private static synchronized int readStatus(Context context) throws BiometricException {
        if (biometricManager == null) {
            biometricManager = BiometricManager.from(context.getApplicationContext());
        }
        int status = biometricManager.canAuthenticate(AUTHENTICATORS);
        // Unknown states and a pending security update leave the hardware's state open.
        if (status == BiometricManager.BIOMETRIC_STATUS_UNKNOWN
                || status == BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED) {
            throw new BiometricException(status);
        }
        return status;
    }

    public static boolean isHardwareSupported(Context context) throws BiometricException {
        int status = readStatus(context);
        // Only missing, unavailable or unsupported hardware gives false; success and a status such
        // as no biometrics enrolled both count as supported.
        return status != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                && status != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
                && status != BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED;
    }

    public static boolean hasEnrolledBiometry(Context context) throws BiometricException {
        return readStatus(context) == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
