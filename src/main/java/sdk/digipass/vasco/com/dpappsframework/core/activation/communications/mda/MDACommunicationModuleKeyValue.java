package sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda;

import java.util.List;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.keyvalue.KeyValueParser;

/**
 * Implementation of an MDACommunicationModule dedicated to KeyValue network protocol.
 */
public class MDACommunicationModuleKeyValue extends MDACommunicationModuleDPMobile {

	/**
	 * Constructor.
	 */
	public MDACommunicationModuleKeyValue() {
		// Replaces the DP4MobileParser set by the superclass field initializer.
		this.parser = new KeyValueParser();
	}
	

	@Override
	public String getStatusCode(DPNetworkParser networkParser) {
		// Returns null instead of throwing when the parser is not a KeyValueParser or has no
		// status key.
		String statusCode = null;

		// Checks the parser associated to the response.
		if (networkParser instanceof KeyValueParser) {
			KeyValueParser parser = (KeyValueParser)networkParser;
			String key = XStrings.keyValueStatusCodeKey();
			if (parser.hasKey(key)) {
				statusCode = parser.getValue(key);
			}
		}		
		return statusCode;
	}
	
	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModuleDPMobile#prepareParameters(java.util.Map)
	 */
	@Override
	public void prepareParameters(Map params) {
		
	}

	@Override
	public String getDeviceCode(DPNetworkParser networkParser) throws DPAPPSFrameworkException {
		String deviceCode = null;

		// Checks the parser associated to the response.
		if (networkParser instanceof KeyValueParser) {
			KeyValueParser parser = (KeyValueParser)networkParser;
			String key = XStrings.keyValueDeviceCodeKey();
			if (parser.hasKey(key)) {
				deviceCode = parser.getValue(key);
			}
		}

		// No device code in the response.
		if (deviceCode == null) {
			throw new DPAPPSFrameworkException(-15002);
		}

		return deviceCode;
	}


	/**
	 * Only the first certification request and the first instance ID are sent; empty lists throw
	 * IndexOutOfBoundsException. systemFootprints and otherProperties are ignored.
	 */
	@Override
	public void buildSignatureParameters(Map params, String serialNumber, List certificationRequests, List systemFootprints, List instanceIds,Map otherProperties) {
		
		// Builds the request parameters.
		params.put(NETWORK_ACTION_PARAM, XStrings.keyValueSignatureAction());
		params.put(NETWORK_SERIAL_PARAM, serialNumber);
		
		// Certification request = Signature.
		params.put(XStrings.keyValueSignatureParam(), certificationRequests.get(0));

		// First instance id.
		params.put(XStrings.keyValueSequenceNumberParam(), instanceIds.get(0));
	}

	/**
	 * Only the first device code is sent and systemFootprints is ignored; otherProperties may
	 * override the keys set above.
	 */
	@Override
	public void buildCodesParameters(Map params, String serialNumber, List deviceCodes, List systemFootprints, Map otherProperties) {
		
		// Builds the request parameters.
		params.put(NETWORK_ACTION_PARAM, XStrings.keyValueCodesAction());
		params.put(NETWORK_SERIAL_PARAM, serialNumber);
		
		// Activation code = deviceCode.
		params.put(XStrings.keyValueDeviceCodeParam(), deviceCodes.get(0));

		// Adds "other properties" to request parameters (if defined).
		if (otherProperties != null) {
			params.putAll(otherProperties);
		}
	}
	
}
