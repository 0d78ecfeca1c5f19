package sdk.digipass.vasco.com.dpappsframework.core.activation.communications;

import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;

/**
 * Generic communication module abstraction.
 */
public interface CommunicationModule {
	/**
	 * Gets the networkRequestFormatter.
	 */
	public DPNetworkRequestFormatter getRequestFormatter();

	/**
	 * Sets the networkRequestFormatter
	 * @param networkRequestFormatter New networkRequestFormatter.
	 */
	public void setRequestFormatter(DPNetworkRequestFormatter networkRequestFormatter);

	/**
	 * Gets the authorizationHeaderDelegate. 
	 */
	public DPAuthorizationHeaderDelegate getAuthorizationHeaderDelegate();

	/**
	 * Sets the request authorization header delegate. 
	 * @param authDelegate Authorization header delegate.
	 */
	public void setAuthorizationHeaderDelegate(DPAuthorizationHeaderDelegate authDelegate);

	/**
	 * Gets the network parser. 
	 */
	public DPNetworkParser getParser();

	/**
	 * Sets the network parser. 
	 * @param parser New network parser.
	 */
	public void setParser(DPNetworkParser parser);
}
