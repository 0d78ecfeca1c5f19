package sdk.digipass.vasco.com.dpappsframework.core.activation.communications.authentication;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * Interface for authentication delegate: kind of "strategy" . Allows "decoupling" of the type of authentication
 * used by the server from the client
 */
public interface AuthenticationDelegate {
	
	/**
	 * Builds encoded parameters. The return string is a URL parameter string.
	 * @return URL parameters string
	 * @throws DPAPPSFrameworkException in case of error
	 */
	String buildEncodedParameters() throws DPAPPSFrameworkException ;
	
	/**
	 * Returns the value of the parameter from the encoded string
	 * @param encoded encoded string of parameter:value pairs
	 * @param key of the value
	 * @return value corresponding to key
	 */
	String extractParameter(String encoded, String key);
}
