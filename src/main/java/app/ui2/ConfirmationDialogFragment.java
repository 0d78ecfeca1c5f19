package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.b_2;
import androidx.fragment.app.e_2;

import strings.StringLookup;

public class ConfirmationDialogFragment extends e_2 {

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
    public void T2(Context context) {
        super.T2(context);
        // The context must implement DialogListener, or an IllegalStateException is thrown here.
        if (!(context instanceof DialogListener)) {
            throw new IllegalStateException(StringLookup.get(3200));
        }
        dialogListener = (DialogListener) context;
    }

    @Override
    public Dialog v4(Bundle savedInstanceState) {
        // Each of the three buttons forwards to the matching DialogListener method.
        A4(false);
        //@formatter:off
        return new b_2.a_2(H(), 2131951624)
                .r(2131886153)
                .g(2131886152)
                .d(false)
                .o(2131886333, this::onPositiveClicked)
                .i(2131886316, this::onNeutralClicked)
                .k(2131886322, this::onNegativeClicked)
                .a();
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
