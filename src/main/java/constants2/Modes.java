/*
 * Declares four int constants, each assigned zero in the static initializer, which then calls
 * StringLookup.load with this class and 114.
 */
package constants2;

import strings.StringLookup;

public abstract class Modes {

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	public static final int
		codeA,
		codeB,
		codeC,
		codeD;

	// -------------------------------------------- //
	// STATIC INIT
	// -------------------------------------------- //

	static {
		codeA = 0;
		codeB = 0;
		codeC = 0;
		codeD = 0;
		StringLookup.load(Modes.class, 114);
	}

}
