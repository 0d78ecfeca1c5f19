package storage;

import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import tokenstore.TokenStore;

/**
 * Drops the stored tokens when the PIN that protects them is blocked.
 */
public final class TokenStorage {

    private TokenStorage() {
    }

    /**
     * A failure is logged; the tokens then stay, still locked by the framework.
     */
    public static void clear() {
        try {
            TokenStore.getInstance().clear();
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.error(e, e.getMessage());
        }
    }
}
