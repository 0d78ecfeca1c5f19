package devicebinding;

import android.content.Context;

import deviceid.KeyedIdHasher;
import sdk.SdkException;

/**
 * Binding ids: an HMAC of the input under a key that the device key store keeps for it, so the id
 * can be made again on this install only.
 */
public final class BindingIdGenerator {

    private BindingIdGenerator() {
    }

    public static String generate(String hexString, Context context) throws DeviceBindingException {
        try {
            return new KeyedIdHasher(context, true).hash(hexString);
        } catch (Exception e) {
            throw failure(e);
        }
    }

    static DeviceBindingException failure(Exception e) {
        return new DeviceBindingException(e instanceof SdkException ? ((SdkException) e).getErrorCode() : -4400, e);
    }
}
