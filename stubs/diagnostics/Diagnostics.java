package diagnostics;

/**
 * Stand-in for the app-monitoring library that the activation flushes once a token is activated,
 * so that the events it collected reach the monitoring service. No monitoring service can be had
 * here and the app records no events into it, so a flush has nothing to send.
 */
public final class Diagnostics {

    private Diagnostics() {
    }

    public static void flush() {
    }
}
