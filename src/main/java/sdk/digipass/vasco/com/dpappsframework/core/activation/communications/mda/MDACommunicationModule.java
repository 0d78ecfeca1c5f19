package sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda;

import java.util.List;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.activation.communications.CommunicationModule;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;

/**
 * This interface regroups all the operations needed to communicate (and parse responses)
 * using the abstract MDA protocol.
 */
public interface MDACommunicationModule extends CommunicationModule {

	/**
	 * Pre-processes the activation parameters before they are sent. It can be used by subclass to transform the
	 * provided parameters.
	 * @param params The activation parameters
	 */
	public void prepareParameters(Map params);
	
	
	/**
	 * Retrieves the status code from the server answer.
	 * @param networkParser RAS server responses parser.
	 */
	public String getStatusCode(DPNetworkParser networkParser) throws DPAPPSFrameworkException;

	/**
	 * Splits the instances string in several instances.
	 * @param instances Instances separated by a specific protocol separator.
	 */
	public String[] splitInstances(String instances);
	
	/**
	 * Gets the device activation code.
	 * @param networkParser RAS server responses parser.
	 */
	public String getDeviceCode(DPNetworkParser networkParser) throws DPAPPSFrameworkException;
	
	/**
	 * Builds the proper set of parameters and add them to params.
	 * @param params Parameters to add to.
	 * @param serialNumber Obneza serial number.
	 * @param certificationRequests Certification requests to include in the parameters.
	 * @param systemFootprints System footprints to include in the parameters.
	 * @param instanceIds Instances ids of Obneza instances
	 * @param otherProperties metadata about the instances required for the parameters 
	 */
	public void buildSignatureParameters(Map params, String serialNumber, List certificationRequests, List systemFootprints, List instanceIds, Map otherProperties);
	
	/**
	 * Gets the signature from the server answer.
	 * @param networkParser RAS server responses parser.
	 */
	public String getSignature(DPNetworkParser networkParser) throws DPAPPSFrameworkException;

	/**
	 * Builds the set of parameters for the codes and add them to params.
	 * @param params Parameters to add to.
	 * @param serialNumber Obneza serial number.
	 * @param deviceCodes Device codes to include in the codes list.
	 * @param systemFootprints System footprints to include in the codes list.
	 * @param otherProperties metadata about the instances required for the parameters 
	 */
	public void buildCodesParameters(Map params, String serialNumber, List deviceCodes, List systemFootprints, Map otherProperties);
	
	/**
	 * Parses sequence numbers.
	 * @param sequenceNumbers Sequence numbers that should be in the same format provided by server.
	 */
	public int[] parseSequenceNumbers(String sequenceNumbers);

	/**
	 * Splits string.
	 * @param list String to split.
	 */	
	public String[] splitItems(String list);
}
