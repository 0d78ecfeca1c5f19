package sdk.digipass.vasco.com.dpappsframework.core.activation.standard;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.activation.ActivationMethod;

/**
 * This abstract class implements the common functionalities between the Standard Activations
 *
 * @see StandardActivationOffline
 * @see ActivationMethod
 */
public abstract class StandardActivation extends ActivationMethod {
	/**
	 * Set during initialization
	 * TRUE if this activation is a reactivation, FALSE otherwise 
	 */
	private boolean isReactivation;		
	/**
	 * TRUE if this activation is an online one, FALSE if offline
	 */
	private boolean isOnline;

	/**
	 * Called from sub classes, with a value indicating if the activation is online (true) or offline (false)
	 * @param isOnline
	 */
	protected void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	/**
	 * 
	 * After the initialization with the super (ActivationMethod),
	 * sets <code>isReactivation</code> to the one passed as parameter and the Online to false
	 * 
	 */
	@Override
	protected void initializeInternal(boolean isReactivation, String instanceID, String userID, String label, int maxFailedAttempts, String obnezaSalt, String obnezaSaltIV, String iterationCount) throws DPAPPSFrameworkException {
		super.initializeInternal(isReactivation, instanceID, userID, label, maxFailedAttempts, obnezaSalt, obnezaSaltIV, iterationCount);
		// The flag is stored only after the superclass initialization succeeds. Online is always
		// reset to false here, so a subclass that wants online mode calls setOnline(true) after
		// this method.
		this.isReactivation = isReactivation;
		this.isOnline = false;
	}	
	/**
	 * Resets the values to the default ones.
	 */
	@Override
	public void reset(){
		// Clears this level's flags before the superclass resets its own state.
		isReactivation = false;
		isOnline = false;
		super.reset();
	}
	
}
