package checks;

import java.net.HttpURLConnection;

import app.error.MessageException;

import retrofit2.HttpException;

/**
 * Decides which failures the authentication interceptor passes on to the caller unchanged
 * instead of turning them into an error response.
 */
public final class StringChecks {

    private StringChecks() {
    }

    /**
     * A refused login (401) must reach the caller as it is, so the app can ask for a new one.
     */
    public static boolean shouldRethrowResponse(Exception ex) {
        return ex instanceof HttpException
                && ((HttpException) ex).code() == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    /**
     * A message for the user (for example a blocked device) is shown as the server worded it.
     */
    public static boolean shouldRethrowMessage(Exception ex) {
        return ex instanceof MessageException;
    }
}
