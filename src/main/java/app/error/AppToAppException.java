package app.error;

import app.bundle.AppToAppBundle;

/**
 * A request from another app that cannot be served, with the status its answer carries.
 */
public class AppToAppException extends Exception {

    public AppToAppException(AppToAppBundle.Status status) {
        super(String.valueOf(status));
    }
}
