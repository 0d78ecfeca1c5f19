package util;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

/**
 * Small checks shared by the app's helpers.
 */
public final class StringChecks {

    private StringChecks() {
    }

    /**
     * The system trust store of devices before Android 7 lacks some of the roots the backend's
     * certificates chain to, so those devices trust the roots bundled in the assets instead.
     */
    public static boolean useBundledCertificates() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * Density-independent pixels in the device's pixels, rounded to whole pixels.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
