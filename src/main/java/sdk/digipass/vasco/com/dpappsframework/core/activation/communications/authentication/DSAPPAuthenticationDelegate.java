package sdk.digipass.vasco.com.dpappsframework.core.activation.communications.authentication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.dsapp.DSAPPSRPProvider;
import sdk.digipass.vasco.com.dpappsframework.core.utils.TextUtils;

/**
 * Class designed for use with the DS-AppSec technology.
 */
public class DSAPPAuthenticationDelegate implements AuthenticationDelegate {

	public static final String URL_PARAMETERS_SEPARATOR 		= XStrings.urlParametersSeparator();
	public static final String URL_PARAMETERS_KEY_VALUE_SEPARATOR 	= XStrings.urlParametersKeyValueSeparator();
	
	DSAPPSRPProvider srpProvider;
	private String userPassword;
	private String userIdentity;
	
	/**
	 * Constructor.
	 * @param srpProvider Instance of DSAPPSRPProvider.
	 * @param userPassword User password.
	 * @param userIdentity User identity.
	 */
	public DSAPPAuthenticationDelegate(DSAPPSRPProvider srpProvider, String userPassword, String userIdentity) {
		this.srpProvider = srpProvider;
		this.userPassword = userPassword;
		this.userIdentity = userIdentity;
	}

	/**
	 * Returns protection parameters string to be used in MDA request
	 * @return protection parameter string, or null if the provider returned no parameters
	 */
	@Override
	public String buildEncodedParameters() throws DPAPPSFrameworkException {
		String encodedParams = null;

		Map<String,String> map;
		try {
			// Provider errors are printed and then rethrown unchanged.
			map = this.srpProvider.exchange(this.userPassword, this.userIdentity);
		} catch (DPAPPSFrameworkException e) {
			e.printStackTrace();
			throw e;
		}
		ArrayList<String> formattedParams = new ArrayList<String>();
		// A null map gives a null result. Each entry becomes key, key/value separator, value,
		// joined by the parameter separator in the map's iteration order; e.g. {a=1, b=2} gives a
		// KV 1 SEP b KV 2.
		if (map != null){
			Set<Map.Entry<String, String>> entrySet= map.entrySet();
			for(Map.Entry<String, String> entry : entrySet) {
				formattedParams.add(entry.getKey() + URL_PARAMETERS_KEY_VALUE_SEPARATOR + entry.getValue());
			}	
			encodedParams = TextUtils.join(URL_PARAMETERS_SEPARATOR, formattedParams);
		}
		return encodedParams;
	}

	/**
	 * Method returns the value of a specific parameter key from a protectionParameters string
	 * @param protectionParameters Protection parameters string
	 * @param key Parameter key
	 */
	@Override
	public String extractParameter(String protectionParameters, String key){
		// A null input returns null.
		if (protectionParameters == null){
			return protectionParameters;
		}
		
		String result = null;
		// Input with neither separator is treated as a bare value and returned whatever the key;
		// otherwise a missing key yields null.
		if (protectionParameters.contains(URL_PARAMETERS_SEPARATOR) || 
			protectionParameters.contains(URL_PARAMETERS_KEY_VALUE_SEPARATOR)){
			HashMap<String,String> map = TextUtils.splitToMap(protectionParameters, 
														URL_PARAMETERS_SEPARATOR, 
														URL_PARAMETERS_KEY_VALUE_SEPARATOR);
			if (map.containsKey(key) == true){
				result = map.get(key);
			}
		}
		else{
			result = protectionParameters;
		}
		
		return result;
	}
	
}
