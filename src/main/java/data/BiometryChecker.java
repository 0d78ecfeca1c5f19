package data;

import app.error.DefaultException;

import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;

import tokenstore.TokenStore;

/**
 * Whether the app is set up for use: at least one of its tokens is activated. Home then shows its
 * menu, and help its topics for an activated app; otherwise the activation choice.
 */
public final class BiometryChecker {

    private static final BiometryChecker INSTANCE = new BiometryChecker();

    private BiometryChecker() {
    }

    public static BiometryChecker getInstance() {
        return INSTANCE;
    }

    /**
     * A framework failure is logged and reported as a DefaultException.
     */
    public boolean isEnabled() {
        try {
            for (Obneza obneza : TokenStore.getInstance().list()) {
                if (obneza.getProperties().isActivated()) {
                    return true;
                }
            }
            return false;
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.error(e, e.getMessage());
            throw new DefaultException();
        }
    }
}
