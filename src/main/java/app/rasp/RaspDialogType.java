package app.rasp;

/**
 * Defines the set of messages that can be displayed by the app
 */
public enum RaspDialogType {

    UNTRUSTED_KEYBOARD(2131886277),
    ADB_ACTIVE(2131886261),
    DEVICE_ROOTED(2131886271);

    /**
     * A string resource id, used as the dialog message in onCreateDialog.
     */
    private final int messageId;

    RaspDialogType(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageResId() {
        return messageId;
    }
}
