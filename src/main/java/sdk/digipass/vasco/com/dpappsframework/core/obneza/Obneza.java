package sdk.digipass.vasco.com.dpappsframework.core.obneza;

import D5.ActivationRequests;

import G5.LookupResult;
import G5.OtpResult;
import G5.PropertiesResult;
import G5.SignatureResult;
import G5.TokenResult;
import G5.YuvToNv21Converter;

import E5.SecureChannelMessage;

import org.json.JSONObject;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.password.PasswordHolder;

import yekl.StringLookup;

/**
 * This abstract class is the base of a Obneza. Subclasses implement
 * a specific type of Obneza (MDA, etc).
 *
 */
public abstract class Obneza {
	
	/**
	 * A set of static constants for the different applications of the cryptographic functionalities
	 */
	public final static int CRYPTO_APPLICATION_INDEX_APP_1 = 0;
	public final static int CRYPTO_APPLICATION_INDEX_APP_2 = 0;
	public final static int CRYPTO_APPLICATION_INDEX_APP_3 = 0;
	public final static int CRYPTO_APPLICATION_INDEX_APP_4 = 0;
	public final static int CRYPTO_APPLICATION_INDEX_APP_5 = 0;
	public final static int CRYPTO_APPLICATION_INDEX_APP_6 = 0;
	public final static int CRYPTO_APPLICATION_INDEX_APP_7 = 0;
	public final static int CRYPTO_APPLICATION_INDEX_APP_8 = 0;

	/**
	 * Defines the type of the Obneza
	 */
	public static enum InstanceType {
		/**
		 * Each type carries a distinct byte code from 0 to 3.
		 */
		UNKNOWN	((byte) 0),
		MDA		((byte) 1),
		MDA_SECURE_CHANNEL	((byte) 2),
		STD		((byte) 3);
		private byte numVal;

		InstanceType(byte numVal) { this.numVal = numVal; }
	}

	/**
	 * The obneza can have several status.
	 */
	public static enum InstanceStatus {
		/**
		 * Each status carries a distinct byte code from 0 to 3, in activation order.
		 */
		UNKNOWN				((byte) 0),
		PREACTIVATED		((byte) 1),
		ACTIVATED			((byte) 2),
		POSTACTIVATED		((byte) 3);

		private byte numVal;

		InstanceStatus(byte numVal) {
			this.numVal = numVal;
		}
	}
	/**
	 * A set of values used to recognize the result of an OTP generation and the obneza status
	 */
	public final static byte SUCCESS								 = 0;
	public final static byte STATUS_GENERATE_INVALID_OTP			 = 0;
	public final static byte STATUS_NOT_ACTIVATED                    = 0;
	public final static byte STATUS_PRE_ACTIVATED        			 = 0;
	public final static byte STATUS_ACTIVATED        			 	 = 0;
	public final static byte STATUS_LOCKED                  		 = 0;
    public final static byte STATUS_POST_ACTIVATED                   = 0;

	// Initializes the static data of this class.
	static {
		// Runs once when the class is loaded, before any generation method can be called.
		StringLookup.initialize(Obneza.class, 17);
	}

	/**
	 * Utility method to derive the password used for the generation from the password holder
	 * @param context
	 * @return the derived password
	 */
	private String resolvePassword(DPApplicationContext context) {
		// With a stored password, the Obneza's own password seed replaces the password from the
		// holder. In both cases the value is passed to derive together with the user id and the
		// application id.
		PasswordHolder pwdHolder = context.getPasswordHolder();
		String pwd = context.usesStoredPassword() ? getPasswordSeed() : pwdHolder.getPassword();
		return pwdHolder.derive(getUserId(), getApplicationId(), pwd);
	}

	/**
	 * Simple user interaction
	 */
	public ObnezaGenerationResponse generateFromInput(String otpp) throws DPAPPSFrameworkException {
		return generateResponse(otpp);
	}

