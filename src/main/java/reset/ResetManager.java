package reset;

import app.session.SessionTimeoutManager;

import session.SessionState;

/**
 * Resets the application to its locked state: the session with the backend ends and the next
 * screen the user comes to sends them back to the start screen for the PIN.
 */
public final class ResetManager {

    private static final ResetManager INSTANCE = new ResetManager();

    private ResetManager() {
    }

    public static ResetManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        SessionState.getInstance().clear();
        SessionTimeoutManager.getInstance().setTimedOut(true);
    }
}
