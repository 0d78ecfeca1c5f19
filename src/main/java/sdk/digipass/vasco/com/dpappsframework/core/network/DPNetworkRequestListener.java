package sdk.digipass.vasco.com.dpappsframework.core.network;

/**
 * Hears the response of a request, on the thread that made the connection.
 */
public interface DPNetworkRequestListener {

	void onResponse(DPNetworkResponse response);
}
