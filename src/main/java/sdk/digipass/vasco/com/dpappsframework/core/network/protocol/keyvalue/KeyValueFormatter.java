/*
 * Turns a map of request parameters into one flat string of key/value pairs for a network request,
 * and reports a fixed content type and charset for it. formatParameters clears the stored result,
 * then walks the map through appendEntries, appendEntry, appendSeparator and appendKeyValue, which
 * all write into one shared StringBuilder. The finished text is stored and returned by both
 * getFormattedParameters and getFormattedRequest, and both return null until formatParameters has
 * run once.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.keyvalue;

import java.util.Map;
import java.util.Set;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;

public class KeyValueFormatter implements DPNetworkRequestFormatter {

    // Constants
    public static final String DEFAULT_PARAMETERS_SEPARATOR = XStrings.o3();
    public static final String DEFAULT_KEY_VALUE_SEPARATOR = XStrings.n3();

    /**
     * Holds the result of the last formatParameters call, and is an empty string after a null or
     * empty map.
     */
    private String formattedParameters;

    // Separators for the network
    private String networkParametersSeparator = DEFAULT_PARAMETERS_SEPARATOR;
    private String networkKeyValueSeparator = DEFAULT_KEY_VALUE_SEPARATOR;

    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////// DPNetworkRequestFormatter //////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    @Override
    public String getFormattedParameters() {
        return formattedParameters;
    }

    @Override
    public String getContentType() {
        return XStrings.l3();
    }

    @Override
    public String getCharsetName() {
        return XStrings.m3();
    }

    @Override
    public String getFormattedRequest() {
        return formattedParameters;
    }

    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Public methods /////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    @Override
    public void formatParameters(Map parameters) {
        // Reset first, so a call with null or an empty map does not leave the previous request's
        // text behind.
        this.formattedParameters = "";
        if (parameters != null && !parameters.isEmpty()) {
            StringBuilder output = new StringBuilder();
            appendEntries(output, parameters);
            this.formattedParameters = output.toString();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Inner methods //////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    protected void appendEntries(StringBuilder output, Map parameters) {
        Set<Map.Entry> pairs = parameters.entrySet();
        for (Map.Entry entry : pairs) {
            appendEntry(output, entry);
        }
    }

    protected void appendEntry(StringBuilder output, Map.Entry entry) {
        appendSeparator(output);
        appendKeyValue(output, entry);
    }

    protected void appendKeyValue(StringBuilder output, Map.Entry entry) {
        String key = (String) entry.getKey();
        Object value = entry.getValue();
        // The key must be a String or the cast throws ClassCastException. The value goes through
        // string concatenation, so a null value is written as the text null. For example, key a
        // with value 1 gives a, then the key/value separator, then 1.
        output.append(key + networkKeyValueSeparator + value);
    }

    protected void appendSeparator(StringBuilder output) {
        // Only entries after the first get a leading separator, so {a=1, b=2} becomes one pair,
        // one parameters separator, then the second pair, with no separator at either end. Pairs
        // follow the map's own iteration order.
        if (output.length() != 0) {
            output.append(networkParametersSeparator);
        }
    }

}
