/*
 * Maps a lifecycle onto the offline activation manager. initialize creates the shared manager if
 * needed and rebuilds its activation object under a fresh instance id; release resets it and
 * clears the shared reference.
 */
package app.activation;

import contract.OfflineActivationContract;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

public class OfflineActivationCallback implements OfflineActivationContract.Lifecycle {
    @Override
    public void initialize() throws DPAPPSFrameworkException {
        OfflineActivationManager.initInstance();
    }

    @Override
    public void release() throws DPAPPSFrameworkException {
        OfflineActivationManager.getInstance().reset();
    }
}