	/**
	 * Generates a response to a challenge.
	 * 
	 * @param challenge The challenge to respond to.
	 * @return ObnezaGenerationResponse structure containing the required data.
	 * @throws DPAPPSFrameworkException Represents the exceptions raised within the framework.
	 *
	 */
	protected ObnezaGenerationResponse generateChallengeResponse(String challenge) throws DPAPPSFrameworkException {
		ObnezaHolder holder = DPApplicationContext.getCurrent().getObnezaHolder();
		YuvToNv21Converter res = null;
		// The state returned by the generation is stored and the Obneza is saved whatever the
		// result code. This response carries no OTP, only the code, expiry, sequence and error.
		res = ActivationRequests.x(getSeed(), getKeyData(), challenge,getDeviceId());
		setState(res.state());
		holder.save(this);
		return new ObnezaGenerationResponse(res);
	}

	/**
	 * Generates a response based on the transaction data and the challenge 
	 * 
	 * @param transactionData the transaction data 
	 * @param challenge the challenge
	 * @return the generation response
	 * @throws DPAPPSFrameworkException Represents the exceptions raised within the framework.
	 * 
	 */

	public ObnezaGenerationResponse generateWithData(String transactionData, String challenge) throws DPAPPSFrameworkException {
		return generatePaired(transactionData, challenge);
	}

	protected ObnezaGenerationResponse generateWithKeys(String transactionData, String challenge) throws DPAPPSFrameworkException {

		TokenResult res = null;
		boolean incrementTotalCount = false;
		
		byte[] dpSeed		= getSeed();
		byte[] keyData		= getKeyData();
		ObnezaProp props = getProperties();
		// The properties are read before generation, so isEnabled reflects the state before this
		// call.
		incrementTotalCount = props.isEnabled();
		ObnezaHolder holder = DPApplicationContext.getCurrent().getObnezaHolder();

		res = ActivationRequests.b(dpSeed, keyData, transactionData, challenge, getDeviceId());

		setState(res.state());
		// The counter flag is true when the properties report enabled or the generation returned
		// 0. For example, disabled with result 0 counts, while disabled with a non-zero result
		// does not.
		holder.saveAfterGeneration(this, incrementTotalCount || res.resultCode() == 0);
		// The plain save follows saveAfterGeneration and persists the state set above.
		holder.save(this);

		return new ObnezaGenerationResponse(res);
	}


	/**
	 * Extracts the OTP from a secure channel message.
	 * 
	 * @param res the secure channel message
	 * @return the OTP, or null if the extraction failed
	 * @throws DPAPPSFrameworkException
	 */
	public String extractResult(SecureChannelMessage res) throws DPAPPSFrameworkException {

		
		byte[] dpSeed		= getSeed();
		byte[] keyData		= getKeyData();
		// Returns null for any non-zero result code, and the failure code is not passed on. This
		// path never updates or saves the Obneza state.
		OtpResult r = ActivationRequests.d(dpSeed, keyData, res, getDeviceId());

		if (r.resultCode() != SUCCESS)
			return null;

		return r.otp();
	}



	/**
	 * Time based calculation of an OTP.
	 * @param transientPassword The transient password.
	 * @param challenge A challenge to be used (if not used, null is provided).
	 * @param isTransientPasswordUsed Is transient password required to generate OTP ?
	 * @return the generated OTP.
	 * @throws DPAPPSFrameworkException
	 */
	protected ObnezaGenerationResponse generateTimeBased(int transientPassword, String challenge, boolean isTransientPasswordUsed) throws DPAPPSFrameworkException{
		DPApplicationContext context = DPApplicationContext.getCurrent();

		SignatureResult res;
		ObnezaHolder holder = context.getObnezaHolder();
		byte[] dpSeed 			= getSeed();
		byte[] keyData			= getKeyData();
		// The password and time are resolved on every call, even when the generation later fails.
		String password			= resolvePassword(context);
		long currentTime		= context.getTime();
		
		// Both branches pass transientPassword. Only the transient-password branch also passes the
		// context's data flags.
		if (isTransientPasswordUsed) {
			byte dataflags 	=  context.getFlags();
			res = ActivationRequests.g(dpSeed, keyData, challenge, password, currentTime, transientPassword, getDeviceId(),dataflags);
		} else {
			res = ActivationRequests.e(dpSeed, keyData, challenge, password, currentTime, transientPassword, getDeviceId());
		}	
		// The state is saved after every generation, whatever the result code.
		setState(res.state());
		holder.save(this);

		return new ObnezaGenerationResponse(res);
	}

