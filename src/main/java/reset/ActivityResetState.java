package reset;

/**
 * Whether a single-task screen must start over (through the PIN) the next time it resumes.
 */
public class ActivityResetState {

    private static final ActivityResetState INSTANCE = new ActivityResetState();

    private boolean resetPending;

    public static ActivityResetState getInstance() {
        return INSTANCE;
    }

    public boolean isResetPending() {
        return resetPending;
    }

    void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }
}
