package app.result;

/**
 * A result to hand back to another app once the user consents to it.
 */
public class AppToAppResult {

    private final String message;

    public AppToAppResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