	/**
	 * Time based method generating fully customised OTP
	 * @param transientPassword Transient password is required when a challenge is given.
	 * @param challenge Challenge to be used for the calculation of the OTP (null if not used)
	 * @return the generated OTP.
	 * @throws DPAPPSFrameworkException
	 */
	public ObnezaGenerationResponse generateWithNumber(int transientPassword, String challenge) throws DPAPPSFrameworkException{
		// Public entry points call the abstract implementations with requireTransientPassword set
		// to false.
		return generateTimeBasedImpl(transientPassword, challenge, false);
	}

	protected abstract ObnezaGenerationResponse generatePaired(String transactionData, String challenge) throws DPAPPSFrameworkException;

	/**
	 * Calculation of an OTP without a challenge.
	 * @param transientPassword The transient password.
	 * @param isTransientPasswordUsed Is transient password required to generate OTP ?
	 * @return the generated OTP.
	 * @throws DPAPPSFrameworkException
	 */
	protected ObnezaGenerationResponse generateCounterBased(int transientPassword, boolean isTransientPasswordUsed) throws DPAPPSFrameworkException{

		DPApplicationContext context = DPApplicationContext.getCurrent();

		SignatureResult res;
		ObnezaHolder holder = context.getObnezaHolder();
		byte[] dpSeed 			= getSeed();
		byte[] keyData			= getKeyData();
		String password			= resolvePassword(context);
		long currentTime		= context.getTime();
		
		// Same pattern as generateTimeBased, without a challenge: only the transient-password
		// branch adds the data flags.
		if (isTransientPasswordUsed){
			byte dataflags	= context.getFlags();
			res = ActivationRequests.k(dpSeed, keyData, password, currentTime, transientPassword, getDeviceId(),dataflags);	
		} else {
			res = ActivationRequests.i(dpSeed, keyData, password, currentTime, transientPassword, getDeviceId());
		}
		setState(res.state());
		holder.save(this);

		return new ObnezaGenerationResponse(res);
	}

	/**
	 * Generates an OTP without a challenge.
	 * @param transientPassword The transient password.
	 * @return the generated OTP.
	 * @throws DPAPPSFrameworkException
	 */
	public ObnezaGenerationResponse generateForIndex(int transientPassword) throws DPAPPSFrameworkException{
		return generateIndexed(transientPassword, false);
		
	}

	/**
	 * Generates an OTP based on a secure channel message given as a string.
	 * @param transactionCounterOrTransientPassword The transaction counter or transient password.
	 * @param binaryChallenge The secure channel message data.
	 * @param isTransientPasswordUsed Is transient password required to generate OTP ?
	 * @return the generated OTP.
	 * @throws DPAPPSFrameworkException
	 */
	protected ObnezaGenerationResponse generateFromPayload(int transactionCounterOrTransientPassword, String binaryChallenge, boolean isTransientPasswordUsed) throws DPAPPSFrameworkException{
		DPApplicationContext context = DPApplicationContext.getCurrent();

		SignatureResult res;
		ObnezaHolder holder = context.getObnezaHolder();
		byte[] dpSeed 			= getSeed();
		byte[] keyData			= getKeyData();
		String password			= resolvePassword(context);
		long currentTime		= context.getTime();
		// The challenge string is parsed first. On a parse failure the response carries only the
		// parse result code, the error and the message, and the state is neither changed nor
		// saved.
		LookupResult lookupResult = ActivationRequests.v(binaryChallenge);
		if(lookupResult.resultCode() != SUCCESS ){
			return new ObnezaGenerationResponse(lookupResult);
		}
		SecureChannelMessage secureChannelMessage = lookupResult.message();
		// The int argument acts as the transaction counter or the transient password. It is passed
		// unchanged in both branches.
		if (isTransientPasswordUsed) {
			byte dataflags	= context.getFlags();
			res = ActivationRequests.o(dpSeed, keyData, secureChannelMessage, password, currentTime, transactionCounterOrTransientPassword, getDeviceId(), dataflags);
		} else {
			res = ActivationRequests.m(dpSeed, keyData, secureChannelMessage, password, currentTime, transactionCounterOrTransientPassword, getDeviceId());
		}

		setState(res.state());
		holder.save(this);

		return new ObnezaGenerationResponse(res);

	}

