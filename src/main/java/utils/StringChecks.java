package utils;

import android.app.Activity;
import android.content.Intent;

import com.db.coo.secureauthenticator.activities.start.StartActivity;

import java.net.HttpURLConnection;

import retrofit2.HttpException;

/**
 * Checks and the way back to the start for the pending-transactions screen.
 */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isNotEmpty(String value) {
        return app.util.StringChecks.isNotEmpty(value);
    }

    public static boolean isUnauthorized(Throwable throwable) {
        return app.util.StringChecks.isUnauthorized(throwable);
    }

    /**
     * The backend refused the login or the access; the user has to sign in again.
     */
    public static boolean isAuthError(Throwable throwable) {
        return isUnauthorized(throwable)
                || throwable instanceof HttpException && ((HttpException) throwable).code() == HttpURLConnection.HTTP_FORBIDDEN;
    }

    /**
     * Back to the start screen, which asks for the PIN again; this screen closes.
     */
    public static void openStart(Activity activity) {
        Intent intent = new Intent(activity, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
