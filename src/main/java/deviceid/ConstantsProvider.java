/*
 * Supplies two decoded strings that the hashers share. One is a 64-character hash suffix appended
 * after the caller input. The other is the Secure settings key name read by AndroidIdHasher and
 * SettingsIdHasher.
 */
package deviceid;

import charset.CharsetConstants;

public final class ConstantsProvider {
    public static final ConstantsProvider instance = new ConstantsProvider();

    private ConstantsProvider() {
    }

    public final String getHashSuffix() {
        StringBuilder stringBuilder = new StringBuilder();
        // Salt placeholder; each value is shifted by 14 when decoded.
        int[] tmpBytes = new int[64];
        for (int i = 0; i < tmpBytes.length; i++) {
            // Masking with 255 keeps each char in 0 to 255. The suffix always has one char per
            // array slot, 64 in all.
            char ch = (char) ((tmpBytes[i] + 14) & 255);
            stringBuilder.append(ch);
        }
        String suffix = stringBuilder.toString();
        return suffix;
    }

    public final String getSettingsKeyName() {
        byte[] arr = new byte[10];
        int[] ord = {110, 63, 159, 127, 79, 239, 159, 78, 239, 159};
        int lnd = 0;
        // Each value is offset, nibble-swapped and offset again.
        while (lnd < arr.length) {
            int val0 = ord[lnd] - 158;
            // This swaps the low and high nibbles of the byte. Bits pushed above bit 7 are dropped
            // by the mask on the next line.
            int val1 = ((val0 & 255) >> 4) | (val0 << 4);
            arr[lnd] = (byte) ((val1 & 255) - 172);
            lnd = lnd + 1;
        }
        // The bytes are turned into text with CharsetConstants.DEFAULT, so the result depends on
        // that charset.
        return new String(arr, CharsetConstants.DEFAULT);
    }
}
