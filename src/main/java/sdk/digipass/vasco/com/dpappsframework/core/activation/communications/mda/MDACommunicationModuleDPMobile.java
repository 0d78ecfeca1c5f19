package sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda;

import java.util.List;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.dp4mobile.DP4MobileParser;
import sdk.digipass.vasco.com.dpappsframework.core.utils.TextUtils;

/**
 * Implementation of an MDACommunicationModule dedicated to DP4Mobile network protocol.
 */
public class MDACommunicationModuleDPMobile implements MDACommunicationModule {

	////////////// STATIC HELPER RESOURCES  ////////////////
	
	//parameter names
	public static final String NETWORK_INSTANCE_SEPARATOR 		= XStrings.networkInstanceSeparator();
	public static final String NETWORK_DEVICE_CODES_PARAM 		= XStrings.networkDeviceCodesParam();
	public static final String NETWORK_SIGNATURES_PARAM 		= XStrings.networkSignaturesParam();
	public static final String NETWORK_PROTECTION_TYPES_PARAM 	= XStrings.networkProtectionTypesParam();
	public static final String NETWORK_SEQUENCE_NUMBERS_PARAM	= XStrings.networkSequenceNumbersParam();
	public static final String NETWORK_SERIAL_PARAM				= XStrings.networkSerialParam();
	public static final String NETWORK_ACTION_PARAM				= XStrings.networkActionParam();
	
	
	//////////////////// INSTANCE RESOURCES ////////////////
	
	/** Formatter associated with this module: must be specified */
	protected DPNetworkRequestFormatter requestFormatter;
	/** Header delegate associated with this module: must be specified */
	protected DPAuthorizationHeaderDelegate authorizationHeaderDelegate;
	/** RAS side "instance separator" (assumes the parameters sent to RAS will be formatted w/ this separator  */
	protected String instanceSeparator = NETWORK_INSTANCE_SEPARATOR;
	
	/** RAS side parser: to be specified and Overriden by implementation if necessary */
	protected DPNetworkParser parser = new DP4MobileParser();

	/**
	 * Constructor.
	 */
	public MDACommunicationModuleDPMobile() {
	}

	/**
	 * Gets the requestFormatter. 
	 */
	@Override
	public DPNetworkRequestFormatter getRequestFormatter() {
		return this.requestFormatter;
	}

