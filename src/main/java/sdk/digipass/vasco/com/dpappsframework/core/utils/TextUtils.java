package sdk.digipass.vasco.com.dpappsframework.core.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String helpers shared by the framework: defaults, joining and splitting of parameter lists, and
 * the decoding of XML attribute values.
 */
public final class TextUtils {

	private TextUtils() {
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/** Returns the value, or the default when the value is empty. */
	public static String withDefault(String value, String defaultValue) {
		return isEmpty(value) ? defaultValue : value;
	}

	/** Joins the items with the separator, in list order; null items are left out. */
	public static String join(String separator, List items) {
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			if (item == null) {
				continue;
			}
			if (sb.length() != 0) {
				sb.append(separator);
			}
			sb.append(item);
		}
		return sb.toString();
	}

	/** Joins two parts, either of which may be null. */
	public static String concat(String one, String two) {
		return (one == null ? "" : one) + (two == null ? "" : two);
	}

	/**
	 * Splits "k1=v1&k2=v2"-style text into a map; the separators are taken literally. A pair
	 * without its key/value separator is left out, and a repeated key keeps the last value.
	 */
	public static HashMap<String, String> splitToMap(String text, String separator, String keyValueSeparator) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (isEmpty(text)) {
			return map;
		}
		for (String pair : text.split(Pattern.quote(separator), -1)) {
			int at = pair.indexOf(keyValueSeparator);
			if (at > 0) {
				map.put(pair.substring(0, at), pair.substring(at + keyValueSeparator.length()));
			}
		}
		return map;
	}

	public static Map<String, String> parseKeyValues(String text, String separator, String keyValueSeparator) {
		return splitToMap(text, separator, keyValueSeparator);
	}

	/** Decodes the five XML entities and numeric character references in an attribute value. */
	public static String decodeAttributeValue(String value) {
		if (value == null || value.indexOf('&') < 0) {
			return value;
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < value.length()) {
			char c = value.charAt(i);
			int end = c == '&' ? value.indexOf(';', i) : -1;
			if (end < 0) {
				sb.append(c);
				i++;
				continue;
			}
			String entity = value.substring(i + 1, end);
			if (entity.equals("amp")) {
				sb.append('&');
			} else if (entity.equals("lt")) {
				sb.append('<');
			} else if (entity.equals("gt")) {
				sb.append('>');
			} else if (entity.equals("quot")) {
				sb.append('"');
			} else if (entity.equals("apos")) {
				sb.append('\'');
			} else if (entity.startsWith("#x") || entity.startsWith("#X")) {
				sb.appendCodePoint(Integer.parseInt(entity.substring(2), 16));
			} else if (entity.startsWith("#")) {
				sb.appendCodePoint(Integer.parseInt(entity.substring(1)));
			} else {
				sb.append(value, i, end + 1);
			}
			i = end + 1;
		}
		return sb.toString();
	}

	/**
	 * The framework's resource strings come from the app's lookup as they are; none is stored
	 * encrypted here, so the text is returned unchanged.
	 */
	public static String decrypt(String value) {
		return value;
	}
}
