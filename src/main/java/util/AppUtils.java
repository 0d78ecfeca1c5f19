package util;

import android.app.Activity;
import android.content.Intent;

import app.error.SimpleException;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Starts the app again from its launcher screen in a new task and closes this task's screens.
     */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    /**
     * The PIN check throws SimpleException once the last attempt failed and the tokens are wiped.
     */
    public static boolean isPinBlocked(Throwable throwable) {
        return throwable instanceof SimpleException;
    }
}
