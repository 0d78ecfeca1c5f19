/*
 * Adapts the online multi-device activation to the key-value format by overriding only the
 * license-message callback of MDAOnlineAbstract.
 */
package sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.online.keyvalue;

import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.online.MDAOnlineAbstract;

public class MDAOnlineKeyValueDSAPP extends MDAOnlineAbstract {

	private static final String TAG = MDAOnlineKeyValueDSAPP.class.getName();
	
	/**
	 * Implementation of the abstract callback <code>storeLicenseMessage</code>, for KeyValue activation
	 * @see MDAOnlineAbstract#storeLicenseMessage(java.lang.String)
	 */
	@Override
	protected void storeLicenseMessage(String encrypted) {
		String key = XStrings.defaultClearDataIdentifier();
		// The inherited authentication delegate must already be set, since this class never
		// assigns it; the value found under the default clear-data identifier becomes the license
		// activation message.
		setLicenseActivationMessage(authenticationDelegate.extractParameter(encrypted, key));
	}

}
