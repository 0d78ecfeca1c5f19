package tokenevents;

import app.auth.AuthTokenStore;

import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * Tells the app that its tokens changed. The backend session was opened by signing with a token,
 * so it ends here: the next request signs a new challenge with the tokens that are left.
 */
public final class TokenEvents {

    private TokenEvents() {
    }

    /**
     * A storage failure is logged; the old session then stays until the server refuses it.
     */
    public static void notifyTokensChanged() {
        try {
            AuthTokenStore.getInstance().clearTokens();
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.error(e, e.getMessage());
        }
    }
}
