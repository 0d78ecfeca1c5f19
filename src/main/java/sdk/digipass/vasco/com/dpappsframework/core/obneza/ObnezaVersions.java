package sdk.digipass.vasco.com.dpappsframework.core.obneza;

import strings.StringLookup;

/**
 * This class defines all the obneza version numbers.
 * 
 */
public final class ObnezaVersions {
	
	public static final int VERSION_0 = 0;

	public static final int VERSION_1 = 0;
	
	/** The last obneza version defined. */
	public static final int VERSION_LAST = 0;

	static {
		// Runs once, when the JVM first initializes this class.
		StringLookup.register(ObnezaVersions.class, 67);
	}

	// no instance of this class
	private ObnezaVersions() {

	}

}
