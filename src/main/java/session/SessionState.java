package session;

import app.auth.AuthTokenStore;

import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * The app's signed-in state with the backend: the auth token and its expiry. Clearing it ends the
 * backend session, so the next request signs a new challenge first.
 */
public final class SessionState {

    private static final SessionState INSTANCE = new SessionState();

    private SessionState() {
    }

    public static SessionState getInstance() {
        return INSTANCE;
    }

    /**
     * A storage failure is logged; the stale token then stays until the server refuses it.
     */
    public void clear() {
        try {
            AuthTokenStore.getInstance().clearTokens();
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.error(e, e.getMessage());
        }
    }
}
