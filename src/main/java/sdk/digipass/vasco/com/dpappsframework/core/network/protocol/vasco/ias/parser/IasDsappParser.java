package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.parser;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;

/**
 * DSAPP response parser. Each field holds the JSON key string used to look up its value.
 */
public class IasDsappParser extends IasParser {

	/**
	 * These keys use the same XStrings calls as the IasActivationParser keys. RETURN_CODE_KEY and
	 * RETURN_MESSAGE_KEY use the same calls as IasParser's error code and message keys.
	 */
	private static abstract class DsappParserKeys {
		// The return code key
		public static final String RETURN_CODE_KEY = XStrings.h3(); 
		
		// The return message key
		public static final String RETURN_MESSAGE_KEY = XStrings.i3();

		// The server ephemeral public key key
		public static final String SERVER_EPHEMERAL_PUBLIC_KEY_KEY = XStrings.Z2();

		// The encrypted license activation message key
		public static final String ENCRYPTED_LICENSE_ACTIVATION_MESSAGE_KEY = XStrings.U2();

		// The encrypted counter key
		public static final String ENCRYPTED_COUNTER_KEY = XStrings.T2();

		// The salt key
		public static final String SALT_KEY = XStrings.Y2();

		// The server evidence message key
		public static final String SERVER_EVIDENCE_MESSAGE_KEY = XStrings.a3();

		// The mac key
		public static final String MAC_KEY = XStrings.X2();

		// The instance activation message key
		public static final String INSTANCE_ACTIVATION_MESSAGE_KEY = XStrings.W2();

		// The encrypted login details key
		public static final String ENCRYPTED_LOGIN_DETAILS_KEY = XStrings.V2();
	}	

	/**
	 * The returnCode field.
	 */
	protected String returnCode = DsappParserKeys.RETURN_CODE_KEY;

	/**
	 * The returnMessage field.
	 */
	protected String returnMessage = DsappParserKeys.RETURN_MESSAGE_KEY;

	/**
	 * The serverEphemeralPublicKey field.
	 */
	protected String serverEphemeralPublicKey = DsappParserKeys.SERVER_EPHEMERAL_PUBLIC_KEY_KEY;

	/**
	 * The salt field.
	 */
	protected String salt = DsappParserKeys.SALT_KEY;

	/**
	 * The serverEvidenceMessage field.
	 */
	protected String serverEvidenceMessage = DsappParserKeys.SERVER_EVIDENCE_MESSAGE_KEY;

	/**
	 * The encryptedLicenseActivationMessage field.
	 */
	protected String encryptedLicenseActivationMessage = DsappParserKeys.ENCRYPTED_LICENSE_ACTIVATION_MESSAGE_KEY;

	/**
	 * The encryptedCounter field.
	 */
	protected String encryptedCounter = DsappParserKeys.ENCRYPTED_COUNTER_KEY;

	/**
	 * The mac field.
	 */
	protected String mac = DsappParserKeys.MAC_KEY;

	/**
	 * The instance activation message field.
	 */
	protected String instanceActivationMessage = DsappParserKeys.INSTANCE_ACTIVATION_MESSAGE_KEY;
	
	/**
	 * The encrypted login details field.
	 */
	protected String encryptedLoginDetails = DsappParserKeys.ENCRYPTED_LOGIN_DETAILS_KEY;

	/**
	 * A method that copies the instance members to the new instance.
	 * @param copy the instance to be copied to.
	 */
	protected void copyDsappInto(IasDsappParser copy) {
		// Base fields are copied first. returnCode, returnMessage, instanceActivationMessage and
		// encryptedLoginDetails are not copied. The target keeps the values from its own field
		// initializers.
		super.copyInto(copy);
		copy.serverEphemeralPublicKey=serverEphemeralPublicKey;
		copy.salt=salt;
		copy.serverEvidenceMessage=serverEvidenceMessage;
		copy.encryptedLicenseActivationMessage=encryptedLicenseActivationMessage;
		copy.encryptedCounter=encryptedCounter;
		copy.mac=mac;
	}

	/**
	 * Getter for the encrypted counter field.
	 * @return the field value.
	 */
	public String getEncryptedCounter() {
		return encryptedCounter;
	}

	/**
	 * Getter for the encrypted license activation message field.
	 * @return the field value.
	 */
	public String getEncryptedLicenseActivationMessage() {
		return encryptedLicenseActivationMessage;
	}

	/**
	 * Getter for the mac field.
	 * @return the field value.
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * Getter for the return code field.
	 * @return the field value.
	 */
	public String getReturnCode() {
		return returnCode;
	}

	/**
	 * Getter for the return message field.
	 * @return the field value.
	 */
	public String getReturnMessage() {
		return returnMessage;
	}

	/**
	 * Getter for the salt field.
	 * @return the field value.
	 */
	public String getSalt() {
		return salt;
	}

	/**
	 * Getter for the server ephemeral public key field.
	 * @return the field value.
	 */
	public String getServerEphemeralPublicKey() {
		return serverEphemeralPublicKey;
	}

	/**
	 * Getter for the server evidence message field.
	 * @return the field value.
	 */
	public String getServerEvidenceMessage() {
		return serverEvidenceMessage;
	}

	/**
	 * Returns the DSAPP subtype so the six fields copied in copyDsappInto carry over.
	 */
	@Override
	protected IasDsappParser createParser() {
		IasDsappParser ret = new IasDsappParser();
		copyDsappInto(ret);
		return ret;
	}
}
