package app.rasp;

/**
 * Implemented by the host Activity. Non-dismissible dialogs never call onConfirmed, because their
 * button does nothing.
 */
public interface RaspDialogListener {
	
	/**
	 * Called when the user presses the dialog's button.
	 */
	void onConfirmed();
}
