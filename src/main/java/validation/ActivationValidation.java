package validation;

import android.os.Debug;

/**
 * Validates the app's start: a debugger attached to the process asks for the protective action
 * (code 1); otherwise no action is needed (code 0).
 */
public final class ActivationValidation {

    private ActivationValidation() {
    }

    public interface Validator {
        Integer validate();
    }

    public static Validator create() {
        return () -> Debug.isDebuggerConnected() || Debug.waitingForDebugger() ? 1 : 0;
    }
}
