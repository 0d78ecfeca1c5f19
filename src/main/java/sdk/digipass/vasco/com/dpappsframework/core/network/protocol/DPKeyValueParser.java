/*
 * Parser whose result can be queried for string values by key.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol;

public interface DPKeyValueParser extends DPNetworkParser {
	boolean hasKey(String key);

	String getValue(String key);
}
