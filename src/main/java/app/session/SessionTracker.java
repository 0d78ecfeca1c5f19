package app.session;

/**
 * Hears when the PIN check is put in front of the user, which is where a timed-out session
 * leads; from then on the session counts as a new one.
 */
public final class SessionTracker {

    private static final SessionTracker INSTANCE = new SessionTracker();

    private SessionTracker() {
    }

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public void notifyPinVerified() {
        SessionTimeoutManager.getInstance().setTimedOut(false);
    }
}
