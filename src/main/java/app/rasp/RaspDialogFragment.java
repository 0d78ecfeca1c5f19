package app.rasp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import strings.StringLookup;
import com.db.coo.secureauthenticator.R;

/**
 * A simple {@link DialogFragment} subclass that notifies the Activity that a user has confirmed a message.
 * Has the option to show a dialog that cannot be dismissed by the user, where the button needs to be disabled
 * to prevent immediate closure of the dialog.
 */
public class RaspDialogFragment extends DialogFragment {
    private static final String TAG = null;
    private static final String ARG_DISMISSIBLE = null;

    private static final String ARG_DIALOG_TYPE = null;

    static {
        StringLookup.register(RaspDialogFragment.class, 142);
    }

    private RaspDialogListener listener;

    private RaspDialogType raspDialogType;
    private boolean dismissible;

    private void attachButtonHandler(AlertDialog dialog) {
        // The positive button is only looked up from the show listener, since the button does not
        // exist until the dialog is shown.
        dialog.setOnShowListener((dialogInterface) -> configurePositiveButton(dialog, dialogInterface));
    }

    public static void dismissDialog(AppCompatActivity appCompatActivity) {
        DialogFragment prev = findDialog(appCompatActivity);
        if (prev != null) {
            prev.dismiss();
        }
        appCompatActivity.getSupportFragmentManager().executePendingTransactions();
    }

    private static RaspDialogFragment findDialog(AppCompatActivity appCompatActivity) {
        return (RaspDialogFragment) appCompatActivity.getSupportFragmentManager().findFragmentByTag(StringLookup.get(3608));
    }

    /**
     * Checks whether the dialog has been displayed on top of the supplied Activity
     *
     * @param appCompatActivity the Activity that the dialog is drawn on
     * @return true if the dialog is currently displayed
     */
    public static boolean isDialogShowing(AppCompatActivity appCompatActivity) {
        RaspDialogFragment prev = findDialog(appCompatActivity);

        // With no fragment found under the tag, false is returned at once.
        if (prev != null) {
            prev.getChildFragmentManager().executePendingTransactions();
            return prev.getDialog() != null && prev.getDialog()
                    .isShowing() && !prev.isRemoving();
        }

        return false; //no dialog found
    }

    private static void ignoreClick(View view) {
    }

    /**
     * Replaces the positive button's click listener with one that does nothing. Pressing it then
     * neither closes the dialog nor reaches onPositiveButtonClicked.
     */
    private static void configurePositiveButton(AlertDialog dialog, DialogInterface dialogInterface) {
        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        positiveBtn.setOnClickListener(RaspDialogFragment::ignoreClick);
    }

    private void onPositiveButtonClicked(DialogInterface dialog, int which) {
        // listener is null when the attached Activity is not a RaspDialogListener; the click is
        // then ignored.
        if (listener != null) {
            listener.onConfirmed();
        }
    }

    /**
     * @param dialogType  The type of message that should be shown
     * @param dismissible If false, the user will not be able to dismiss the message.
     * @return A new instance of fragment RaspDialogFragment.
     */
    public static RaspDialogFragment newInstance(RaspDialogType dialogType, boolean dismissible) {
        // The dialog type and dismissible flag travel in the Bundle handed to setArguments, and onCreate reads
        // them back from getArguments().
        RaspDialogFragment fragment = new RaspDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(StringLookup.get(3607), dialogType);
        // The literal key "arg_dismissible" must stay identical to the one read back in onCreate.
        args.putBoolean("arg_dismissible", dismissible);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shows this Fragment as a Dialog on the supplied activity
     *
     * @param appCompatActivity the activity to show the dialog on
     */
    public void show(AppCompatActivity appCompatActivity) {
        show(appCompatActivity.getSupportFragmentManager(), StringLookup.get(3608));
        appCompatActivity.getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For a non-dismissible dialog, a host that is not a RaspDialogListener is accepted and
        // listener stays null.
        if (context instanceof RaspDialogListener) {
            listener = (RaspDialogListener) context;
        } else if (getArguments() != null && getArguments().getBoolean("arg_dismissible")) {
            //non-dismissible messages don't care what the attached Activity accepts.
            throw new IllegalStateException(StringLookup.get(3609));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            raspDialogType = (RaspDialogType) getArguments().getSerializable(StringLookup.get(3607));
            // When getArguments() is null, raspDialogType stays null and dismissible stays false.
            dismissible = getArguments().getBoolean("arg_dismissible");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        RaspDialogFragment self = this;

        // raspDialogType must be set by this point; if it is null, getMessageResId throws
        // NullPointerException.
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setMessage(raspDialogType.getMessageResId())
                .setPositiveButton(getString(R.string.ok),
                        (dialogInterface, i) -> {
                            self.onPositiveButtonClicked(dialogInterface, i);
                        })
                .create();

        // A dismissible dialog keeps the default button behaviour, which closes it and calls
        // onPositiveButtonClicked.
        if (!dismissible) {
            // once shown, pressing the button no longer closes the dialog
            attachButtonHandler(dialog);
        }

        return dialog;
    }
}
