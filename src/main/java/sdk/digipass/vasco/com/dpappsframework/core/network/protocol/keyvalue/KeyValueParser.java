/*
 * Reads a key/value response into a string map that callers query by key. parse works on a copy
 * that starts with this parser's entries and separators. parseParameters then splits the text with
 * TextUtils.parseKeyValues and puts each pair in. Keys from the response replace earlier values
 * for the same key, while other keys remain.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.keyvalue;

import java.util.HashMap;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPKeyValueParser;
import sdk.digipass.vasco.com.dpappsframework.core.utils.TextUtils;

public class KeyValueParser implements DPKeyValueParser {

    // Constants
    public static final String DEFAULT_PARAMETERS_SEPARATOR = XStrings.o3();
    public static final String DEFAULT_KEY_VALUE_SEPARATOR = XStrings.n3();

    /**
     * Read by getValue and hasKey. getValue returns null for a missing key, and hasKey tells
     * whether the key is present at all.
     */
    private HashMap<String, String> params;

    // Separators for the network
    private String networkParametersSeparator = DEFAULT_PARAMETERS_SEPARATOR;
    private String networkKeyValueSeparator = DEFAULT_KEY_VALUE_SEPARATOR;

    public KeyValueParser() {
        params = new HashMap<>();
    }

    private void putParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String getValue(String key) {
        return params.get(key);
    }

    @Override
    public boolean hasKey(String key) {
        return params.containsKey(key);
    }

    //////////////////////////////////////////////////////////////////////////////
    //////////////////////////// DPNetworkParser /////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    @Override
    public DPNetworkRequest.Protocol getProtocol() {
        return DPNetworkRequest.Protocol.KEY_VALUE;
    }

    // Parses into a copy, leaving this parser unchanged
    @Override
    public KeyValueParser parse(String response) {
        KeyValueParser copy = new KeyValueParser(this);
        copy.parseParameters(response);
        return copy;
    }

    /**
     * Unlike parse, this adds to this parser's own map, so repeated calls accumulate entries in
     * place.
     */
    public void parseParameters(String parametersString) {
        Map<String, String> parameters = TextUtils.parseKeyValues(parametersString, networkParametersSeparator, networkKeyValueSeparator);
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            putParam(entry.getKey(), entry.getValue());
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////// Copy //////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    public KeyValueParser(KeyValueParser basis) {
        // A new HashMap keeps the copy's later puts from reaching the basis map. The separators
        // are carried over so the copy splits text the same way.
        params = new HashMap<String, String>(basis.params);
        networkParametersSeparator = basis.networkParametersSeparator;
        networkKeyValueSeparator = basis.networkKeyValueSeparator;
    }

}
