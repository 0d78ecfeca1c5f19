package sdk.digipass.vasco.com.dpappsframework.core.network;

/**
 * Supplies the value of the authorization header of a request.
 */
public interface DPAuthorizationHeaderDelegate {

	String getAuthorizationValue();

	/** The value the connection sends; an empty one sends no header. */
	default String getAuthorizationHeader() {
		return getAuthorizationValue();
	}
}