	/**
	 * Generates an OTP for the given challenge.
	 * @param transactionCounterOrTransientPassword The transaction counter or transient password.
	 * @param challenge Challenge to be used for the calculation of the OTP
	 * @return the generated OTP.
	 * @throws DPAPPSFrameworkException
	 */
	public ObnezaGenerationResponse generateForChallenge(int transactionCounterOrTransientPassword, String challenge) throws DPAPPSFrameworkException{
		return generateChallengeBased(transactionCounterOrTransientPassword, challenge, false);
	}

	/**
	 * Generates a time-based response with the password the user typed instead of the one the
	 * password holder keeps, so the response tells whether that password is the obneza's.
	 * @param password the password typed
	 * @return the generation response; a wrong password gives its error code
	 * @throws DPAPPSFrameworkException
	 */
	public ObnezaGenerationResponse generateWithPassword(String password) throws DPAPPSFrameworkException {
		DPApplicationContext context = DPApplicationContext.getCurrent();
		String derived = context.getPasswordHolder().derive(getUserId(), getApplicationId(), password);
		SignatureResult res = ActivationRequests.e(getSeed(), getKeyData(), null, derived, context.getTime(), 0, getDeviceId());
		setState(res.state());
		context.getObnezaHolder().save(this);
		return new ObnezaGenerationResponse(res);
	}

	/**
	 * Changes the password the obneza is protected with; where it has one, the old password must
	 * match it. A null new password removes the protection.
	 * @throws DPAPPSFrameworkException with the engine's code when the change is refused
	 */
	public void changePassword(String oldPassword, String newPassword) throws DPAPPSFrameworkException {
		DPApplicationContext context = DPApplicationContext.getCurrent();
		PasswordHolder pwdHolder = context.getPasswordHolder();
		TokenResult res = ActivationRequests.changePassword(getSeed(), getKeyData(),
				pwdHolder.derive(getUserId(), getApplicationId(), oldPassword),
				pwdHolder.derive(getUserId(), getApplicationId(), newPassword));
		setState(res.state());
		context.getObnezaHolder().save(this);
		if (res.resultCode() != SUCCESS) {
			throw new DPAPPSFrameworkException(res.resultCode());
		}
	}

	/**
	 * Retrieves the properties of this obneza.
	 * @return the obneza properties
	 */
	public ObnezaProp getProperties() {
		// Built on each call from the current seed and key data, so it is never cached.
		return new ObnezaProp(ActivationRequests.q(getSeed(), getKeyData()), getStatus());
	}

	/**
	 * Method to call after a Obneza Generation to possibly log the error
	 * @param exception
	 */
	protected void logError(DPAPPSFrameworkException exception){
		// Only prints to standard error. The exception is not rethrown.
		exception.printStackTrace(System.err);
	}


	/**
	 * Inner class to get all the responses of the generation of an OTP.
	 */

	public class ObnezaGenerationResponse {
		/**
		 * Fields a result type does not supply keep their defaults. otp and serial are null except
		 * with a SignatureResult, the secure channel message is set only from a LookupResult, and
		 * expiry and sequence stay 0 for a LookupResult.
		 */
		protected int resultCode;
		protected int expiry;
		protected int sequence;
		protected String otp;
		protected String serial;
		protected Throwable error;
		private SecureChannelMessage secureChannelMessage;

