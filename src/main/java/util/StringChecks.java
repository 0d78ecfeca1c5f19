package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.net.HttpURLConnection;

import retrofit2.HttpException;

/**
 * Small checks shared by the app's helpers.
 */
public final class StringChecks {

    private StringChecks() {
    }

    /**
     * The intent's serializable extra under the key when it is of the given type, else null.
     */
    public static <T extends java.io.Serializable> T getSerializable(android.content.Intent intent, String key, Class<T> type) {
        java.io.Serializable value = intent.getSerializableExtra(key);
        return type.isInstance(value) ? type.cast(value) : null;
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

    /**
     * The screen's toolbar becomes its action bar, with the title given (none keeps the toolbar's
     * own).
     */
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, String title) {
        activity.setSupportActionBar(toolbar);
        if (title != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * The backend refused the request's login (HTTP 401).
     */
    public static boolean isUnauthorized(Throwable throwable) {
        return app.util.StringChecks.isUnauthorized(throwable);
    }

    /**
     * The backend ended the session: the access has expired (HTTP 410).
     */
    public static boolean isSessionExpired(Throwable throwable) {
        return throwable instanceof HttpException
                && ((HttpException) throwable).code() == HttpURLConnection.HTTP_GONE;
    }

    /**
     * The system screen where the user turns this app's notifications on or off; before Android 8
     * that is the app's details screen.
     */
    public static Intent createNextIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
