/*
 * IAS variant of the notification holder. It runs the shared configuring constructor, which loads
 * stored state, then records the protocol version from the IAS configuration. The no-argument
 * constructor leaves protocolVersion at 0.
 */
package sdk.digipass.vasco.com.dpappsframework.core.notification.toobfuscate;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.notification.configuration.DPNotificationHolderIASConf;

/*
 * This class represents the persistent object for storing Notification.
 */

@SuppressWarnings({"unused", "ALL"})
public class DPNotificationHolderIAS extends DPNotificationHolderAbstract {

	private int protocolVersion;

	protected DPNotificationHolderIAS() {
		super();
	}

	public DPNotificationHolderIAS(final DPNotificationHolderIASConf theConf) throws DPAPPSFrameworkException {
		super(theConf);
		setProtocolVersion(theConf.getProtocolVersion());
	}
	
	//setters
	public void setProtocolVersion(final int theVersion){
		this.protocolVersion = theVersion;
	}
	
}
