/*
 * Converts between byte arrays and hex text. toHex writes two upper-case digits per byte. fromHex
 * sizes an output array and has hexToBytesInto fill it from pairs of digits.
 */
package deviceid;

import java.util.Locale;

import strings.StringLookup;

public final class HexUtils {
    public static final HexUtils instance = new HexUtils();

    private static final String className = HexUtils.class.getName();

    private HexUtils() {
    }

    private final byte hexDigitValue(char ch) {
        // Lower-case letters subtract 87, upper-case letters 55, anything else 48. For example,
        // 'f' gives 102-87=15, 'C' gives 67-55=12 and '7' gives 55-48=7.
        byte value = (byte) (97 <= ch ? ch - 87 : 65 <= ch ? ch - 55 : ch - 48);
        return value;
    }

    private final int hexToBytesInto(String hex, byte[] out, int offset) {
        // An odd trailing digit is ignored because only whole pairs count. "ABC" yields one byte,
        // 0xAB, and a 0- or 1-character string yields none.
        int length = hex.length() / 2;
        if (length <= 0) {
            return length;
        }
        int remaining = length;
        int index = 0;
        do {
            // The high digit is shifted left by 4 and the low digit added. "3F" gives 3<<4 + 15 =
            // 63.
            byte value = (byte) ((hexDigitValue(hex.charAt(index * 2)) << 4) + (hexDigitValue(hex.charAt((index * 2) + 1)) & 255));
            out[offset + index] = value;
            index++;
            remaining--;
        } while (remaining > 0);
        return length;
    }

    public static final String toHex(byte[] bytes) {
        if (bytes == null) {
            // A null array returns a string from StringLookup instead of throwing.
            return StringLookup.get(1142);
        }
        StringBuilder buffer = new StringBuilder();
        for (byte nextByte : bytes) {
            // Masking with 255 turns negative bytes into 0 to 255, so -1 gives "ff". Single-digit
            // results get a leading zero, so 10 gives "0a", which the final step upper-cases to
            // "0A".
            String hexString = Integer.toHexString(nextByte & 255);
            if (hexString.length() == 1) {
                buffer.append('0');
            }
            buffer.append(hexString);
        }
        String stringBuilder = "";
        stringBuilder += buffer;
        String upperCase = stringBuilder.toUpperCase(Locale.ROOT);
        return upperCase;
    }

    public static final byte[] fromHex(String hex) {
        byte[] result;
        if (hex == null) {
            return null;
        }
        // A null input returns null. The array holds only whole pairs, matching what
        // hexToBytesInto writes at offset 0.
        int length = hex.length() / 2;
        byte[] fromHex = new byte[length];
        instance.hexToBytesInto(hex, fromHex, 0);
        result = fromHex;
        return result;
    }
}
