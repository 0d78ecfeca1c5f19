/*
 * Vibrates the device briefly through the system vibrator, using VibratorManager on Android 12 and
 * later and the vibrator service before that.
 */
package app.ui3;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;

import strings.StringLookup;

public class VibrationHelper {

    private static final long VIBRATION_TIME_MS = 0L;

    private final Context context;

    static {
        StringLookup.load(VibrationHelper.class, 176);
    }

    public VibrationHelper(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    private Vibrator getVibrator() {
        final Vibrator vibrator;
        // From API 31 the default vibrator comes from VibratorManager; earlier versions get the
        // Vibrator service directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager = (VibratorManager) context.getSystemService(StringLookup.get(2294));
            vibrator = vibratorManager.getDefaultVibrator();
        } else {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    @SuppressWarnings("deprecation")
    public void vibrate() {
        Vibrator vibrator = getVibrator();
        // Vibrates once for 100 milliseconds through the single-duration call deprecated since API
        // 26.
        vibrator.vibrate(100L);
    }
}
