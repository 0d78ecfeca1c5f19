package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.db.coo.secureauthenticator.R;

/**
 * Tells the user that this version of the app must be updated. The only button asks the host,
 * which must implement DialogListener, to fall back to the store.
 */
public class InfoDialogFragment extends DialogFragment {

    private DialogListener dialogListener;

    public static InfoDialogFragment newInstance() {
        return new InfoDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof DialogListener)) {
            throw new IllegalStateException(context + " must implement InfoDialogFragment.DialogListener");
        }
        dialogListener = (DialogListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable: the app cannot be used until it is updated.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setMessage(R.string.update_required_message)
                .setPositiveButton(R.string.button_update, this::onUpdateClick)
                .create();
    }

    private void onUpdateClick(DialogInterface dialog, int which) {
        dialogListener.onFallbackRequested();
    }

    @Override
    public void onDetach() {
        dialogListener = null;
        super.onDetach();
    }

    public interface DialogListener {
        void onFallbackRequested();
    }
}
