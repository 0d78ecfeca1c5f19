package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import strings.StringLookup;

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
        // The context must implement DialogListener, or an IllegalStateException is thrown here.
        if (!(context instanceof DialogListener)) {
            throw new IllegalStateException(StringLookup.get(3200));
        }
        dialogListener = (DialogListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each of the three buttons forwards to the matching DialogListener method.
        setCancelable(false);
        //@formatter:off
        return new AlertDialog.Builder(getContext(), 2131951624)
                .setTitle(2131886153)
                .setMessage(2131886152)
                .setCancelable(false)
                .setPositiveButton(2131886333, this::onPositiveClicked)
                .setNegativeButton(2131886316, this::onNeutralClicked)
                .setNeutralButton(2131886322, this::onNegativeClicked)
                .create();
        //@formatter:on
    }
    //endregion

    public interface DialogListener {
        void onPositiveChoice();
        void onNeutralChoice();
        void onNegativeChoice();
    }

    private DialogListener dialogListener;
}
