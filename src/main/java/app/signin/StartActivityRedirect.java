/*
 * Redirect that launches its intent for a result through a LifecycleFragment with the stored
 * request code; with a null intent a click only dismisses the dialog, which DialogRedirect does.
 */
package app.signin;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

final class StartActivityRedirect extends DialogRedirect {
    final LifecycleFragment activity;
    final Intent intent;
    final int requestCode;

    StartActivityRedirect(Intent intent, LifecycleFragment fragment, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
        this.activity = fragment;
    }

    @Override
    public final void startRedirect() {
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
