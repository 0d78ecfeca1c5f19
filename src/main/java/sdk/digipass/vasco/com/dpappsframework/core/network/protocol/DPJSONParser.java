package sdk.digipass.vasco.com.dpappsframework.core.network.protocol;

/**
 * A parser of JSON responses.
 */
public interface DPJSONParser extends DPNetworkParser {
}
