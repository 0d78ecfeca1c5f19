package sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.online.dp4mobile;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;

/**
 * This class implements an online DP mobile activation, based on the abstract
 * functionalities provided in <code>MDAOnlineDPMobileAbstract</code>
 *
 */
public class MDAOnlineDPMobileDSAPP extends MDAOnlineDPMobileAbstract {

	private static final String TAG = MDAOnlineDPMobileDSAPP.class.getName();

	/**
	 * Extracts the license activation message from the given message and stores it.
	 */
	@Override
	protected void storeLicenseMessage(String encrypted) {
		// The parameter name comes from a shared string resource. The IAS and KeyValue activations
		// extract the license message with the same key.
		String key = XStrings.defaultClearDataIdentifier();
		setLicenseActivationMessage(authenticationDelegate.extractParameter(encrypted, key));
	}	
}
