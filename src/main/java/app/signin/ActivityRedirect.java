package app.signin;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the stored intent for a result from the activity when the dialog is clicked; a null intent
 * does nothing.
 */
final class ActivityRedirect extends DialogRedirect {
    final Intent intent;
    final Activity activity;
    final int requestCode;

    ActivityRedirect(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void startRedirect() {
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
