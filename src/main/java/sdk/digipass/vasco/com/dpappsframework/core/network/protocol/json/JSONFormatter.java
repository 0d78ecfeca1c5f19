/*
 * Turns a request's parameter map into a JSON object body and reports the JSON content and accept
 * types. setParameters must run first; it stores the one object that getJsonString and
 * getFormattedContent both serialise, so the two return the same text.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.json;

import java.util.Map;

import org.json.JSONObject;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;

public class JSONFormatter implements DPNetworkRequestFormatter {

	/**
	 * Null until setParameters runs, so both getters below throw before then.
	 */
	private JSONObject formattedParams;

	@Override
	public String getJsonString() {
		// Serialised on each call, so a later setParameters changes the result.
		return formattedParams.toString();
	}

	@Override
	public String getContentType() {

		return XStrings.jsonContentType();
	}

	@Override
	public String getAcceptType() {
		return XStrings.jsonAcceptType();
	}

	@Override
	public String getFormattedContent() {
		return formattedParams.toString();
	}

	@Override
	public void setParameters(Map params) {
		// Null parameters give an empty object, serialised as "{}".
		if (params == null) {
			formattedParams = new JSONObject();
		} else {
			formattedParams = new JSONObject(params);
		}

	}
}
