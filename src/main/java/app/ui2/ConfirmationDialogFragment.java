/*
 * Shows a permission dialog that can only be closed by choosing a button, and forwards each button
 * press to the host through DialogListener. onAttach rejects any host that does not implement the
 * interface, so the click handlers call the listener without a null check.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public class ConfirmationDialogFragment extends DialogFragment {

    private void onPositiveClicked(DialogInterface dialog, int which) {
        dialogListener.onPositiveChoice();
    }

    private void onNeutralClicked(DialogInterface dialog, int which) {
        dialogListener.onNeutralChoice();
    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        dialogListener.onNegativeChoice();
    }

    public static ConfirmationDialogFragment newInstance() {
        return new ConfirmationDialogFragment();
    }

    //region Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time exposes a wrong host at once, rather than on the first button
        // press.
        if (!(context instanceof DialogListener)) {
            throw new IllegalStateException(StringLookup.get(3200));
        }
        dialogListener = (DialogListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both the fragment and the builder are set non-cancelable, so a back press or a touch
        // outside cannot close the dialog; only a button can.
        setCancelable(false);
        //@formatter:off
        return new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(R.string.permission_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_dialog_settings, this::onPositiveClicked)
                .setNegativeButton(R.string.permission_dialog_later, this::onNeutralClicked)
                .setNeutralButton(R.string.permission_dialog_cancel, this::onNegativeClicked)
                .create();
        //@formatter:on
    }
    //endregion

    public interface DialogListener {
        void onPositiveChoice();
        void onNeutralChoice();
        void onNegativeChoice();
    }

    /**
     * Set in onAttach and not cleared anywhere in this class.
     */
    private DialogListener dialogListener;
}
