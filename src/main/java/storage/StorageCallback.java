package storage;

import sdk.SdkException;

/**
 * <p>
 *   Callback invoked when various storage events occur.
 * </p>
 */
public interface StorageCallback {

    /**
     * Invoked when the operation starts.
     */
    void onStarted();

    /**
     * Invoked when the storage has been successfully loaded.
     * @param storageData the storage data that was loaded
     */
    void onLoaded(StorageData storageData);

    /**
     * Invoked when something has gone wrong.
     *
     * @param e                          the exception describing the failure
     */
    void onError(SdkException e);

}
