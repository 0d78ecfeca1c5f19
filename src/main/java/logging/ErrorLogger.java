/*
 * Static wrappers, each forwarding to Timber at a fixed priority; Timber drops calls while no tree
 * is planted.
 */
package logging;

import timber.log.Timber;

/**
 * The app's log of errors and notices, written through Timber.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void debug(Throwable error, String message) {
        Timber.d(error, message);
    }

    public static void warn(Throwable error, String message) {
        Timber.w(error, message);
    }

    public static void error(Throwable error, String message) {
        Timber.e(error, message);
    }

    public static void report(Throwable error) {
        Timber.e(error);
    }

    /**
     * Despite its name, this overload logs at error priority, filling the message format from
     * args.
     */
    public static void log(Throwable error, String message, Object... args) {
        Timber.e(error, message, args);
    }

    /**
     * Without a throwable, log writes at info priority, as logInfo does.
     */
    public static void log(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void logError(Throwable error, String message, Object... args) {
        Timber.e(error, message, args);
    }

    public static void logInfo(String message, Object... args) {
        Timber.i(message, args);
    }
}
