/*
 * Hashes a caller string of at least 64 characters. The upper-cased Secure setting goes in front
 * and ConstantsProvider's hash suffix after. The result is upper-case hex. It uses the same error
 * codes as AndroidIdHasher, and CompositeIdHasher also calls getSecureSetting.
 */
package deviceid;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.Locale;

import digest.HashResult;
import digest.Hashing;
import hasher.HashException;
import hasher.IdHasher;

public final class SettingsIdHasher implements IdHasher {
    private final Context context;

    public SettingsIdHasher(Context context) {
        this.context = context;
    }

    @Override
    public String hash(String input) {
        try {
            try {
                if (input.length() == 0) {
                    throw new HashException(-4403, null, 2, null);
                }
                if (input.length() < 64) {
                    throw new HashException(-4404, null, 2, null);
                }
                // The order is setting, input, then suffix; changing it changes every digest.
                String toBeHashed = getSecureSetting() + input + ConstantsProvider.instance.getHashSuffix();
                Charset charset = Charset.forName("UTF-8");
                byte[] bytes = toBeHashed.getBytes(charset);
                HashResult hash = Hashing.hash((byte) 3, bytes);
                // A nonzero status from Hashing is a failure and maps to -4400.
                if (hash.getStatus() != 0) {
                    throw new HashException(-4400, null, 2, null);
                }
                String result = HexUtils.toHex(hash.getOutputData());
                return result;
            } catch (HashException deviceCryptoLibraryException) {
                throw deviceCryptoLibraryException;
            } catch (Exception ex) {
                throw new HashException(-4400, ex);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String getSecureSetting() {
        String settingValue = Settings.Secure.getString(context.getContentResolver(), ConstantsProvider.instance.getSettingsKeyName());
        Locale locale = Locale.US;
        // Settings.Secure.getString returns null when the key is absent, and toUpperCase on null
        // then throws NullPointerException. Locale.US keeps the casing independent of the device
        // locale.
        String upperCase = settingValue.toUpperCase(locale);
        return upperCase;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
