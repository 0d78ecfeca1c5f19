package app.result;

/**
 * Receives a result that is to be handed back to another app, or hears that there will be none.
 */
public interface AppToAppResultListener {

    void handleResult(AppToAppResult result);

    void abort();
}
