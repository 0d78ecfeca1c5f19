package sdk.digipass.vasco.com.dpappsframework.core.deviceuid;

import com.db.coo.secureauthenticator.DbApplication;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.obneza.vasco.com.dpappsframework.core.internal.wrappers.DeviceBindingSDKWrapper;

/**
 * The fingerprint of this device that an activation is bound to: the device-binding identifier
 * of the given salt (at least 64 characters).
 */
public final class DeviceFingerprintGenerator {

	private DeviceFingerprintGenerator() {
	}

	/** The fingerprint; a failure of device binding is reported with its code less 10000. */
	public static String generate(String salt) throws DPAPPSFrameworkException {
		DeviceBindingSDKWrapper wrapper = new DeviceBindingSDKWrapper();
		String fingerprint = wrapper.getDeviceIdentifier(salt, DbApplication.getInstance());
		if (fingerprint == null) {
			throw new DPAPPSFrameworkException(wrapper.getErrorCode() - 10000);
		}
		return fingerprint;
	}
}
