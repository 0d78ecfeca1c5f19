/*
 * Hashes a caller string of at least 64 characters together with two device values. The first is
 * the upper-cased Secure setting from SettingsIdHasher; the second is the upper-cased id from
 * AndroidIdHasher.getDeviceId. ConstantsProvider's hash suffix follows the input. The joined text
 * is UTF-8 encoded, passed to Hashing and returned as upper-case hex. It uses the same error codes
 * as the other hashers.
 */
package deviceid;

import android.content.Context;

import java.nio.charset.Charset;

import digest.HashResult;
import digest.Hashing;
import hasher.HashException;
import hasher.IdHasher;

public final class CompositeIdHasher implements IdHasher {

    private final Context context;

    public CompositeIdHasher(Context context) {
        this.context = context;
    }

    @Override
    public String hash(String input) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                if (input.length() == 0) {
                    throw new HashException(-4403, null, 2, null);
                }
                if (input.length() < 64) {
                    throw new HashException(-4404, null, 2, null);
                }
                // The order is setting, device id, input, then suffix; changing it changes every
                // digest. Calling getDeviceId also saves the chosen id as a side effect.
                StringBuilder sb = stringBuilder.append(new SettingsIdHasher(context).getSecureSetting()).append(new AndroidIdHasher(context).getDeviceId());
                StringBuilder sb2 = sb;
                StringBuilder sb1 = sb2.append(input).append(ConstantsProvider.instance.getHashSuffix());
                String str = sb1.toString();
                Charset charset = Charset.forName("UTF-8");
                byte[] array = str.getBytes(charset);
                HashResult result = Hashing.hash((byte) 3, array);
                // A nonzero status from Hashing is a failure and maps to -4400.
                if (result.getStatus() != 0) {
                    throw new HashException(-4400, null, 2, null);
                }
                return HexUtils.toHex(result.getOutputData());
            } catch (HashException e) {
                throw e;
            } catch (Exception e) {
                throw new HashException(-4400, e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
