package listeners;

/**
 * Called when the user confirms a dialog's request.
 */
public interface ConfirmListener {
    void onConfirm();
}
