package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS retrieved broadcast of the consent flow. A matching SMS hands its consent
 * intent to the listener; a timeout, when no SMS came in time, asks the listener to start over.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    private Listener listener;

    public interface Listener {
        void onSmsConsent(Intent intent);
        void onResendRequested();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle extras = intent.getExtras();
        // Nothing is delivered once the listener has been cleared.
        if (listener == null || extras == null)
            return;
        final Status status = extras.getParcelable(SmsRetriever.EXTRA_STATUS);
        if (status == null)
            return;
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                listener.onSmsConsent(extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT));
                break;
            case CommonStatusCodes.TIMEOUT:
                listener.onResendRequested();
                break;
            default:
                break;
        }
    }
}
