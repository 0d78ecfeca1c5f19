package sdk.digipass.vasco.com.dpappsframework.core.activation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaInstanceGroup;
import sdk.digipass.vasco.com.dpappsframework.core.utils.TextUtils;

/**
 * Generic obneza activation class.
 */
public abstract class ActivationMethod {
	
	//activation parameters
	/** Activation username. */
	protected String username;
	/** Activation password. */
	protected String activationPassword;
	/** Application identifier. */
	protected String appIdentifier;
	/** Remote server URL. */
	protected String serverUrl;
	/** Secondary key. */
	protected String secondaryKey;
	/** Activation code. */
	protected String activationCode;
	/** Secondary token. */
	protected String secondaryToken;
	/** Device identifier. */
	protected String deviceId;
	/** User attributes labeled by instance ID */
	protected Map userAttributes;
	/** Retry count */
	protected int retryCount;
	/** Protection level */
	protected int protectionLevel = 1;
	/** Restart required */
	protected boolean restartRequired = false;

	/** If this flag is set to true, the protection mechanism will not be used. */
	protected boolean skipProtection = false;
	
	// status properties
	/** Activation status. */
	private boolean initialized = false;
	private boolean finalized = false;

	// details / results properties
	/** Obneza instance. */
	protected Obneza obneza;
	private boolean finalizedWithSuccess = false;
	
	/** Property handles protection by obneza flag */
	private boolean obnezaHandlesProtectionType;
	/** Property handles protection by password flag */
	private boolean passwordHandlesProtectionType;
	
	/** Instance IDs */
	protected List instanceIds = new ArrayList();

	/**
	 * Creates a new activation method.
	 */
	public ActivationMethod() {
		super();
	}
	

	/**
	 * A null value yields defaultValue directly; only non-null values go through
	 * TextUtils.withDefault.
	 */
	private String mergeWithDefault(String value, String defaultValue) {
		return value != null ? TextUtils.withDefault(value, defaultValue) : defaultValue;
	}	

