/*
 * Dialog click handler that launches a redirect, with factories for activity-based and
 * LifecycleFragment-based launching. onClick runs the subclass's startRedirect, logs instead of
 * throwing when no activity can handle the intent, and always dismisses the dialog.
 */
package app.signin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.strings.StringLookup;

import com.google.android.gms.common.api.internal.LifecycleFragment;

public abstract class DialogRedirect implements DialogInterface.OnClickListener {
    protected abstract void startRedirect();

    public static DialogRedirect createForActivity(Activity activity, Intent intent, int requestCode) {
        return new ActivityRedirect(intent, activity, requestCode);
    }

    public static DialogRedirect createForFragment(LifecycleFragment fragment, Intent intent, int requestCode) {
        return new StartActivityRedirect(intent, fragment, requestCode);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            startRedirect();
        } catch (ActivityNotFoundException e) {
            String tag = "DialogRedirect";
            String baseMessage = StringLookup.lookup(4757);
            // On builds whose fingerprint contains "generic", the looked-up message is swapped for
            // a fixed explanation about emulators that have Google APIs but no Play Store.
            boolean isGenericEmulator = Build.FINGERPRINT.contains("generic");
            if (true == isGenericEmulator) {
                baseMessage = "Failed to start resolution intent. This may occur when resolving Google Play services connection issues on emulators with Google APIs but not Google Play Store.";
            }
            Log.e(tag, baseMessage, e);
        } finally {
            // Dismissal sits in finally so the dialog closes whether the launch succeeded, failed
            // with ActivityNotFoundException or threw anything else.
            dialog.dismiss();
        }
    }
}
