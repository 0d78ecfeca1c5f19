package app.signin;

import android.content.Intent;

/**
 * Starts the stored intent for a result when the dialog is clicked; a null intent does nothing.
 */
final class StartActivityRedirect extends DialogRedirect {
    final d4.e_2 activity;
    final Intent intent;

    StartActivityRedirect(Intent intent, d4.e_2 fragment, int requestCode) {
        this.intent = intent;
        this.activity = fragment;
    }

    @Override
    public final void startRedirect() {
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, 2);
        }
    }
}
