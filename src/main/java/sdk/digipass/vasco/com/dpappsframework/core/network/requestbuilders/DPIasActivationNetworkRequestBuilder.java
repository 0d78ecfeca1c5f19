/*
 * Builds the parameter maps for a device activation request. Each map starts with the format
 * version, user identifier and activation code, which the overridden addCommonParams adds. It then
 * gets either a signature or a device code. putParam leaves out null or empty values, so
 * setActivationCode must be called before building for the code to appear.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.requestbuilders;

import java.util.HashMap;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.network.BaseNetworkConf;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter.IasActivationFormatter;

/*
 * This class represents a request sent to the IAS Server during <B>device Activation</B>.
 */

@SuppressWarnings({"rawtypes", "unchecked", "unused"})

public class DPIasActivationNetworkRequestBuilder extends DPIasNetworkRequestBuilder {

	protected String activationCode;

	public DPIasActivationNetworkRequestBuilder(BaseNetworkConf conf) {
	}

	public void setActivationCode(String code) {
		activationCode = code;
	}

	@Override
	protected void addCommonParams(Map params) {
		super.addCommonParams(params);
		addActivationCode(params);
	}

	private void addActivationCode(Map params) {
		// The activation code goes under the formatter's registration-id key name. An unset or
		// empty code adds nothing.
		putParam(params, getFormatter().getRegistrationId(), activationCode);
	}

	@Override
	protected IasActivationFormatter getFormatter() { 
		// Narrows the inherited formatter. A formatter of another type fails here with
		// ClassCastException.
		return (IasActivationFormatter)networkRequestFormatter;
	}
	
	private Map buildBaseParams(){
		Map params = new HashMap();
		// A new map is made for each build, so the user and domain maps never share entries.
		addCommonParams(params);
		return params;
	}
	
	public Map buildUserParams(final String signature) {
		Map params = buildBaseParams();
		putParam(params, getFormatter().getSignature(), signature);
		return params;
	}

	public Map buildDomainParams(final String code) {
		Map params = buildBaseParams();
		putParam(params, getFormatter().getDeviceCode(), code);
		return params;
	}

}
