/*
 * Extends the shared holder configuration with the field names and path prefix that a legacy
 * server uses, while the base settings pass straight to the parent constructor. None of the five
 * extra strings can change once the object is built, and each getter returns its string exactly as
 * it was passed in.
 */
package sdk.digipass.vasco.com.dpappsframework.core.notification.configuration;

import sdk.digipass.vasco.com.dpappsframework.core.network.BaseNetworkConf;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;

/**
 * Configuration of a notification holder that registers with a legacy server. A field left null
 * keeps the holder's default name.
 */
public class DPNotificationHolderLegacyConf extends DPNotificationHolderConf {

	/**
	 * Null is stored like any other value, and no field is checked for emptiness or for clashing
	 * with another.
	 */
	private final String sourceField;
	private final String targetField;
	/**
	 * Kept verbatim, with no separator added or trimmed here.
	 */
	private final String pathPrefix;
	private final String resultField;
	private final String statusField;

	public DPNotificationHolderLegacyConf(String storeName, String keyPrefix, String salt, int iterationCount,
			BaseNetworkConf networkConf, DPNetworkParser parser, DPNetworkRequestFormatter formatter,
			DPAuthorizationHeaderDelegate authorizationHeaderDelegate, String sourceField, String targetField,
			String pathPrefix, String resultField, String statusField) {
		super(storeName, keyPrefix, salt, iterationCount, networkConf, parser, formatter, authorizationHeaderDelegate);
		this.sourceField = sourceField;
		this.targetField = targetField;
		this.pathPrefix = pathPrefix;
		this.resultField = resultField;
		this.statusField = statusField;
	}

	public String getSourceField() {
		return sourceField;
	}

	public String getTargetField() {
		return targetField;
	}

	public String getPathPrefix() {
		return pathPrefix;
	}

	public String getResultField() {
		return resultField;
	}

	public String getStatusField() {
		return statusField;
	}
}
