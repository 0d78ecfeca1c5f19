/*
 * Splits response text into a list of pieces at a configured separator. parse copies the
 * configured instance and splits into the copy, so the original stays an unparsed template that
 * can be reused.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.customseparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;

public class CustomSeparatorParser implements DPNetworkParser {

	private List<String> parsedList = new ArrayList<String>();
	private boolean parsed = false;
	private String separator;

	public CustomSeparatorParser(String separator) {
		this.separator = separator;
	}

	public CustomSeparatorParser(CustomSeparatorParser other) {
		parsedList = other.parsedList;
		parsed = other.parsed;
		separator = other.separator;
	}

	private void splitInto(String str, String separator) {
		// String.split treats the separator as a regular expression and drops trailing empty
		// pieces: "a;b;;" split with ";" gives [a, b]. The list from Arrays.asList has a fixed
		// size.
		parsedList = Arrays.asList(str.split(separator));
	}

	@Override
	public DPNetworkRequest.Protocol getProtocol() {
		return DPNetworkRequest.Protocol.CUSTOM_SEPARATOR;
	}

	@Override
	public CustomSeparatorParser parse(String stringToParse) {

		CustomSeparatorParser instance = new CustomSeparatorParser(this);
		instance.parseInput(stringToParse);
		return instance;
	}

	public void parseInput(String stringToParse) {
		parsed = true;
		splitInto(stringToParse, separator);
	}
}
