package app.intents;

import android.content.Intent;
import android.net.Uri;

import com.db.coo.secureauthenticator.DbApplication;

import app.appinfo.AppInfo;
import app.bundle.AppToAppBundle;
import app.util.ResultReader;

/**
 * Answers to another app's request: a VIEW intent to the request's callback URI with the query
 * parameters status (the bundle's Status), result (a ResultCode, where the answer has one) and,
 * for some answers, message or the app info (version, activated). The last result given is kept
 * for ResultReader.
 */
public final class AppToAppIntents {

    public static final String PARAM_STATUS = "status";
    public static final String PARAM_RESULT = "result";
    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_ACTIVATED = "activated";

    private AppToAppIntents() {
    }

    /**
     * The request's status, with the result the flow set if there is one.
     */
    public static Intent buildResponseIntent(AppToAppBundle bundle) {
        return toIntent(answer(bundle, bundle.getResultCode()));
    }

    /**
     * The request was handled: the answer carries its status only.
     */
    public static Intent buildSuccessIntent(AppToAppBundle bundle) {
        return toIntent(answer(bundle, null));
    }

    public static Intent buildCancelIntent(AppToAppBundle bundle) {
        return toIntent(answer(bundle, AppToAppBundle.ResultCode.CANCELLED));
    }

    /**
     * The result the flow set (e.g. the gateway's refusal), else ERROR.
     */
    public static Intent buildErrorIntent(AppToAppBundle bundle) {
        AppToAppBundle.ResultCode resultCode = bundle.getResultCode();
        return toIntent(answer(bundle, resultCode != null ? resultCode : AppToAppBundle.ResultCode.ERROR));
    }

    public static Intent createAcceptedIntent(AppToAppBundle bundle) {
        return toIntent(answer(bundle, AppToAppBundle.ResultCode.ACCEPTED));
    }

    public static Intent createRejectedIntent(AppToAppBundle bundle) {
        return toIntent(answer(bundle, AppToAppBundle.ResultCode.REJECTED));
    }

    public static Intent buildResponseIntentWithMessage(AppToAppBundle bundle, String message) {
        return toIntent(answer(bundle, bundle.getResultCode()).appendQueryParameter(PARAM_MESSAGE, message));
    }

    public static Intent buildSuccessIntentWithInfo(AppToAppBundle bundle, AppInfo appInfo) {
        return toIntent(answer(bundle, null)
                .appendQueryParameter(PARAM_VERSION, appInfo.getVersion())
                .appendQueryParameter(PARAM_ACTIVATED, String.valueOf(appInfo.isActivated())));
    }

    /**
     * Throws IllegalStateException when the request named no callback, as no answer can reach
     * the caller then.
     */
    private static Uri.Builder answer(AppToAppBundle bundle, AppToAppBundle.ResultCode resultCode) {
        String callback = bundle.getCallback();
        if (callback == null || callback.isEmpty()) {
            throw new IllegalStateException("The request named no callback");
        }
        Uri.Builder builder = Uri.parse(callback).buildUpon()
                .appendQueryParameter(PARAM_STATUS, bundle.getStatus().name());
        if (resultCode != null) {
            builder.appendQueryParameter(PARAM_RESULT, resultCode.name());
            ResultReader.storeResult(DbApplication.getInstance(), resultCode.name());
        }
        return builder;
    }

    private static Intent toIntent(Uri.Builder answer) {
        return new Intent(Intent.ACTION_VIEW, answer.build());
    }
}
