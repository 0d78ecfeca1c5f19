package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;

/**
 * DSAPP request formatter. Each field starts out holding its JSON key string from XStrings, so the
 * getters return key names. Only registrationId can be changed through this class.
 */
public class IasDSAPPFormatter extends IasFormatter {

	/**
	 * The formatter key class.
	 */
	private static abstract class DsappFormatterKeys {
		
		// The registration id key.
		public static final String REGISTRATION_ID_KEY = XStrings.S2();
		
		// The client ephemeral public key key.
		public static final String CLIENT_EPHEMERAL_PUBLIC_KEY_KEY = XStrings.Q2();
		
		// The client evidence message key.
		public static final String CLIENT_EVIDENCE_MESSAGE_KEY = XStrings.R2();
		
	}
	
	/**
	 * The registration id field.
	 */
	protected String registrationId = DsappFormatterKeys.REGISTRATION_ID_KEY;
	
	/**
	 * The client ephemeral public key field.
	 */
	protected String clientEphemeralPublicKey = DsappFormatterKeys.CLIENT_EPHEMERAL_PUBLIC_KEY_KEY;

	/**
	 * The client evidence message field.
	 */
	protected String clientEvidenceMessage = DsappFormatterKeys.CLIENT_EVIDENCE_MESSAGE_KEY;
	
	/**
	 * Getter for the client ephemeral public key field.
	 * @return the field value.
	 */
	public String getClientEphemeralPublicKey() {
		return clientEphemeralPublicKey;
	}
	
	/**
	 * Getter for the client evidence message field.
	 * @return the field value.
	 */
	public String getClientEvidenceMessage() {
		return clientEvidenceMessage;
	}
	
	/**
	 * Getter for the registration id field.
	 * @return the field value.
	 */
	public String getRegistrationId() {
		return registrationId;
	}
	
	/**
	 * Setter for the registration id field.
	 * @param registrationId the field value.
	 */
	public void setRegistrationId(String registrationId) {
		// This replaces the key name that getRegistrationId returns.
		this.registrationId = registrationId;
	}
}
