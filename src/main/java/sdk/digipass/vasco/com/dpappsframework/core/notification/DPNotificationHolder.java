package sdk.digipass.vasco.com.dpappsframework.core.notification;

/**
 * Holds the notification state of the app: whether notifications are used, the server's
 * notification identifier and the categories received.
 */
public interface DPNotificationHolder {

	void setUseNotification(boolean useNotification);
}
