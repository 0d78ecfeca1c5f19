/*
 * Maps each authentication mode to the string label stored for it, and maps a label back to its
 * mode by a linear search through values().
 */
package app.auth;

/**
 * allows to determine the Authentication Mode
 */
public enum AuthenticationMode {

    PIN("PIN"),
    BIOMETRIC("Biometric"),
    ;

    private final String value;

    AuthenticationMode(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive, so "pin" or null throws IllegalArgumentException.
     */
    public static AuthenticationMode fromValue(String value) {
        for (AuthenticationMode mode : AuthenticationMode.values()) {
            if (mode.getValue().equals(value))
                return mode;
        }
        throw new IllegalArgumentException("No enum constant with value: " + value);
    }

    public String getValue() {
        return value;
    }

}
