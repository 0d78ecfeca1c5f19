package app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.HttpException;

/**
 * Small checks and screen helpers shared by the base screens and presenters.
 */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * The backend refused the request's login.
     */
    public static boolean isUnauthorized(Throwable throwable) {
        return throwable instanceof HttpException
                && ((HttpException) throwable).code() == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    /**
     * No answer from the backend itself: the network failed, or a gateway on the way could not
     * reach the backend.
     */
    public static boolean isConnectionError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            return code == HttpURLConnection.HTTP_BAD_GATEWAY
                    || code == HttpURLConnection.HTTP_UNAVAILABLE
                    || code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT;
        }
        return throwable instanceof IOException;
    }

    /**
     * The message dialog's button: the dialog closes itself, nothing else is done.
     */
    public static void onLinkClicked() {
    }

    /**
     * Keeps the screen's content clear of the system bars: the toolbar takes the status bar's
     * height as top padding and the root the navigation bar's as bottom padding.
     */
    public static void setupLayout(Activity activity, View toolbar, View root) {
        int toolbarTop = toolbar != null ? toolbar.getPaddingTop() : 0;
        int rootBottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            if (toolbar != null) {
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbarTop + bars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), rootBottom + bars.bottom);
            return windowInsets;
        });
    }

    /**
     * Closes the app's task, so the user is back where the app was started from.
     */
    public static void exitApp(Activity activity) {
        activity.finishAndRemoveTask();
    }
}
