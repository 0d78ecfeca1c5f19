/*
 * Pairs two Textual values and renders them as first=second. A null side is rendered as lookup
 * string 130, and the "=second" part is dropped when the second side's text is empty.
 */
package format;

import strings.StringLookup;

public class ElementPair {

	private final Textual parent, child;

	public ElementPair(Textual parent, Textual child) {

		this.parent = parent;
		this.child = child;
	}

	public Textual getFirst() {

		return parent;
	}

	public Textual getSecond() {

		return child;
	}

	@Override
	public String toString() {

		String empty = StringLookup.get(130);
		String text = parent != null ? parent.toString() : empty;
		String childText = child != null ? child.toString() : empty;

		// The test uses the rendered child text, so a non-null child whose toString is empty also
		// drops the "=" separator.
		if (childText.length() != 0) {
			return text + "=" + childText;
		} else {
			return text;
		}
	}

public interface Textual {

		public String getText();
	}
}
