/*
 * Contract for response parsers: name the protocol handled, and turn text into a parser holding
 * the result or throw.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;

public interface DPNetworkParser {

	DPNetworkRequest.Protocol getProtocol();

	DPNetworkParser parse(String stringToParse)
			throws DPAPPSFrameworkException;
}
