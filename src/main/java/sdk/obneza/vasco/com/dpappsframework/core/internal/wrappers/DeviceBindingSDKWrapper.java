package sdk.obneza.vasco.com.dpappsframework.core.internal.wrappers;

import devicebinding.BindingIdGenerator;
import devicebinding.DeviceBinding;
import devicebinding.DeviceBindingException;

import android.content.Context;

/**
 * Failures are recorded, not thrown: a null return means failure, and the getters give the
 * details. The fields are never cleared on success, so they describe the latest failure, not the
 * latest call.
 */
public class DeviceBindingSDKWrapper {
    private int errorCode;
    private String errorMessage;

    /**
     * Returns the device identifier based on the Android ID, or null when it fails.
     */
    public String getDeviceIdentifier(String serialNumber, Context context) {
        String deviceIdentifier = null;
        try {
            deviceIdentifier = DeviceBinding.Companion.create(context, DeviceBinding.IdentifierType.ANDROID_ID).getIdentifier(serialNumber);
        } catch (DeviceBindingException e) {
            errorCode = e.getErrorCode();
            errorMessage = e.getMessage();
        }
        return deviceIdentifier;
    }

    /**
     * Returns the binding id for the given value, or null when it fails.
     */
    public String getBindingId(String hexString, Context context) {
        String bindingId = null;
        try {
            bindingId = BindingIdGenerator.generate(hexString, context);
        } catch (DeviceBindingException e) {
            errorCode = e.getErrorCode();
            errorMessage = e.getMessage();
        }
        return bindingId;
    }

    public int getErrorCode () {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
