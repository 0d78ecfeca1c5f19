/*
 * Lifecycle has two calls, initialize and release, and either can fail with
 * DPAPPSFrameworkException.
 */
package contract;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * The lifetime of an offline activation.
 */
public interface OfflineActivationContract {

    interface Lifecycle {
        void initialize() throws DPAPPSFrameworkException;

        void release() throws DPAPPSFrameworkException;
    }
}
