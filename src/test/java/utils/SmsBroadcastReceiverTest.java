/*
 * Feeds SmsBroadcastReceiver intents shaped like SMS Retriever results. A listener records each
 * call in order, and the test checks which calls a success, a timeout and a cleared listener
 * produce.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsBroadcastReceiverTest {

    /**
     * Holds the consent intents and the "resend" marker in arrival order.
     */
    private final List<Object> received = new ArrayList<>();

    private final SmsBroadcastReceiver.Listener listener = new SmsBroadcastReceiver.Listener() {
        @Override
        public void onSmsConsent(Intent intent) {
            received.add(intent);
        }

        @Override
        public void onResendRequested() {
            received.add("resend");
        }
    };

    /**
     * Builds the broadcast the receiver gets: the status under EXTRA_STATUS and the consent
     * intent, which may be null, under EXTRA_CONSENT_INTENT.
     */
    private static Intent retrieved(Status status, Intent consent) {
        return new Intent().putExtra(SmsRetriever.EXTRA_STATUS, status)
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent);
    }

    @Test
    public void anSmsHandsOnItsConsentIntentATimeoutAsksToStartOverAndAClearedListenerGetsNothing() {
        SmsBroadcastReceiver receiver = new SmsBroadcastReceiver();
        receiver.setListener(listener);
        Intent consent = new Intent("consent");

        receiver.onReceive(RuntimeEnvironment.getApplication(), retrieved(Status.RESULT_SUCCESS, consent));
        receiver.onReceive(RuntimeEnvironment.getApplication(), retrieved(Status.RESULT_TIMEOUT, null));
        receiver.setListener(null);
        // With the listener cleared, this success must be dropped without throwing.
        receiver.onReceive(RuntimeEnvironment.getApplication(), retrieved(Status.RESULT_SUCCESS, consent));

        assertEquals(2, received.size());
        assertEquals("consent", ((Intent) received.get(0)).getAction());
        // assertSame holds because both "resend" literals are interned as one String object.
        assertSame("resend", received.get(1));
    }
}