	/**
	 * Only a DP4MobileParser is accepted; the ret code is returned as its decimal string, e.g. 0
	 * becomes "0", and is not checked for errors here.
	 */
	@Override
	public String getStatusCode(DPNetworkParser networkParser) throws DPAPPSFrameworkException {
		if (!(networkParser instanceof DP4MobileParser)) {
			throw new DPAPPSFrameworkException(-15002);
		}

		return "" + ((DP4MobileParser) networkParser).getRetCode() ;
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModule#prepareParameters(java.util.Map)
	 */
	@Override
	public void prepareParameters(Map params) {
		// Override if necessary
	}

	/**
	 * Sets the requestFormatter
	 * @param requestFormatter New requestFormatter.
	 */
	@Override
	public void setRequestFormatter(DPNetworkRequestFormatter requestFormatter) {
		this.requestFormatter = requestFormatter;		
	}

	/**
	 * Gets the authorizationHeaderDelegate. 
	 */
	@Override
	public DPAuthorizationHeaderDelegate getAuthorizationHeaderDelegate() {
		return this.authorizationHeaderDelegate;
	}

	/**
	 * Sets the authentication header delegate
	 * @param authorizationHeaderDelegate Authentication header creator.
	 */
	@Override
	public void setAuthorizationHeaderDelegate(DPAuthorizationHeaderDelegate authorizationHeaderDelegate) {
		this.authorizationHeaderDelegate = authorizationHeaderDelegate;
	}

	/**
	 * Splits the instances string in several instances.
	 * @param instances Instances separated by a specific protocol separator.
	 */
	@Override
	public String[] splitInstances(String instances) {
		// String.split treats the separator as a regular expression and drops trailing empty
		// strings; the same holds for the other split calls in this class.
		return instances.split(this.instanceSeparator);
	}

	@Override
	public String getDeviceCode(DPNetworkParser networkParser) throws DPAPPSFrameworkException {
		if (!(networkParser instanceof DP4MobileParser)) {
			throw new DPAPPSFrameworkException(-15002);
		}

		// Checks the error code.
		DP4MobileParser dp4mobileParser = (DP4MobileParser) networkParser;
		// A non-zero ret code is raised with the code attached instead of returning the messages.
		if (dp4mobileParser.getRetCode() != 0) {
			throw new DPAPPSFrameworkException(-15002, dp4mobileParser.getRetCode());
		}

		return dp4mobileParser.getInstanceActivationMessages();
	}

	/**
	 * Gets the networkParser. 
	 */
	@Override
	public DPNetworkParser getParser() {
		return this.parser;
	}

	/**
	 * Sets the networkParser. 
	 */
	@Override
	public void setParser(DPNetworkParser parser) {
		this.parser = parser;
	}

	/**
	 * Parses sequence numbers.
	 * @param sequenceNumbers Sequence numbers that should be in the same format provided by server.
	 */
	@Override
	public int[] parseSequenceNumbers(String sequenceNumbers){
		// Every piece must parse as an int, or NumberFormatException is thrown; an empty input
		// splits into one empty piece and fails too. E.g. 3 SEP 7 gives {3, 7}.
		String[] numbersString = sequenceNumbers.split(this.instanceSeparator);
		int[] result = new int[numbersString.length];
		for(int i=0; i<numbersString.length; i++) {
			result[i] = Integer.parseInt(numbersString[i]);
		}
		return result;
	}

	/**
	 * Splits string.
	 * @param list String to split.
	 */
	@Override
	public String[] splitItems(String list){
		return list.split(this.instanceSeparator);
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModule#buildSignatureParameters(java.util.Map, java.lang.String, java.util.List, java.util.List, java.util.List, java.util.Map)
	 */
	@Override
	public void buildSignatureParameters(Map params, String serialNumber, List certificationRequests, List systemFootprints, List instanceIds, Map otherProperties) {
				
		// Builds the request parameters.
		params.put(NETWORK_ACTION_PARAM, XStrings.signatureAction());
		params.put(NETWORK_SERIAL_PARAM, serialNumber);
		
		// Certification requests.
		String stringInstancesIds = this.joinValues(certificationRequests);
		params.put(NETWORK_SIGNATURES_PARAM, stringInstancesIds);

		// System footprints.
		String stringSystemFootprints = this.joinValues(systemFootprints);
		params.put(NETWORK_PROTECTION_TYPES_PARAM, stringSystemFootprints);

		// The instance IDs are sent under the sequence-numbers parameter; otherProperties is not
		// used by this method.
		String stringInstanceIds = this.joinValues(instanceIds);
		params.put(NETWORK_SEQUENCE_NUMBERS_PARAM, stringInstanceIds);
	}

	@Override
	public String getSignature(DPNetworkParser networkParser) throws DPAPPSFrameworkException {
		if (!(networkParser instanceof DP4MobileParser)) {
			throw new DPAPPSFrameworkException(-15002);
		}

		// Checks the error code.
		DP4MobileParser dp4mobileParser = (DP4MobileParser) networkParser;
		if (dp4mobileParser.getRetCode() != 0) {
			throw new DPAPPSFrameworkException(-15002, dp4mobileParser.getRetCode());
		}

		// Same parser and ret code checks as getDeviceCode, but returns the license activation
		// messages.
		return dp4mobileParser.getLicenseActivationMessages();
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModule#buildCodesParameters(java.util.Map, java.lang.String, java.util.List, java.util.List, java.util.Map)
	 */
	@Override
	public void buildCodesParameters(Map params, String serialNumber, List deviceCodes, List systemFootprints, Map otherProperties) {
		
		// Builds the request parameters.
		params.put(NETWORK_ACTION_PARAM, XStrings.codesAction());
		params.put(NETWORK_SERIAL_PARAM, serialNumber);
		
		// The device codes.		
		String stringInstanceIds = this.joinValues(deviceCodes);
		params.put(NETWORK_DEVICE_CODES_PARAM, stringInstanceIds);

		// System footprints.
		String stringSystemFootprints = this.joinValues(systemFootprints);
		params.put(NETWORK_PROTECTION_TYPES_PARAM, stringSystemFootprints);

		// Adds "other properties" to request parameters (if defined)
		if (otherProperties != null) {
			// Added last, so an entry with the same key overrides the action, serial, codes or
			// footprints set above.
			params.putAll(otherProperties);
		}	
	}	

	/**
	 * Joins with instanceSeparator, the same separator the split methods use.
	 */
	protected String joinValues(List list) {
		return TextUtils.join(this.instanceSeparator, list);
	}	
}
