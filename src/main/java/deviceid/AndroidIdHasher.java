/*
 * Produces an upper-case hex digest that ties a caller string of at least 64 characters to this
 * device. hash puts getDeviceId in front of the input and ConstantsProvider's hash suffix after
 * it, then passes the result through Hashing and HexUtils. getDeviceId reads a hardware serial on
 * API 28 and below. Above API 28, or when no serial is available, it uses the id saved in
 * DeviceIdStore or else a new random UUID. It writes the chosen value back on every call. Failures
 * are HashException codes, rethrown unchecked through sneakyThrow.
 */
package deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.UUID;

import digest.HashResult;
import digest.Hashing;
import hasher.HashException;
import hasher.IdHasher;
import strings.StringLookup;

public final class AndroidIdHasher implements IdHasher {
    private final Context context;

    public AndroidIdHasher(Context context) {
        this.context = context;
    }

    /**
     * Reads the Secure setting under the key name that ConstantsProvider decodes. The value can be
     * null when the setting is absent, and it goes to DeviceIdStore unchanged.
     */
    private final String getSecureSetting() {
        String settingValue = Settings.Secure.getString(context.getContentResolver(), ConstantsProvider.instance.getSettingsKeyName());
        return settingValue;
    }

    /**
     * Returns whatever DeviceIdStore already holds, or a new random UUID when nothing is saved. It
     * does not persist the new value; getDeviceId does that afterwards.
     */
    private final String getOrCreateUuid(DeviceIdStore deviceIdStore) throws HashException {
        String saveId = deviceIdStore.getSavedId();
        if (saveId == null) {
            saveId = UUID.randomUUID().toString();
        }
        return saveId;
    }

    private final void requirePermission(Context context) throws HashException {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted. Any other result
        // becomes -4402.
        if (ContextCompat.checkSelfPermission(context, StringLookup.get(235)) != 0) {
            throw new HashException(-4402, null, 2, null);
        }
    }

    private final String getSerialNumber(Context context) throws HashException {
        String deviceId = null;
        try {
            // Build.getSerial exists from API 26 on. Older releases expose the static Build.SERIAL
            // field instead.
            if (Build.VERSION.SDK_INT >= 26) {
                deviceId = Build.getSerial();
            } else {
                deviceId = Build.SERIAL;
            }
        } catch (SecurityException ex) {
            // A refused serial read is reported as -4402 when the permission is missing. If the
            // permission is granted anyway, the method returns null, which getDeviceId treats like
            // an unavailable serial.
            requirePermission(context);
        }
        return deviceId;
    }

    @Override
    public String hash(String input) {
        try {
            try {
                // Empty input is checked first, so it gets -4403 and never -4404.
                if (input.length() == 0) {
                    throw new HashException(-4403, null, 2, null);
                }
                // Inputs of 1 to 63 characters fail with -4404. Only 64 or more characters reach
                // the hashing step.
                if (input.length() < 64) {
                    throw new HashException(-4404, null, 2, null);
                }
                String toBeHashed = getDeviceId() + input + ConstantsProvider.instance.getHashSuffix();
                Charset charset = Charset.forName("UTF-8");
                byte[] bytes = toBeHashed.getBytes(charset);
                HashResult result = Hashing.hash((byte) 3, bytes);
                // A nonzero status from Hashing means failure and maps to -4400.
                if (result.getStatus() != 0) {
                    throw new HashException(-4400, null, 2, null);
                }
                return HexUtils.toHex(result.getOutputData());
            } catch (HashException deviceCryptoLibraryException) {
                throw deviceCryptoLibraryException;
            } catch (Exception ex) {
                throw new HashException(-4400, ex);
            }
        } catch (Throwable thrown) {
            // hash declares no checked exceptions, so sneakyThrow lets HashException escape as is.
            throw sneakyThrow(thrown);
        }
    }

    public final String getDeviceId() throws HashException {
        String deviceIdValue;
        String settingValue = getSecureSetting();
        SharedPreferences pref = context.getSharedPreferences(DeviceIdStore.Companion.getPreferencesName(), 0);
        DeviceIdStore deviceIdStore = new DeviceIdStore(pref, settingValue);
        // Above API 28 the serial is never read; only the saved or new UUID is used.
        if (Build.VERSION.SDK_INT > 28) {
            deviceIdValue = getOrCreateUuid(deviceIdStore);
        } else {
            deviceIdValue = getSerialNumber(context);
            // A null serial, or the literal "unknown", falls back to the saved id or a new UUID.
            if (deviceIdValue == null || deviceIdValue.equals("unknown")) {
                deviceIdValue = getOrCreateUuid(deviceIdStore);
            }
        }
        // Saving on each call keeps later calls stable. Without it, each call on the UUID path
        // would produce a different random id.
        deviceIdStore.saveId(deviceIdValue);
        Locale locale = Locale.US;
        String stringBuilder = "";
        stringBuilder += deviceIdValue;
        // Locale.US makes the casing independent of the device locale, e.g. "ab12-cd" becomes
        // "AB12-CD".
        String upperCase = stringBuilder.toUpperCase(locale);
        return upperCase;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
