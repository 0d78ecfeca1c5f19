/*
 * Bundles the storage settings and the server plumbing (network settings, parser, request
 * formatter and authorization header source) that a notification holder is built from; subclasses
 * add the fields of their server type. Each constructor argument is kept as given, with no checks,
 * so a null passed in comes back from its getter. Only the file name and the derived key can
 * change after construction, through their setters, and both start null.
 */
package sdk.digipass.vasco.com.dpappsframework.core.notification.configuration;

import sdk.digipass.vasco.com.dpappsframework.core.network.BaseNetworkConf;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;

/**
 * What a notification holder is made from: where its state is stored (store name, file name, key
 * prefix, salt and iteration count) and how it talks to the server.
 */
public abstract class DPNotificationHolderConf {

	private final String storeName;
	private final String keyPrefix;
	private final String salt;
	/**
	 * Stored as given: zero or negative counts are not rejected here.
	 */
	private final int iterationCount;
	private final BaseNetworkConf networkConf;
	private final DPNetworkParser parser;
	private final DPNetworkRequestFormatter formatter;
	private final DPAuthorizationHeaderDelegate authorizationHeaderDelegate;
	/**
	 * Null until setFileName is called, and getFileName returns null until then.
	 */
	private String fileName;
	private String derivedKey;

	protected DPNotificationHolderConf(String storeName, String keyPrefix, String salt, int iterationCount,
			BaseNetworkConf networkConf, DPNetworkParser parser, DPNetworkRequestFormatter formatter,
			DPAuthorizationHeaderDelegate authorizationHeaderDelegate) {
		this.storeName = storeName;
		this.keyPrefix = keyPrefix;
		this.salt = salt;
		this.iterationCount = iterationCount;
		this.networkConf = networkConf;
		this.parser = parser;
		this.formatter = formatter;
		this.authorizationHeaderDelegate = authorizationHeaderDelegate;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getKeyPrefix() {
		return keyPrefix;
	}

	public String getSalt() {
		return salt;
	}

	public int getIterationCount() {
		return iterationCount;
	}

	public BaseNetworkConf getNetworkConf() {
		return networkConf;
	}

	public DPNetworkParser getParser() {
		return parser;
	}

	public DPNetworkRequestFormatter getFormatter() {
		return formatter;
	}

	public DPAuthorizationHeaderDelegate getAuthorizationHeaderDelegate() {
		return authorizationHeaderDelegate;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/** The key prefix joined with the salt, set by the holder factory. */
	public void setDerivedKey(String derivedKey) {
		this.derivedKey = derivedKey;
	}
}
