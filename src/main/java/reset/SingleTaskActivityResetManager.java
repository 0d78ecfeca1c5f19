package reset;

/**
 * Tracks how a single-task screen ends. Left through home (reset), it starts plainly next time.
 * Ended otherwise while it was the root of its task, e.g. opened by another app and closed with
 * the task, its next start goes through the PIN again (ActivityResetState).
 */
public class SingleTaskActivityResetManager {

    private static final SingleTaskActivityResetManager INSTANCE = new SingleTaskActivityResetManager();

    private boolean resetRequested;

    public static SingleTaskActivityResetManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        resetRequested = true;
        ActivityResetState.getInstance().setResetPending(false);
    }

    public void onActivityDestroyed(boolean wasTaskRoot) {
        if (wasTaskRoot && !resetRequested) {
            ActivityResetState.getInstance().setResetPending(true);
        }
        resetRequested = false;
    }
}
