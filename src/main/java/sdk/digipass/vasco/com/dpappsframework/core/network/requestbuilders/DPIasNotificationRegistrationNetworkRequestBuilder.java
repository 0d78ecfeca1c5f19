package sdk.digipass.vasco.com.dpappsframework.core.network.requestbuilders;

import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter.IasNotificationRegistrationFormatter;

/*
 * This class represents a request sent to the IAS Server during <B>Notification Registration</B>.
 */

@SuppressWarnings("unused")

public class DPIasNotificationRegistrationNetworkRequestBuilder extends DPIasNetworkRequestBuilder {
	
	/**
	 * This narrows the formatter type. The cast throws ClassCastException if the builder holds a
	 * different formatter type.
	 */
	@Override
	protected IasNotificationRegistrationFormatter getFormatter() { 
		return (IasNotificationRegistrationFormatter)networkRequestFormatter;
	}

}
