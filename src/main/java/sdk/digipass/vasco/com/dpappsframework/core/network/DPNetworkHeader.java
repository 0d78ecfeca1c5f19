package sdk.digipass.vasco.com.dpappsframework.core.network;

/**
 * Represents the headers in a <code>DPNetworkRequest</code> object.
 * <p>
 * A header is a <code>Key-Value</code> pair inside a <code>DPNetworkRequest</code>
 * object.
 * </p>
 */

public class DPNetworkHeader {
    /**
     * The key of a given DPNetworkHeader, String type.
     */
    private final String key;

    /**
     * The value of a given DPNetworkHeader, String type.
     */
    private final String value;

    /**
     * Constructs a new {@link DPNetworkHeader} object instance
     * consisting in a key and associated value.
     *
     * @param key   the key of a given DPNetworkHeader
     * @param value the value of a given DPNetworkHeader
     */
    public DPNetworkHeader(String key, String value) {
        // Key and value are kept as given. RequestTask skips only null headers, so a null key
        // reaches setRequestProperty, throws there, and ends the request as -14800.
        super();
        this.key = key;
        this.value = value;
    }

    /**
     * Returns the key of the  {@link DPNetworkHeader} object instance.
     *
     * @return {@link DPNetworkHeader#key}
     */
    public String getKey() {
        return this.key;
    }

    /**
     * Returns the value of the {@link DPNetworkHeader} object instance.
     *
     * @return {@link DPNetworkHeader#value}
     */
    public String getValue() {
        return this.value;
    }
}
