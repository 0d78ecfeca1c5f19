/*
 * Adds a protocol version to the shared holder configuration for an IAS server. All other settings
 * pass unchanged to the base constructor, and the version cannot change once the object is built.
 */
package sdk.digipass.vasco.com.dpappsframework.core.notification.configuration;

import sdk.digipass.vasco.com.dpappsframework.core.network.BaseNetworkConf;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;

/**
 * Configuration of a notification holder that registers with an IAS server.
 */
public class DPNotificationHolderIASConf extends DPNotificationHolderConf {

	/**
	 * Any int is accepted, since no range is checked here.
	 */
	private final int protocolVersion;

	public DPNotificationHolderIASConf(String storeName, String keyPrefix, String salt, int iterationCount,
			BaseNetworkConf networkConf, DPNetworkParser parser, DPNetworkRequestFormatter formatter,
			DPAuthorizationHeaderDelegate authorizationHeaderDelegate, int protocolVersion) {
		super(storeName, keyPrefix, salt, iterationCount, networkConf, parser, formatter, authorizationHeaderDelegate);
		this.protocolVersion = protocolVersion;
	}

	public int getProtocolVersion() {
		return protocolVersion;
	}
}