		public ObnezaGenerationResponse(YuvToNv21Converter response)
		{
			resultCode		= response.resultCode();
			expiry			= response.expiry();
			sequence		= response.sequence();
			error			= response.error();
		}
		
		public ObnezaGenerationResponse(TokenResult response)
		{
			resultCode		= response.resultCode();
			expiry			= response.expiry();
			sequence		= response.sequence();
			error			= response.error();
		}

		public ObnezaGenerationResponse(SignatureResult response)
		{
			resultCode		= response.resultCode();
			expiry			= response.expiry();
			sequence		= response.sequence();
			otp				= response.otp();
			serial			= response.serial();
			error			= response.error();
		}

		public ObnezaGenerationResponse(LookupResult lookupResult) {
			this.resultCode = lookupResult.resultCode();
			this.error = lookupResult.error();
			this.secureChannelMessage = lookupResult.message();
		}

		public String getOtp() {
			return otp;
		}

		public int getResultCode() {
			return resultCode;
		}

	}

	/**
	 * Obneza information
	 *
	 */
public class ObnezaProp {

	/**
	 * The status is read once at construction, so later status changes on the Obneza are not
	 * reflected here.
	 */
	PropertiesResult data;
	InstanceStatus status;
	
		public ObnezaProp(PropertiesResult response, InstanceStatus status) {
		
			data = response;
			this.status = status; 

	}

	public byte getVersion() {
		return data.version();
	}
	
	public String getName() {
		return data.name();
	}
	
	public InstanceStatus getStatus() {
		return status;
	}
	
	public boolean isEnabled() {
		return data.enabled();
	}

	public long getSequenceNumber() {
		return data.sequenceNumber();
	}

	/** The serial number, which an activation sends its server. */
	public String getServerUrl() {
		return data.name();
	}

	public boolean isActivated() {
		return data.activated();
	}

}

	/**
	 * Retrieve the device id of the obneza.
	 * @return The device id of the obneza.
	 */
	public abstract String getDeviceId() throws DPAPPSFrameworkException;

	public abstract byte[] getKeyData();
	/**
	 * Retrieve the seed of the obneza, used to calculate an OTP.
	 * @return The seed used by the obneza
	 */
	public abstract byte[] getSeed();

	/**
	 * Retrieve the user id associated to the obneza.
	 * @return The userId associated to that obneza.
	 */
	public abstract String getUserId();

	/**
	 * Retrieve the application id associated to the obneza.
	 * @return The application id associated to that obneza.
	 */
	public abstract String getApplicationId();

	/**
	 * Get the password seed used to generate the OTP
	 * @return A String representing the password seed (may not be user entered).
	 */
	public abstract String getPasswordSeed();

	/**
	 * Retrieve the obneza status.
	 * @return the state of the obneza.
	 */
	public abstract InstanceStatus  getStatus();

	/**
	 * Set the actual status to the obneza provided.
	 */
	public abstract void setStatus(InstanceStatus status);

	/**
	 * Retrieve and return obneza label
	 * @return The obneza label
	 */
	public abstract String getLabel();

	/**
	 * Set the label of the obneza to the one provided.
	 * @param label new label of the obneza.
	 */
	public abstract void setLabel(String label);

	public abstract void setDeviceId(String deviceId);
	
	public abstract void setState(byte[] state);
	
	public abstract void setKeyMaterial(byte[] keyMaterial);

	protected abstract ObnezaGenerationResponse generateResponse(String otpp) throws DPAPPSFrameworkException;

	public abstract JSONObject toJson() throws DPAPPSFrameworkException;

	public abstract String exportState() throws DPAPPSFrameworkException;

	protected abstract ObnezaGenerationResponse generateTimeBasedImpl(int transientPassword, String challenge, boolean requireTransientPassword) throws DPAPPSFrameworkException;

	protected abstract ObnezaGenerationResponse generateIndexed(int transientPassword, boolean requireTransientPassword) throws DPAPPSFrameworkException;

	protected abstract ObnezaGenerationResponse generateChallengeBased(int transientPassword, String challenge, boolean requireTransientPassword) throws DPAPPSFrameworkException;

}
