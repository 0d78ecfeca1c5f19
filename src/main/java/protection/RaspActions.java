package protection;

import android.os.Process;

/**
 * The action the app takes when the start-up validation asks for one: the app's process ends.
 */
public final class RaspActions {

    private RaspActions() {
    }

    public static void execute() {
        Process.killProcess(Process.myPid());
    }
}
