/*
 * Holds an ordered list of ElementSpec entries that all carry one shared suffix character. Entries
 * reach it either through the constructor or through parse, which hands the text to Parser. Parser
 * splits the text into ElementSpec values and passes the first one's suffix back into the
 * constructor. The constructor copies each entry and forces that shared suffix onto every copy.
 * toString writes the suffix once as a header, then each entry's render output, which leaves the
 * suffix out.
 */
package format;

import util.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import strings.StringLookup;

import error.CodedException;

/**
 * A sequence of elements which all share the suffix given to the group.
 */
public class ElementGroup implements ElementPair.Textual {

	private final List elements = new ArrayList();

	/**
	 * Suffix letters that earn a header in toString; a blank suffix gets none.
	 */
	private static final List prefixChars = Arrays.asList(
		new Character[] {
			Character.valueOf('L'),
			Character.valueOf('C'),
			Character.valueOf('D')
		}
	);

	/**
	 * Counts every match of Parser's pattern in the text and returns true only for two or more;
	 * for example, three matches give true and one gives false.
	 */
	public static boolean hasMultiple(String text) {

		Matcher m = Parser.matcher(text);
		int count = 0;
		while (m.find()) {
			count ++;
		}
		return count > 1;
	}

	public static ElementGroup parse(String text, int width) throws CodedException {

		return Parser.parse(text, width);
	}

/**
 * Rejects a null or empty list with -4864 and any entry with empty text with -4865. Each copy
 * keeps the entry's flags and prefix but takes the group character as its suffix. Each copy's
 * checksum is recomputed from its text with the given width. A group character outside blank, C, D
 * and L makes ElementSpec throw -4839.
 */
public ElementGroup(List elements, char prefix, int width) throws CodedException {

		if (elements == null || elements.isEmpty()) {
			throw new CodedException(-4864);
		}

		for (Iterator i=elements.iterator(); i.hasNext(); ) {

			ElementSpec es = (ElementSpec)i.next();

			if (Strings.isEmpty(es.getText())) {
				throw new CodedException(-4865);
			}

			this.elements.add(new ElementSpec(
				es.getText(),
				es.isPositive(), es.isIndexed(), es.isAbsolute(),
				es.getPrefix(),
				prefix,
				width
			));
		}
	}

	@Override
	public String getText() {

		StringBuilder sb = new StringBuilder();

		for (Iterator i=elements.iterator(); i.hasNext(); ) {

			ElementSpec es = (ElementSpec)i.next();
			sb.append(es.getText());
		}

		return sb.toString();
	}

	public char getPrefix() {

		// Returns the first entry's suffix; the constructor forbids an empty list and gives every
		// entry the same suffix, so index 0 always exists and stands for all.
		return ((ElementSpec)elements.get(0)).getSuffix();
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		char prefix = getPrefix();
		// For suffix 'L', the output starts with lookup string 84 followed by L, then the rendered
		// entries.
		if (prefixChars.contains(Character.valueOf(prefix))) {

			sb.append(StringLookup.get(84));
			sb.append(prefix);
		}

		for (Iterator i=elements.iterator(); i.hasNext(); ) {
			ElementSpec es = (ElementSpec)i.next();
			sb.append(es.render());
		}

		return sb.toString();
	}
}
