package app.rasp;

import com.db.coo.secureauthenticator.R;

/**
 * Defines the set of messages that can be displayed by the app
 */
public enum RaspDialogType {

    UNTRUSTED_KEYBOARD(R.string.rasp_untrusted_keyboard),
    ADB_ACTIVE(R.string.rasp_adb_active),
    DEVICE_ROOTED(R.string.rasp_device_rooted);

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
