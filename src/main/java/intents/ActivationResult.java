package intents;

import android.content.Intent;
import android.net.Uri;

import strings.StringLookup;

/**
 * Another app's activation request: its data URI carries the message to show and the callback
 * URI the answer is sent to, as a VIEW intent whose status parameter is the error set here, or
 * OK.
 */
public class ActivationResult {

    private static final String PARAM_CALLBACK = "callback";
    private static final String PARAM_STATUS = "status";

    public enum ErrorCode {
        PIN_RESET_ERROR
    }

    private final Uri request;
    private ErrorCode error;

    ActivationResult(Uri request) {
        this.request = request;
    }

    public void setError(ErrorCode error) {
        this.error = error;
    }

    /**
     * The message is looked up under the key the activation presenter reads it with.
     */
    public boolean hasPendingMessage() {
        return getExtra(StringLookup.lookup(3422)) != null;
    }

    public String getExtra(String key) {
        return request == null || request.isOpaque() ? null : request.getQueryParameter(key);
    }

    public Intent createAnswer() {
        String callbackParam = getExtra(PARAM_CALLBACK);
        if (callbackParam == null) {
            return null;
        }
        Uri callback = Uri.parse(callbackParam).buildUpon()
                .appendQueryParameter(PARAM_STATUS, error != null ? error.name() : "OK")
                .build();
        return new Intent(Intent.ACTION_VIEW, callback);
    }
}
