package intents;

/**
 * The requests another app can start the activation screen with.
 */
public enum IntentAction {
    REGISTER;

    /**
     * The request's intent action: the app's package followed by the request's name.
     */
    String getAction() {
        return "com.db.coo.secureauthenticator." + name();
    }
}
