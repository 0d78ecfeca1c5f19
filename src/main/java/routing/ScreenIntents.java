package routing;

import android.content.Intent;

import intents.ActivationResult;

/**
 * The answers the activation screen sends back to the app that asked it to register: after the
 * register flow, after a finished activation and after notifications were refused.
 */
public final class ScreenIntents {

    private ScreenIntents() {
    }

    public static Intent forManualEntry(ActivationResult result) {
        return result.createAnswer();
    }

    public static Intent forScanResult(ActivationResult result) {
        return result.createAnswer();
    }

    public static Intent forManualCode(ActivationResult result) {
        return result.createAnswer();
    }
}
