/*
 * Describes one element by three flags, a prefix letter, a suffix letter, a width, and its plain
 * text paired with a checksum string. The constructors build the checksum by encoding the text,
 * while parse does the reverse. Parse strips leading flag tokens, keeps the rest as the checksum
 * and decodes it into the text. render and toString both write the flags and the checksum but
 * differ in the extra markers they add.
 */
package format;

import util.Codec;
import util.Defaults;
import util.Strings;

import strings.StringLookup;

import error.CodedException;

public class ElementSpec implements ElementPair.Textual {

	private boolean positive;
	private boolean indexed;
	private boolean absolute;
	private char prefix;
	private char suffix;
	private String checksum;
	private String text;
	private int width;

	/**
	 * Uses lookup string 104 as the text, a blank prefix and suffix, no flags, and
	 * Defaults.getWidth() as the width.
	 */
	public ElementSpec() throws CodedException {

		this(StringLookup.get(104), ' ');
	}

public ElementSpec(String text, char prefix)	throws CodedException {

		this(text, false, false, false, prefix, ' ');
	}

public ElementSpec(String text, boolean positive, boolean indexed,
			boolean absolute, char prefix, char suffix) throws CodedException {

		this(text, positive, indexed, absolute, prefix, suffix, Defaults.getWidth());
	}

/**
 * The prefix and suffix checks run before the text is stored, so an invalid letter aborts
 * construction before any checksum is computed. The checksum is always Codec.encode of this text
 * at this width.
 */
public ElementSpec(String text, boolean positive, boolean indexed,
			boolean absolute, char prefix, char suffix, int width) throws CodedException {

		setPositive(positive);
		setIndexed(indexed);
		setAbsolute(absolute);
		setPrefix(prefix);
		setSuffix(suffix);

		setText(text);
		setChecksum(Codec.encode(text, width));
		setWidth(width);
	}

private void setPositive(boolean b) {

		this.positive = b;
	}

private void setIndexed(boolean b) {

		this.indexed = b;
	}

private void setAbsolute(boolean b) {

		this.absolute = b;
	}

/**
 * Only blank, B, G, R and K are accepted; any other character throws -4840 and leaves the field
 * unchanged.
 */
private void setPrefix(char prefix) throws CodedException {

		if (prefix != ' ' && prefix != 'B' && prefix != 'G' && prefix != 'R'
				&& prefix != 'K') {

			throw new CodedException(-4840);
		}

		this.prefix = prefix;
	}

private void setSuffix(char suffix) throws CodedException {

		// Only blank, C, D and L are accepted; any other character throws -4839.
		if (suffix != ' ' && suffix != 'C' && suffix != 'D' && suffix != 'L') {

			throw new CodedException(-4839);
		}

		this.suffix = suffix;
	}

private void setText(String text) {

		this.text = text;
	}

private void setChecksum(String checksum) {

		this.checksum = checksum;
	}

private void setWidth(int width) {

		this.width = width;
	}

/**
 * A null input is replaced by lookup string 106 before it is checked, and anything Strings.isValid
 * rejects throws -4841.
 */
public static ElementSpec parse(String s, int width) throws CodedException {

		if (s == null) {

			s = StringLookup.get(106);
		}

		if ( ! Strings.isValid(s)) {

			throw new CodedException(-4841);
		}

		// Starts from the default entry, so any flag or letter no token sets stays false or blank;
		// text, checksum and width are overwritten below.
		ElementSpec entry = new ElementSpec();

		// Consumes one three-character "%%X" token per pass from the front. A "%%" found anywhere
		// but position 0 throws -4841. For example, "%%S%%Cxyz" sets positive, then suffix C, and
		// leaves "xyz".
		for (int p; (p = s.indexOf("%%")) != -1;) {
			if (p != 0) {
				throw new CodedException(-4841);
			}

			if (s.length() < 3) {
				throw new CodedException(-4841);
			}

			switch (s.charAt(2)) {
				case 'S':
					entry.setPositive(true);
					break;
				case 'I':
					entry.setIndexed(true);
					break;
				case 'A':
					entry.setAbsolute(true);
					break;
				// N is consumed without changing anything; it is the letter render writes for
				// entries that are not positive.
				case 'N':
					break;
				case 'K':
				case 'B':
				case 'R':
				case 'G':
					// K, B, R and G all pass setPrefix, and the catch only maps any failure to the
					// parser's -4841 code.
					try {
						entry.setPrefix(s.charAt(2));
					} catch (CodedException ex) {
						throw new CodedException(-4841);
					}
					break;
				case 'C':
				case 'D':
				case 'L':
					try {
						entry.setSuffix(s.charAt(2));
					} catch (CodedException ex) {
						throw new CodedException(-4841);
					}
					break;
				default:
					throw new CodedException(-4841);
			}

			s = s.substring(3);
		}

		// The remainder after the tokens is kept verbatim as the checksum, and the text is its
		// decode at the given width, the reverse of the constructor's encode.
		entry.setChecksum(s);
		entry.setWidth(width);

		entry.setText(Codec.decode(s, width));

		return entry;
	}

	@Override
	public String getText() {

		return text;
	}

	public char getPrefix() {

		return prefix;
	}

	public char getSuffix() {

		return suffix;
	}

	public boolean isPositive() {

		return positive;
	}

	public boolean isAbsolute() {

		return absolute;
	}

	public boolean isIndexed() {

		return indexed;
	}

	String render() {

		StringBuilder sb = new StringBuilder();

		// A non-positive entry is marked with lookup string 107 and N. A positive entry instead
		// gets S from appendFlags, so the sign is written either way.
		if ( ! positive) {
			sb.append(StringLookup.get(107));
			sb.append('N');
		}
		// The suffix is left out here because ElementGroup.toString writes it once as the group
		// header.
		appendFlags(sb);

		sb.append(checksum);

		return sb.toString();
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		appendFlags(sb);

		// Unlike render, this writes the suffix marker (lookup string 108 plus the letter) and
		// never writes the N marker.
		if (suffix == 'L' || suffix == 'C' || suffix == 'D') {
			sb.append(StringLookup.get(108));
			sb.append(suffix);
		}

		sb.append(checksum);
		return sb.toString();
	}

	private void appendFlags(StringBuilder sb) {

		// Each set flag is preceded by lookup string 105, in the fixed order S, I, A, then the
		// prefix letter; a blank prefix adds nothing.
		String sep = StringLookup.get(105);

		if (positive) {
			sb.append(sep);
			sb.append('S');
		}
		if (indexed) {
			sb.append(sep);
			sb.append('I');
		}
		if (absolute) {
			sb.append(sep);
			sb.append('A');
		}
		if (prefix == 'G' || prefix == 'B' || prefix == 'R' || prefix == 'K') {
			sb.append(sep);
			sb.append(prefix);
		}
	}
}
