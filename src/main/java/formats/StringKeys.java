package formats;

/**
 * Formats shared with the backend.
 */
public final class StringKeys {

    /**
     * The pattern of the token expiration date the backend sends with a new token.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private StringKeys() {
    }
}
