package sdk.digipass.vasco.com.dpappsframework.core.network;

/**
 * <p>
 * Base network configuration: server URL, request type and timeout.
 * </p>
 */
public class BaseNetworkConf {
    /**
     * Values are stored without checks. A null URL or an unusual timeout reaches the request
     * exactly as given.
     */
    private final String serverUrl;
    private final int timeout;
    private final DPNetworkRequest.RequestType requestType;

    /**
     * Constructs a new {@link BaseNetworkConf} with the following parameters:
     *
     * @param serverUrl   the server URL
     * @param requestType the request type
     * @param timeout     the timeout
     */
    public BaseNetworkConf(String serverUrl, DPNetworkRequest.RequestType requestType, int timeout) {
        this.serverUrl = serverUrl;
        this.requestType = requestType;
        this.timeout = timeout;
    }

    public DPNetworkRequest.RequestType getRequestType() {
        return requestType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getTimeout() {
        return timeout;
    }
}
