package sdk.digipass.vasco.com.dpappsframework.core.network.protocol;

import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;

/**
 * Turns a request's parameters into its query string and body. The key/value formatter formats
 * through formatParameters, getFormattedParameters and getFormattedRequest; the JSON formatter
 * through setParameters, getFormattedContent and getJsonString. The connection asks for
 * setParameters, getQueryString and getBody, which lead to whichever of them a formatter gives.
 */
public interface DPNetworkRequestFormatter {

	default void setParameters(Map parameters) {
		formatParameters(parameters);
	}

	default void formatParameters(Map parameters) {
	}

	default String getQueryString() {
		return getFormattedParameters();
	}

	default String getFormattedParameters() {
		return getFormattedContent();
	}

	default String getFormattedContent() {
		return "";
	}

	default String getBody() {
		return getFormattedRequest();
	}

	default String getFormattedRequest() {
		return getJsonString();
	}

	default String getJsonString() {
		return "";
	}

	String getContentType();

	default String getAcceptType() {
		return getContentType();
	}

	default String getCharsetName() {
		return XStrings.charsetName();
	}
}
