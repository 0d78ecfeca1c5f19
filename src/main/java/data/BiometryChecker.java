package data;

/**
 * Whether the app is set up for use: at least one token is activated. Home then shows its menu,
 * and help its topics for an activated app; otherwise the activation choice.
 */
public final class BiometryChecker {

    private static final BiometryChecker INSTANCE = new BiometryChecker();

    private BiometryChecker() {
    }

    public static BiometryChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Throws DefaultException when the tokens cannot be read.
     */
    public boolean isEnabled() {
        return !TokenRepository.getInstance().getTokens().isEmpty();
    }
}
