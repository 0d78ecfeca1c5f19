package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;

/**
 * The ias notification registration formatter class.
 */
public class IasNotificationRegistrationFormatter extends IasFormatter {

	/**
	 * The notification formatter key class.
	 */
	private static abstract class NotificationFormatterKeys {
	
		// The user id key.
		public static final String USER_ID_KEY = XStrings.g3();
		
		// The domain key.
		public static final String DOMAIN_KEY = XStrings.e3();

		// The instance id key.
		public static final String OBNEZA_INSTANCE_ID_KEY = XStrings.d3();

		// The encrypted notification id key.
		public static final String ENCRYPTED_NOTIFICATION_ID_KEY = XStrings.f3();

	}
	
	
	/**
	 * The user id field.
	 */
	protected String userId = NotificationFormatterKeys.USER_ID_KEY;
	
	/**
	 * The domain field.
	 */
	protected String domain = NotificationFormatterKeys.DOMAIN_KEY;

	/**
	 * The instance id field.
	 */
	protected String obnezaInstanceId = NotificationFormatterKeys.OBNEZA_INSTANCE_ID_KEY;
	
	/**
	 * The encrypted notification id field.
	 */
	protected String encryptedNotificationId = NotificationFormatterKeys.ENCRYPTED_NOTIFICATION_ID_KEY;
	
	
}
