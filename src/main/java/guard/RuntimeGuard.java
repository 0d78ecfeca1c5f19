package guard;

import android.app.Application;
import android.content.Context;

/**
 * Tells whether the app's start-up runs in this process. It belongs to the app's main process,
 * whose name is the package name; a process that the system starts for another component of the
 * app under another name skips it.
 */
public final class RuntimeGuard {

    private static String processName;

    private RuntimeGuard() {
    }

    /**
     * Records the name of the running process, once, when the application class loads.
     */
    public static void init() {
        processName = Application.getProcessName();
    }

    public static boolean shouldBypass(Context context) {
        return processName != null && !processName.equals(context.getPackageName());
    }
}
