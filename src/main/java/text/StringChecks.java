package text;

/**
 * Checks on text.
 */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
