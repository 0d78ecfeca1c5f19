package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.parser;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;

/**
 * The IAS Activation response parser.
 */
public class IasActivationParser extends IasParser {
	
	/**
	 * The parser keys class.
	 */
	private static abstract class ActivationParserKeys {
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
	 * The server message field.
	 */
	protected String serverMessage;
	
	/**
	 * The server ephemeral public key field.
	 */
	protected String serverEphemeralPublicKey = ActivationParserKeys.SERVER_EPHEMERAL_PUBLIC_KEY_KEY;

	/**
	 * The salt field.
	 */
	protected String salt = ActivationParserKeys.SALT_KEY;

	/**
	 * The server evidence message field.
	 */
	protected String serverEvidenceMessage = ActivationParserKeys.SERVER_EVIDENCE_MESSAGE_KEY;
	
	/**
	 * The encrypted license activation message field.
	 */
	protected String encryptedLicenseActivationMessage = ActivationParserKeys.ENCRYPTED_LICENSE_ACTIVATION_MESSAGE_KEY;
	
	/**
	 * The encrypted counter message field.
	 */
	protected String encryptedCounter = ActivationParserKeys.ENCRYPTED_COUNTER_KEY;
	
	/**
	 * The mac field.
	 */
	protected String mac = ActivationParserKeys.MAC_KEY;

	/**
	 * The instance activation message field.
	 */
	protected String instanceActivationMessage = ActivationParserKeys.INSTANCE_ACTIVATION_MESSAGE_KEY;

	/**
	 * The encrypted login details message field.
	 */
	protected String encryptedLoginDetails = ActivationParserKeys.ENCRYPTED_LOGIN_DETAILS_KEY;

	/**
	 * Copies into.<br>
	 * The method copies members into the parser given in the argument.
	 * @param DService the parser to copy into.
	 */
	protected void copyActivationInto(IasActivationParser DService) {
		// The base copy runs first. Of this class's own fields, only serverMessage is copied. The
		// key fields in the target keep the values set by its own field initializers.
		super.copyInto(DService);
		DService.serverMessage=serverMessage;
	}

	/**
	 * Reads the instance activation message.
	 * @return the returned instance activation message.
	 */
	public String readInstanceActivation() {
		// Returns null when getString throws. The exception is printed, not rethrown.
		String ret = null;
		try {
			ret = getString(getInstanceActivationMessage());
		} catch (DPAPPSFrameworkException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Getter for the instance activation message.
	 * @return the field value.
	 */
	public String getInstanceActivationMessage() {
		return instanceActivationMessage;
	}
	
	/**
	 * Returns a new IasActivationParser so the copy keeps this subtype and serverMessage.
	 */
	@Override
	protected IasActivationParser createParser() {
		IasActivationParser ret = new IasActivationParser();
		copyActivationInto(ret);
		return ret;
	}
	
}
