package autolock;

/**
 * The app-wide lock request: set when the screen goes off or the app's UI is hidden, read and
 * cleared by the screens that lock themselves on their next resume.
 */
public final class AutoLockManager {

    private static final AutoLockManager INSTANCE = new AutoLockManager();

    private volatile boolean locked;

    private AutoLockManager() {
    }

    public static AutoLockManager getInstance() {
        return INSTANCE;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
