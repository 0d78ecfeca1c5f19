package contract;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * Offline activation, first step: the activation code the user gives the server.
 */
public interface ActivationCodeContract {

    interface Provider {
        /** The activation code for the licence message scanned. */
        String getActivationCode(String activationCode) throws DPAPPSFrameworkException;
    }
}
