/*
 * Shows a lone ProgressBar as the whole content of an AppCompatDialog; the fragment takes no
 * arguments.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A spinner over the screen while work runs.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(requireContext());
        // The default ProgressBar style is an indeterminate spinner, so it needs no progress
        // updates.
        dialog.setContentView(new ProgressBar(requireContext()));
        return dialog;
    }
}
