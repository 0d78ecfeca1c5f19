package sdk.digipass.vasco.com.dpappsframework.core.activation.standard;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 *
 * This class represent an offline activation of the "Standard" type.
 *
 */

public class StandardActivationOffline extends StandardActivation {

	/**
	 * Suffix of the serial number.
	 */
	private String serialNumberSuffix;
	/**
	 * The activation code.
	 */
	private String activationCode;
	/**
	 * The erc number.
	 */
	private String erc;
	/**
	 * The activation password.
	 */
	private String activationPassword;
	
	@Override
	protected void initializeInternal(boolean isReactivation, String instanceID, String userID, String label, int maxFailedAttempts, String obnezaSalt, String obnezaSaltIV, String iterationCount) throws DPAPPSFrameworkException {
		super.initializeInternal(isReactivation, instanceID, userID, label, maxFailedAttempts, obnezaSalt, obnezaSaltIV, iterationCount);
		// The superclass has already set offline mode. This call states it explicitly for this
		// subclass.
		setOnline(false);
	}
	
	@Override
	public void reset(){
		// Clears the offline activation inputs before the superclass reset, so a reset instance
		// holds none of them.
		serialNumberSuffix = null;
		activationCode = null;
		erc = null;
		activationPassword = null;
		super.reset();
	}
}
