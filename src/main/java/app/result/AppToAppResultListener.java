package app.result;

/**
 * Receives a result that is to be handed back to another app.
 */
public interface AppToAppResultListener {

    void handleResult(AppToAppResult result);
}
