package sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda;

import java.util.List;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.BaseNetworkConf;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.authorization.BasicAuthenticationDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.formatter.IasFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.parser.IasActivationParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.parser.IasParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.requestbuilders.DPIasActivationNetworkRequestBuilder;

/**
 * Implementation of an MDACommunicationModule dedicated to Ias network protocol.
 */
public class MDACommunicationModuleIas implements MDACommunicationModule {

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
	
	/** RAS side "instance separator" (assumes the parameters sent to RAS will be formatted w/ this separator  */
	protected String instanceSeparator = NETWORK_INSTANCE_SEPARATOR;

	// Network request builder (IasActivationNetworkRequestBuilder)
	private final DPIasActivationNetworkRequestBuilder requestBuilder;
	
	/**
	 * Constructor.
	 * @param baseNetworkConf Base network configuration.
	 */
	public MDACommunicationModuleIas(BaseNetworkConf baseNetworkConf) {

		// Instantiates the request builder (IasActivationNetworkRequestBuilder).
		this.requestBuilder = new DPIasActivationNetworkRequestBuilder(baseNetworkConf);
		// Default collaborators. All CommunicationModule getters and setters below read and
		// replace them on requestBuilder; this class holds no parser, formatter or delegate of its
		// own.
		this.requestBuilder.setNetworkParser(new IasParser()).setNetworkRequestFormatter(new IasFormatter()).setAuthorizationHeaderDelegate(new BasicAuthenticationDelegate());
	}	
	
	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.CommunicationModule#getRequestFormatter()
	 */
	@Override
	public DPNetworkRequestFormatter getRequestFormatter() {
		return this.requestBuilder.getNetworkRequestFormatter();
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModule#getStatusCode(sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser)
	 */
	@Override
	public String getStatusCode(DPNetworkParser networkParser) throws DPAPPSFrameworkException {
		
		// Checks the parser associated to the response.
		if (!(networkParser instanceof IasActivationParser)) {
			// Only an IasActivationParser is accepted; the error code is returned as its decimal
			// string and is not checked here.
			throw new DPAPPSFrameworkException(-15002);
		} 

		return "" + ((IasActivationParser)networkParser).readErrorCode();
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModule#prepareParameters(java.util.Map)
	 */
	@Override
	public void prepareParameters(Map params) {
		// Override if necessary
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.CommunicationModule#setRequestFormatter(sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter)
	 */
	@Override
	public void setRequestFormatter(DPNetworkRequestFormatter requestFormatter) {
		this.requestBuilder.setNetworkRequestFormatter(requestFormatter);
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.CommunicationModule#getAuthorizationHeaderDelegate()
	 */
	@Override
	public DPAuthorizationHeaderDelegate getAuthorizationHeaderDelegate() {
		return this.requestBuilder.getAuthorizationHeaderDelegate();
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.CommunicationModule#setAuthorizationHeaderDelegate(sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate)
	 */
	@Override
	public void setAuthorizationHeaderDelegate(DPAuthorizationHeaderDelegate authorizationHeaderDelegate) {
		this.requestBuilder.setAuthorizationHeaderDelegate(authorizationHeaderDelegate);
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

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModule#getDeviceCode(sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser)
	 */
	@Override
	public String getDeviceCode(DPNetworkParser networkParser) throws DPAPPSFrameworkException {
		// Checks the parser associated to the response.
		if (!(networkParser instanceof IasActivationParser)) {
			throw new DPAPPSFrameworkException(-15002);
		} 

		// Checks the error code.
		IasActivationParser iasParser = (IasActivationParser)networkParser;
		// A non-zero error code is raised with the code attached instead of returning the
		// activation.
		if (iasParser.readErrorCode() != 0 ) {
			throw new DPAPPSFrameworkException(-15002, iasParser.readErrorCode());
		}

		return iasParser.readInstanceActivation();
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.CommunicationModule#getParser()
	 */
	@Override
	public DPNetworkParser getParser() {
		return this.requestBuilder.getNetworkParser();
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModule#buildSignatureParameters(java.util.Map, java.lang.String, java.util.List, java.util.List, java.util.List, java.util.Map)
	 */
	@Override
	public void buildSignatureParameters(Map params, String serialNumber, List certificationRequests, List systemFootprints, List instanceIds, Map otherProperties) {

		// Anything already in params, including entries added by prepareParameters, is dropped.
		// Only the first certification request is used; serialNumber, systemFootprints,
		// instanceIds and otherProperties are ignored, and an empty list throws
		// IndexOutOfBoundsException.
		params.clear();
		String certificationRequest = (String)certificationRequests.get(0);
		Map userParams = this.requestBuilder.buildUserParams(certificationRequest);
		params.putAll(userParams);
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModule#getSignature(sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser)
	 */
	@Override
	public String getSignature(DPNetworkParser networkParser) {
		// Always returns an empty string; the parser is neither checked nor read.
		return "";
	}

	/**
	 * @see sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModule#buildCodesParameters(java.util.Map, java.lang.String, java.util.List, java.util.List, java.util.Map)
	 */
	@Override
	public void buildCodesParameters(Map params, String serialNumber, List deviceCodes, List systemFootprints, Map otherProperties) {

		// As in buildSignatureParameters, params ends up holding only the domain parameters for
		// the first device code; the other arguments are ignored and an empty list throws.
		params.clear();
		String deviceCode = (String)deviceCodes.get(0);
		Map domainParams = this.requestBuilder.buildDomainParams(deviceCode);
		params.putAll(domainParams);
	}

	/**
	 * Sets the networkParser. 
	 */
	@Override
	public void setParser(DPNetworkParser parser) {
		this.requestBuilder.setNetworkParser(parser);
	}

	/**
	 * Parses sequence numbers.
	 * @param sequenceNumbers Sequence numbers that should be in the same format provided by server.
	 */
	@Override
	public int[] parseSequenceNumbers(String sequenceNumbers){
		// Each piece must parse as an int, or NumberFormatException is thrown.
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

	///////////////// IAS SPECIFIC METHODS ////////////
	
	/**
	 * User identifier (gateway id) for the activation.
	 * @param userIdentifier User identifier.
	 */
	public void setUserIdentifier(String userIdentifier) {
		this.requestBuilder.setUserIdentifier(userIdentifier);
	}

	/**
	 * Network identifier information required by IAS.
	 * @param networkIdentifier Network identifier.
	 */
	public void setNetworkIdentifier(String networkIdentifier) {
		this.requestBuilder.setActivationCode(networkIdentifier);
	}

	/**
	 * Request format version.
	 * @param formatVersion Format version.
	 */
	public void setFormatVersion(int formatVersion) {
		this.requestBuilder.setFormatVersion(formatVersion);
	}
}
