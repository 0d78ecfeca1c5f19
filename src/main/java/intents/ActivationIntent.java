package intents;

import android.content.Intent;

/**
 * The intent the activation screen was started with, read as another app's request.
 */
public class ActivationIntent {

    private final Intent intent;
    private final ActivationResult payload;

    public ActivationIntent(Intent intent) {
        this.intent = intent;
        this.payload = new ActivationResult(intent.getData());
    }

    public boolean hasAction(IntentAction action) {
        return action.getAction().equals(intent.getAction());
    }

    /**
     * Always the same request, so an error set on it goes back with the answer.
     */
    public ActivationResult getPayload() {
        return payload;
    }
}
