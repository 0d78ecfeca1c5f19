/*
 * Parses response text into a JSON object and reads int and string values from it by key. parse
 * builds a fresh instance through createParser, which a subclass can override or extend via
 * onCreated, and fills that copy, leaving the receiver untouched. Malformed text raises error
 * -14807. A missing key, or a value that cannot be read as the requested kind, raises -14809.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.json;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPJSONParser;

public class JSONParser implements DPJSONParser {
	private JSONObject parsedJSON;

	private void requireKey(String key) throws DPAPPSFrameworkException {
		if (!hasKey(key)) {
			throwParseError(null);
		}
	}

	private void throwParseError(Exception e) throws DPAPPSFrameworkException {
		throw new DPAPPSFrameworkException(-14809, e);
	}

	/**
	 * False before any successful parseJson, since parsedJSON is still null.
	 */
	public boolean hasKey(String key) {
		return parsedJSON != null && parsedJSON.has(key);
	}

	@Override
	public DPNetworkRequest.Protocol getProtocol() {
		return DPNetworkRequest.Protocol.JSON;
	}

	@Override
	public JSONParser parse(String stringToParse)
			throws DPAPPSFrameworkException {

		JSONParser instance = createParser();
		instance.parseJson(stringToParse);

		return instance;
	}

	/**
	 * Hook called with each new instance before it parses anything.
	 */
	protected void onCreated(JSONParser jsonParser) {
	}

	public int getInt(String key) throws DPAPPSFrameworkException {
		requireKey(key);

		try {
			return parsedJSON.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throwParseError(e);
		}

		// Never reached, because throwParseError always throws; Java still needs a return on this
		// path.
		return 0;
	}

	public String getString(String key) throws DPAPPSFrameworkException {
		requireKey(key);

		try {
			return parsedJSON.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			throwParseError(e);
		}

		return null;
	}

	protected JSONParser createParser() {
		JSONParser parserInstance = new JSONParser();
		onCreated(parserInstance);
		return parserInstance;
	}

	/**
	 * On failure parsedJSON keeps its previous value.
	 */
	public void parseJson(String stringToParse)
			throws DPAPPSFrameworkException {
		try {
			parsedJSON = new JSONObject(stringToParse);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new DPAPPSFrameworkException(-14807, e);
		}
	}
}
