package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;

/**
 * Each field starts out holding its JSON key string from XStrings. The getters return that key
 * unless the field is reassigned. Only registrationId has a setter here.
 */
public class IasActivationFormatter extends IasFormatter{

	/**
	 * The formatter key class.
	 */
	private static abstract class ActivationFormatterKeys {
		
		// The registration id key.
		public static final String REGISTRATION_ID_KEY = XStrings.O2();

		// The signature key.
		public static final String SIGNATURE_KEY = XStrings.P2();
		
		// The device code key.
		public static final String DEVICE_CODE_KEY = XStrings.N2();

	}

	/**
	 * The registration id field.
	 */
	protected String registrationId = ActivationFormatterKeys.REGISTRATION_ID_KEY;
	

	/**
	 * The device code field.
	 */
	protected String deviceCode = ActivationFormatterKeys.DEVICE_CODE_KEY;
	
	/**
	 * The signature field.
	 */
	protected String signature = ActivationFormatterKeys.SIGNATURE_KEY;

	
	/**
	 * Getter for the device code field.
	 * @return the device code field value.
	 */
	public String getDeviceCode() {
		return deviceCode;
	}
	
	/**
	 * Getter for the registration id.
	 * @return the registration id.
	 */
	public String getRegistrationId() {
		return registrationId;
	}
	
	/**
	 * Getter for the signature field.
	 * @return the signature field value.
	 */
	public String getSignature() {
		return signature;
	}
	
	/**
	 * Setter for the registration id.
	 * @param registrationId the id to set.
	 */
	public void setRegistrationId(String registrationId) {
		// This replaces the key name that getRegistrationId returns.
		this.registrationId = registrationId;
	}
	
}
