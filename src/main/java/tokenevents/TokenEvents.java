package tokenevents;

import session.SessionState;

/**
 * Tells the app that its tokens changed. The backend session was opened by signing with a token,
 * so it ends here: the next request signs a new challenge with the tokens that are left.
 */
public final class TokenEvents {

    private TokenEvents() {
    }

    public static void notifyTokensChanged() {
        SessionState.getInstance().clear();
    }
}