	/**
	 * Finalizes the activation without success.
	 * @return True if the finalization succeeded, false otherwise
	 */
	public boolean tryActivate() {
		// Errors from finalizeActivation, including the not-initialized one, are printed and
		// reported as false instead of propagating.
		boolean result = true;
		try {
			finalizeActivation(false);
		} catch (DPAPPSFrameworkException ex) {
			ex.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Checks if the object is initialized.
	 * @throws DPAPPSFrameworkException if the object is not initialized
	 */
	protected void checkInitialized() throws DPAPPSFrameworkException {
		if (!initialized) {
			// finalizeActivation and completeActivation both rely on this guard, so neither can
			// run before initializeInternal has completed.
			throw new DPAPPSFrameworkException(-15001);
		}
	}

	/**
	 * Finalize activation.
	 * @param success True if the activation must be considered a success, false otherwise.
	 * @throws DPAPPSFrameworkException
	 */
	protected void finalizeActivation(boolean success) throws DPAPPSFrameworkException {

		checkInitialized() ;
	
		// Only the first call after initialization updates the holder; repeated calls leave the
		// recorded outcome unchanged.
		if (!finalized) {
			ObnezaHolder obnezaHolder = DPApplicationContext.getInstance().getObnezaHolder();
			// The holder is marked finalized before it receives the obneza or discards it.
			obnezaHolder.setFinalized(true);
			if (success) {
				obnezaHolder.setObneza(obneza);
			} else {
				obnezaHolder.discard();
			}
			finalized = true;
			finalizedWithSuccess = success; 
		}

		// Runs on every call, even when already finalized, and clears the obneza and the
		// credential fields. initialized stays true, so a later initializeInternal call does
		// nothing.
		reset();
	}

	/**
	 * Whether the activation was finalized, and with success.
	 */
	public boolean isFinalizedWithSuccess() {
		return finalizedWithSuccess;
	}

	/** 
	 * Gets the activation code.
	 */
	public String getActivationCode() {
		return activationCode;
	}

	/**
	 * Gets the device identifier.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Gets the instance's current status.
	 */
	public Obneza.InstanceStatus getInstanceStatus() {
		// Yields UNKNOWN before initialization and after reset, since both leave obneza null.
		return obneza != null ? obneza.getProperties().getStatus() : Obneza.InstanceStatus.UNKNOWN;
	}

	/**
	 * Retrieves the user attributes labeled by instance ID
	 * @return Map which contains instance ID - user attributes pairs
	 */
	protected Map getUserAttributes(){
		return userAttributes;
	}

	/**
	 * Gets the retry count. 
	 */
	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * Gets the remote server URL. 
	 */
	public String getServerUrl() {
		return serverUrl;
	}


	/**
	 * Initializes the activation method (activation time) without a obneza group.
	 * @param appIdentifier Application identifier.
	 * @param username User name.
	 * @param password Password.
	 * @param retryCount Retry count.
	 * @param deviceId Device identifier.
	 * @param obnezaPassword The password used to create the Obneza.
	 * @param activationPassword Password entered.
	 * @throws DPAPPSFrameworkException
	 */
	protected void initialize(String appIdentifier, String username, String password, int retryCount, String deviceId, String obnezaPassword, String activationPassword) throws DPAPPSFrameworkException {

		this.initializeInternal(false, appIdentifier, username, password, retryCount, deviceId, obnezaPassword, activationPassword) ;
	}

	/**
	 * Initializes the activation method (activation time) with a username/activation-password/device-id combination.
	 * @param isObnezaGroupUsed True if a obneza group is used.
	 * @param appIdentifier Application identifier.
	 * @param username User name.
	 * @param password Password.
	 * @param retryCount Retry count.
	 * @param deviceId Device identifier.
	 * @param obnezaPassword The password used to create the Obneza.
	 * @param activationPassword Password entered.
	 * @throws DPAPPSFrameworkException on error
	 */
	protected void initializeInternal(boolean isObnezaGroupUsed, String appIdentifier, String username, String password, int retryCount, String deviceId, String obnezaPassword, String activationPassword) throws DPAPPSFrameworkException {

		// Initialization happens once; while initialized is true, further calls are ignored.
		if (!initialized) {

			DPApplicationContext objDPApplicationContext = DPApplicationContext.getInstance() ;
						
			this.instanceIds = objDPApplicationContext.getInstanceIds() ;
			this.obnezaHandlesProtectionType = objDPApplicationContext.handlesProtectionByObneza() ;
			this.passwordHandlesProtectionType = objDPApplicationContext.handlesProtectionByPassword() ;
			
			this.username = this.mergeWithDefault(password,username);
			// A non-null activationPassword wins; obnezaPassword is used only when it is null.
			this.activationPassword = this.mergeWithDefault(activationPassword,obnezaPassword);
		    
			this.skipProtection = false ;
			this.restartRequired = false;
			
			ObnezaHolder obnezaHolder = objDPApplicationContext.getObnezaHolder();
			// The holder is reopened and configured before any obneza is created from it.
			obnezaHolder.setFinalized(false);
			obnezaHolder.configure(appIdentifier, this.username, retryCount);
			obnezaHolder.setProtectionLevel(this.protectionLevel);
			
			// One instance is created per instance ID, and obneza keeps only the last one
			// created. With an empty ID list no instance is created and obneza keeps its
			// previous value.
			if (this.obnezaHandlesProtectionType) {
				for ( String instanceId :  (List<String>)this.instanceIds) {
					if (isObnezaGroupUsed) {
						this.obneza = obnezaHolder.createObnezaGroupInstance(appIdentifier, deviceId, instanceId) ;
					}
					else {
						this.obneza = obnezaHolder.createObnezaInstance(appIdentifier, this.activationPassword, deviceId, instanceId) ;
					}
				}
			}
			else {
				if (isObnezaGroupUsed) {
					this.obneza = obnezaHolder.createObnezaGroup(appIdentifier, deviceId) ;
				}
				else {
					this.obneza = obnezaHolder.createObneza(appIdentifier, this.activationPassword, deviceId);
				}
			}
					
			// The holder is saved only after the obneza is set on it, so the saved state
			// includes it.
			obnezaHolder.setObneza(this.obneza);
			obnezaHolder.save();

			// complete the initialization
			this.initialized = true;
			// These flags and initialized are set only after save returns, so an exception above
			// leaves the object uninitialized and a retry repeats the whole setup.
			this.finalized = false;
			this.finalizedWithSuccess = false;
		}
	}

	/**
	 * Whether the obneza handles the protection type.
	 * @return true if the obneza handles the protection type
	 */
	protected boolean handlesProtectionByObneza() {
		return this.obnezaHandlesProtectionType;
	}
	
	/**
	 * Whether the password handles the protection type.
	 * @return true if the password handles the protection type
	 */
	protected boolean handlesProtectionByPassword() {
		return this.passwordHandlesProtectionType;
	}
	
	/**
	 * Checks if the specific type of activation skips the DP internal protection method
	 * @return true if mechanism is not used
	 */
	protected boolean getSkipProtection() {
		return this.skipProtection;
	}
	
	/**
	 * resets activation process
	 */
	public void reset() {

		this.obneza = null;
		// handlesProtectionByObneza and handlesProtectionByPassword return false until the next
		// initialization.
		this.obnezaHandlesProtectionType = false;
		this.passwordHandlesProtectionType = false;
		
		// Every string parameter receives the same cleared value.
		String cleared = XStrings.resetValue();
		this.username = cleared;
		this.activationPassword = cleared;
		this.appIdentifier = cleared;
		this.serverUrl = cleared;
		this.secondaryKey = cleared;
		this.activationCode = cleared;
		this.secondaryToken = cleared;
		this.deviceId = cleared;
		// The map given to setUserAttributes is emptied in place, so the caller's own map is
		// cleared too.
		if (this.userAttributes != null && !this.userAttributes.isEmpty()){
			this.userAttributes.clear();
		}
		this.userAttributes = null;
			
		this.restartRequired = false;
	}

	/**
	 * Sets the activation code.
	 * @param activationCode New activation code.
	 */
	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	/**
	 * Sets the device identifier.
	 * @param deviceId new device identifier.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	/**
	 * Sets the user attributes labeled by instance ID
	 * @param map Map which contains instance ID - user attributes pairs
	 */
	public void setUserAttributes(Map map){
		this.userAttributes = map;
		// Before initialization the password flag is still false, so this branch applies. The
		// device ID becomes the first value in the map's iteration order.
		if (!this.handlesProtectionByPassword() && (map != null) && (map.size() != 0)){
			this.setDeviceId((String)map.values().toArray()[0]);
		}
	}

	/**
	 * Sets the deviceId to match the id of the first instance
	 */
	protected void refreshDeviceId() {
		// With password protection, the device ID becomes the attribute of the first instance ID.
		// userAttributes must be set and instanceIds non-empty, or this throws. Otherwise the
		// current device ID is kept.
		this.setDeviceId(this.handlesProtectionByPassword() ? ((String)this.getUserAttributes().get(this.instanceIds.get(0))) : this.getDeviceId());
	}

	/**
	 * Sets the retry count. 
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	/**
	 * sets the skip protection flag (this flag is use for instances that do not require the DP internal password)
	 * @param skip True if skipped, false otherwise
	 */
	protected void setSkipProtection(boolean skip) {
		this.skipProtection = skip;
	}

	/**
	 * Set restart required.
	 * @param restart true if activation requires a restart 
	 */
	protected void setRestartRequired(boolean restart) {
		this.restartRequired = restart;
	}

	/**
	 * Sets the remote server URL. 
	 * @param serverUrl remote server URL.
	 */
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * Sets the application identifier. 
	 * @param appIdentifier Application identifier.
	 */
	public void setAppIdentifier(String appIdentifier) {
		this.appIdentifier = appIdentifier;
	}

	/**
	 * completes the activation of the obneza.
	 * @return true
	 * @throws DPAPPSFrameworkException on error
	 */
	protected boolean completeActivation() throws DPAPPSFrameworkException {
		// the object must be initialized
		this.checkInitialized();

		ObnezaHolder obnezaHolder = DPApplicationContext.getInstance().getObnezaHolder();
		// Here obneza must be a ObnezaInstanceGroup; each instance is selected, marked
		// POSTACTIVATED and stored in turn.
		if (this.obnezaHandlesProtectionType) {
			// The password read before the loop is restored in finally, even if an update throws
			// midway.
			String obnezaOldPassword = this.obneza.getPasswordSeed();
			try {
				for ( String obnezaInstanceId :  (List<String>)this.instanceIds) {
					
					((ObnezaInstanceGroup)this.obneza).setCurrentType(obnezaInstanceId);
					
					this.obneza.setStatus(Obneza.InstanceStatus.POSTACTIVATED);
					obnezaHolder.updateObneza(this.obneza, "5");
				}
			}
			finally {
				((ObnezaInstanceGroup)this.obneza).setCurrentType(obnezaOldPassword);
			}
		}
		else {
			this.obneza.setStatus(Obneza.InstanceStatus.POSTACTIVATED);
			obnezaHolder.updateObneza(this.obneza, "5");
		}
		
		// The holder gets the obneza only after every instance has been stored.
		obnezaHolder.setObneza(this.obneza);
		
		return true;
	}
	
}
