package contract;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * Offline activation, last step: completing it and removing tokens it made duplicates of.
 */
public interface DigipassCleanupContract {

    interface Cleaner {
        boolean completeActivation() throws DPAPPSFrameworkException;

        /** Removes older tokens of the same serial; returns how many. */
        int removeDuplicates() throws DPAPPSFrameworkException;
    }
}
