package sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.online.ias;

import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.activation.BasicActivationConf;
import sdk.digipass.vasco.com.dpappsframework.core.activation.communications.authentication.DSAPPAuthenticationDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModuleIas;
import sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.online.MDAOnlineAbstract;
import sdk.digipass.vasco.com.dpappsframework.core.dsapp.DSAPPHelperIAS;
import sdk.digipass.vasco.com.dpappsframework.core.network.BaseNetworkConf;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.json.JSONFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.vasco.ias.parser.IasActivationParser;

/**
 * This class implements an online IAS activation, based on the abstract
 * functionalities provided in <code>MDAOnlineAbstract</code>
 *
 */
public class MDAOnlineIasDSAPP extends MDAOnlineAbstract {

	private static final String TAG = MDAOnlineIasDSAPP.class.getName();
	
	/**
	 * Set only in initialize. It receives the credentials in applyCredentialsToHelper before each
	 * authentication.
	 */
	DSAPPHelperIAS helper;
	/**
	 * Must be set through setCredentials before activate, because initAuthentication reads its
	 * fields without a null check.
	 */
	IasActivationCredentials credentials;

	public MDAOnlineIasDSAPP(BasicActivationConf activationConf, BaseNetworkConf networkConf, DSAPPHelperIAS helper) throws DPAPPSFrameworkException {
		initialize(activationConf, networkConf, helper);
	}
	
	/**
	 * The cast holds because initialize always installs an MDACommunicationModuleIas as the
	 * communication module.
	 */
	private void applyCredentialsToModule() {
		MDACommunicationModuleIas commIas = (MDACommunicationModuleIas)communicationModule;
		commIas.setNetworkIdentifier(credentials.registrationId);
		commIas.setFormatVersion(credentials.version);
		commIas.setUserIdentifier(credentials.obnezaGatewayId);
		
	}

	private void applyCredentialsToHelper() {
		helper.setRegistrationId(credentials.registrationId);
		helper.setVersion(credentials.version);
		helper.setObnezaGatewayId(credentials.obnezaGatewayId);
	}
	
	/**
	 * Implementation of the abstract callback <code>storeLicenseMessage</code>, for IAS activation
	 * @see MDAOnlineAbstract#storeLicenseMessage(java.lang.String)
	 */
	@Override
	protected void storeLicenseMessage(String encrypted) {
		String key = XStrings.defaultClearDataIdentifier();
		setLicenseActivationMessage(authenticationDelegate.extractParameter(encrypted, key));
	}
	


	/**
	 * 
	 * First step of the activation. If the activation fails at any step, an exception is thrown. 
	 *
	 * @param password the user's password
	 * @param onlineMessage the online activation message
	 * @return true if a license activation message was obtained
	 * @throws DPAPPSFrameworkException
	 */
	public boolean activate(String password, String onlineMessage)
			throws DPAPPSFrameworkException {
		// Any failure during authentication ends the activation with finalizeActivation(false).
		// Framework exceptions are rethrown unchanged; any other exception is wrapped with code
		// -15000.
		boolean ret = false;
		try {
			initAuthentication(password, onlineMessage);
			super.authenticate();
		} catch (DPAPPSFrameworkException e) {
			e.printStackTrace(System.err);
			finalizeActivation(false);
			throw e;
		} catch (Exception e) {
			finalizeActivation(false);
			e.printStackTrace(System.err);
			throw new DPAPPSFrameworkException(-15000, e);
		}
		// A null license message is reported as false rather than as an exception, and the
		// activation is not finalized in that case.
		ret = super.getLicenseActivationMessage() != null ? true : false;
		return ret;
	}

	/**
	 * Initialization of the authentication
	 * @param password the user's password
	 * @param onlineMessage the online activation message
	 */
	protected void initAuthentication(String password, String onlineMessage) {
		
		// The credentials are applied to the helper and the module before the delegate is built,
		// so the delegate receives an already configured helper.
		applyCredentialsToHelper();
		applyCredentialsToModule();
		
		// Each call replaces the delegate, so storeLicenseMessage always extracts with the
		// delegate of the latest activate call.
		authenticationDelegate = new DSAPPAuthenticationDelegate(helper, onlineMessage, password);
	}
	/**
	 * 
	 * return false if it was not possible to activate the Digipasses  
	 */
	public boolean finishActivation(Map userAttributes) throws DPAPPSFrameworkException {
		// The steps run in this order: user attributes, activation, signature generation,
		// submission. finalizeActivation(true) runs only after isSuccessful returns true; a false
		// result returns without finalizing. Any exception finalizes with false.
		try {
			setUserAttributes(userAttributes);
			activate();
			generateSequencesAndSignatures(getInstanceActivationMessages());
			submitSignatures();
			boolean ret = isSuccessful();
			if(ret){
				completeActivation();
				finalizeActivation(true);
			}
			return ret;
		} catch (DPAPPSFrameworkException e) {
			finalizeActivation(false);
			throw e;
		} catch (Exception e) {
			finalizeActivation(false);
			throw new DPAPPSFrameworkException(-15000, e);
		}
	}	

	/**
	 * Activates the devices with the license activation message.
	 * @throws DPAPPSFrameworkException
	 */
	public void publishResult() throws DPAPPSFrameworkException {
		// Passes the message stored during activate. It is null if activate returned false.
		super.activateDevices(getLicenseActivationMessage());
	}

	/**
	 * The helper is kept for later credential updates. The IAS communication module is built from
	 * the network configuration, and everything else comes from the activation configuration.
	 */
	protected void initialize(BasicActivationConf activationConf, BaseNetworkConf networkConf, DSAPPHelperIAS helper) throws DPAPPSFrameworkException {
		this.helper = helper;
		MDACommunicationModuleIas commIas = new MDACommunicationModuleIas(networkConf);
		super.initialize(activationConf.getStorageID(),  activationConf.getStorageSalt(), activationConf.getStorageSaltIV(), 
				activationConf.getIterationCount(), activationConf.getInstanceID(),  activationConf.getObnezaSalt(), activationConf.getObnezaSaltIV(), commIas);
	}
		
	/**
	 * Sets an authorization header delegate in order to customize
	 * the authorization header.
	 *  
	 * @param delegate the delegate to configure the authorization header
	 *
	 */
	public void setAuthorizationHeaderDelegate(DPAuthorizationHeaderDelegate delegate) {
		// This setter and the two below act on the communication module created in initialize.
		communicationModule.setAuthorizationHeaderDelegate(delegate);
	}

	/**
	 * Sets the JSON formatter to be used to (de)serialize objects
	 * 
	 * @param formatter the new request/response formatter
	 */
	public void setJsonFormatter(JSONFormatter formatter) {
		communicationModule.setRequestFormatter(formatter);
	}

	/**
	 * Sets the activation parser. This parser is used to extract information
	 * from the server's JSON activation response
	 * 
	 * @param parser the new activation response parser
	 */
	public void setActivationParser(IasActivationParser parser) {
		communicationModule.setParser(parser);
	}
	
	public void setCredentials(IasActivationCredentials credentials) {
		this.credentials = credentials; 
	}
	
	/**
	 * Immutable holder. The enclosing class reads its private fields directly.
	 */
	public static class IasActivationCredentials {
		
		private String registrationId;
		private String obnezaGatewayId;
		private int version;
		
		public IasActivationCredentials(String registrationId, String obnezaGatewayId, int version) {
			this.registrationId = registrationId;
			this.obnezaGatewayId = obnezaGatewayId;
			this.version = version;
		}
	}
}
