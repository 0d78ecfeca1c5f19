/*
 * Turns text into an ElementGroup. It finds every match of one compiled pattern and cuts the text
 * at each match start. Each piece is parsed into an ElementSpec. The first piece's suffix then
 * becomes the suffix of the whole group.
 */
package format;

import util.Strings;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import strings.StringLookup;

import error.CodedException;

abstract class Parser {

	/**
	 * Compiled once at class initialization from lookup string 93 and shared by matcher,
	 * findSplits and ElementGroup.hasMultiple.
	 */
	private static final Pattern pattern = Pattern.compile(StringLookup.get(93));

	static ElementGroup parse(String s, int width) throws CodedException {

		validate(s);

		List splits = findSplits(s);
		// Text with no pattern match cannot be split and is rejected with -4841.
		if (splits.isEmpty()) {
			throw new CodedException(-4841);
		}

		List elements = splitSegments(s, width, splits);

		ElementSpec head = (ElementSpec)elements.get(0);

		// The head entry's suffix is passed to the constructor, which then stamps it onto every
		// entry.
		return new ElementGroup(elements, head.getSuffix(), width);
	}

	private static List findSplits(String s) {

		Matcher m = Parser.matcher(s);

		List splits = new LinkedList();
		for (; m.find(); ) {
			// Records each match's start offset in ascending order; these offsets are the cut
			// points used by splitSegments.
			splits.add(Integer.valueOf(m.start()));
		}

		return splits;
	}

	private static List splitSegments(String s, int width, List splits) throws CodedException {

		int size = splits.size();

		List elements = new LinkedList();

		// Split it into portions as identified
		for (int i=0; i<size; i++) {
			String sub;
			// Each piece runs from one match start to the next, and the last runs to the end; for
			// example, starts 0 and 5 in a nine-character string give [0,5) and [5,9). Any text
			// before the first match is dropped.
			if (i == size - 1) {
				sub = s.substring(((Integer)splits.get(i)).intValue());
			} else {
				sub = s.substring(((Integer)splits.get(i)).intValue(), ((Integer)splits.get(i+1)).intValue());
			}

			// A piece that ElementSpec.parse rejects aborts the whole parse with its exception.
			ElementSpec child = ElementSpec.parse(sub, width);
			elements.add(child);
		}

		return elements;
	}

	static Matcher matcher(String s) {

		return pattern.matcher(s);
	}

	private static void validate(final String s) throws CodedException {

		// Input that Strings.isEmpty reports as empty is rejected before any matching, with -4841.
		if (Strings.isEmpty(s)) {
			throw new CodedException(-4841);
		}

	}
}
