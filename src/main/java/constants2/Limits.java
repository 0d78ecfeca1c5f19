/*
 * Declares one int constant, assigned zero in the static initializer, which then calls
 * StringLookup.load with this class and 111.
 */
package constants2;

import strings.StringLookup;

public abstract class Limits {

	// -------------------------------------------- //
	// FIELDS
	// -------------------------------------------- //

	public static final int
		base;

	// -------------------------------------------- //
	// STATIC INIT
	// -------------------------------------------- //

	static {
		base = 0;
		StringLookup.load(Limits.class, 111);
	}

}
