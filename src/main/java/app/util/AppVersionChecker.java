package app.util;

/**
 * Tells whether the installed version must be updated before the app may be used (the update
 * dialog with its store link follows). No lowest supported version reaches the app, so the
 * installed version is supported.
 */
public final class AppVersionChecker {

    private static final AppVersionChecker INSTANCE = new AppVersionChecker();

    private AppVersionChecker() {
    }

    public static AppVersionChecker getInstance() {
        return INSTANCE;
    }

    public boolean isUpdateRequired() {
        return false;
    }
}
