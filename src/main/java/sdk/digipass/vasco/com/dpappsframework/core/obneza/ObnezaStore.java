package sdk.digipass.vasco.com.dpappsframework.core.obneza;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.storage.Storage;

/**
 * Interface to Obneza static store. This store allows you to store
 * obneza on durable storage.
 * 
 * 
 */
public class ObnezaStore  {

	/**
	 * path prefix for obneza storage location
	 */
	private static final String STORAGE_PREFIX = XStrings.obnezaStoragePrefix();

	/**
	 * true if storeEnabled.
	 */
	private boolean storeEnabled = false;

	/**
	 * store name
	 */
	private String storageName;

	/**
	 * The underlying persistent storage
	 */
	protected Storage storage;

	/** Constructor
	 * @param context the storage context
	 * @param providerId the provider identifier 
	 * @param storageName the name of this storage, must not violate strings compliance.
	 * 
	 * @throws DPAPPSFrameworkException On error
	 */
	public ObnezaStore(int context, String providerId, String storageName) throws DPAPPSFrameworkException {
		
		// Storage only sees the prefixed name, so the same storageName must be passed to reach
		// previously written data.
		this.storageName = prefixName(storageName);
		storage = new Storage(context, providerId, this.storageName);

		// Set only after Storage was created without throwing; nothing in this class clears it.
		storeEnabled = true;
		
	}

	/** Throws if the store is not enabled */
	private void checkEnabled() throws DPAPPSFrameworkException {
		if (storeEnabled == false) {
			throw new DPAPPSFrameworkException(-14303);
		}
	}

	/**
	 * prefix the obneza storage location
	 * 
	 * @param appName the application name to prefix for.
	 * @return the prefixed app name
	 */
	private static String prefixName(String appName) {
		return STORAGE_PREFIX + appName;
	}

	/**
	 * Loads the obneza group application id from the store
	 * @param applicationId the application Id for the obneza group to be loaded.
	 * @return the obneza group
	 * @throws DPAPPSFrameworkException on error
	 */
	public Obneza loadInstanceGroup(String applicationId) throws DPAPPSFrameworkException {
		checkEnabled();

		try {
			// Entries are keyed by application id, the same key storeObneza writes under; the
			// data is always parsed as an instance group.
			String jsonInstance = storage.getString(applicationId);
			return new ObnezaInstanceGroup(jsonInstance);

		} catch (DPAPPSFrameworkException e) {
			e.printStackTrace(System.err);
			// Storage code -24311 maps to -14302 and -24308 to -14301; parse failures from the
			// group constructor are caught here too and become -14300.
			switch (e.getErrorCode()) {
			case -24311:
				throw new DPAPPSFrameworkException(-14302, e);
			case -24308:
				throw new DPAPPSFrameworkException(-14301, e);
			default:
				// An storage error occured check the exception
				throw new DPAPPSFrameworkException(-14300, e);
			}
		}
	}

	/**
	 * Store a obneza into the store under a given name.
	 * 
	 * @param obneza
	 *            the obneza to store in the store.
	 * @param overwrite
	 *            true if the obneza should be overwritten in the store.
	 * @throws DPAPPSFrameworkException
	 *             on error
	 */
	public void storeObneza(final Obneza obneza, boolean overwrite) throws DPAPPSFrameworkException {

		checkEnabled();

		// A null obneza is ignored without error.
		if (obneza != null) {
			try {
				final String data = obneza.exportState();
				// For an instance group the key is the current instance's application id, while
				// the exported data holds every instance.
				storage.write(obneza.getApplicationId(), data, overwrite);

			} catch (DPAPPSFrameworkException e) {
				// Unlike load and delete, -24311 has no case of its own here and becomes -14300.
				switch (e.getErrorCode()) {
				case -24308:
					throw new DPAPPSFrameworkException(-14301, e);
				default:
					// An storage error occured check the exception
					throw new DPAPPSFrameworkException(-14300, e);
				}
			}
		}

	}

	/**
	 * Delete an entry from the obneza store by its identifier.
	 * 
	 * @param identifier
	 *            the obneza identifier
	 * @param checkOperation
	 *            passed on to the storage delete operation
	 *            
	 * @throws DPAPPSFrameworkException
	 *             on error
	 */
	public void deleteById(String identifier, boolean checkOperation) throws DPAPPSFrameworkException {

		checkEnabled();

		try {
			storage.delete(identifier, checkOperation);

		} catch (DPAPPSFrameworkException e) {
			switch (e.getErrorCode()) {
			case -24311:
				throw new DPAPPSFrameworkException(-14302, e);
			case -24308:
				throw new DPAPPSFrameworkException(-14301, e);
			default:
				// An storage error occured check the exception
				throw new DPAPPSFrameworkException(-14300, e);
			}
		}

	}
	
	/** Deletes a obneza directly from the store.*/
	public void deleteObneza(final Obneza obneza) throws DPAPPSFrameworkException {
		// Always requests the checked delete.
		removeObneza(obneza, true);
	}

	/**
	 * Delete an entry from the obneza store.
	 * @param obneza the obneza to remove
	 * @param checkOperation
	 * @throws DPAPPSFrameworkException
	 */
	public void removeObneza(final Obneza obneza, final boolean checkOperation) throws DPAPPSFrameworkException {

		checkEnabled();

		if (obneza != null) {
			deleteById(obneza.getApplicationId(), checkOperation);
		}

	}

}
