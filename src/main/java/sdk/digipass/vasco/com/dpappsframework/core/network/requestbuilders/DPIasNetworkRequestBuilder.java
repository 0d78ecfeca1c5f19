/*
 * Base for IAS request builders. It holds the format version and user identifier and provides
 * putParam and buildRequest for subclasses to combine. addCommonParams writes those two values
 * into a map under key names taken from the formatter. Subclasses override it to add their own
 * entries after calling super. buildRequest passes the finished map to the parent builder and
 * builds. Subclasses override getFormatter to narrow the cast type.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.requestbuilders;

import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter.IasFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.utils.TextUtils;

/******************************************************************************
*
* Base builder for IAS network requests
*
 ****************************************************************************/

@SuppressWarnings({"rawtypes", "unchecked", "unused"})
public class DPIasNetworkRequestBuilder extends DPNetworkRequest.DPNetworkRequestBuilder {
	
	// Stored as an int, so putParam receives an Integer. Only strings are checked for emptiness,
	// so version 0 is still sent.
	protected int formatVersion = 0;
	protected String userIdentifier;
	
	private void addUserIdentifierParam(Map params) {
		putParam(params, getFormatter().getObnezaGatewayId(), userIdentifier);
	}
	
	private void addFormatVersionParam(Map params) {
		putParam(params, getFormatter().getVersion(), formatVersion);
	}

	protected void addCommonParams(Map params) {
		// A null map makes this a no-op rather than an error.
		if(params != null){
			addFormatVersionParam(params);
			addUserIdentifierParam(params);
		}
	}

	protected void putParam(Map params,  String keyName, Object keyValue ){
		
		// Every guard returns silently. A key name that TextUtils.isEmpty rejects, a null value,
		// an empty string or a null map adds nothing. For example, ("v", "") is dropped but ("v",
		// 0) is stored.
		if(TextUtils.isEmpty(keyName)) return;
		if(keyValue == null) return;
		if(keyValue instanceof String){
			String aStr = (String)keyValue;
			if(TextUtils.isEmpty(aStr)) return;
		}
		if(params == null) return;
		
		// Map.put replaces any earlier value under the same key name.
		params.put(keyName, keyValue);
	}
	
	protected DPNetworkRequest buildRequest(final Map params) {
		// Parameters must be set on the parent builder before build() runs.
		super.setParameters(params);
		return build();
	}
	
	protected IasFormatter getFormatter() { 
		return (IasFormatter)networkRequestFormatter;
	}

	//public API

	public void setUserIdentifier(final String pUserId) {
		userIdentifier = pUserId;
	}
	
	public void setFormatVersion(final int version){
		formatVersion = version;
	}
	
	// Leaves every inherited builder field at its default.
	protected DPIasNetworkRequestBuilder(){
		
	}
	
	protected DPIasNetworkRequestBuilder(final String pUrl, final DPNetworkRequest.RequestType pRequestType, final int pTimeout,
			final DPNetworkParser pParser, final DPNetworkRequestFormatter pFormatter, final DPAuthorizationHeaderDelegate pAuthHeaderDelegate) {

		// Assigns the inherited fields directly, with no validation.
		url = pUrl;
		requestType = pRequestType;
		timeout = pTimeout;
		networkParser = pParser;
		networkRequestFormatter = pFormatter;
		authorizationHeaderDelegate = pAuthHeaderDelegate;
	}
}
