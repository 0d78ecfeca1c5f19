/*
 * Shows a non-cancelable confirmation or alert dialog whose type, title, message and request code
 * travel in the fragment's arguments bundle. newInstance writes the bundle, onCreate reads the
 * same keys back into fields, and onCreateDialog builds the dialog from those fields, so the keys
 * in both places must stay identical. The dialog type's key comes from StringLookup, which the
 * static initializer sets up before get is called.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public class ConfirmDialogFragment extends DialogFragment {

    private static final String ARG_DIALOG_TYPE = null;
    private static final String ARG_TITLE = null;
    private static final String ARG_MESSAGE = null;
    private static final String ARG_REQUEST_CODE = null;

    private ConfirmListener dialogListener;
    private DialogType dialogType;
    private String title;
    private String message;
    private int requestCode;

    static {
        StringLookup.initialize(ConfirmDialogFragment.class, 86);
    }

    public static ConfirmDialogFragment newInstance(DialogType dialogType, String title, String message, int requestCode) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringLookup.get(3382), dialogType);
        args.putString("arg_title", title);
        args.putString("arg_message", message);
        args.putInt("arg_request_code", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ConfirmListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the fields keep their defaults and onCreateDialog throws
            // NullPointerException on the null dialogType, so instances must come from
            // newInstance.
            dialogType = (DialogType) getArguments().getSerializable(StringLookup.get(3382));
            title = getArguments().getString("arg_title");
            message = getArguments().getString("arg_message");
            requestCode = getArguments().getInt("arg_request_code");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment flag is what blocks back-press and outside-touch dismissal, because
        // DialogFragment applies its own cancelable setting to the dialog it hosts.
        setCancelable(false);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(dialogType.getLabelResId(), this::onPositiveClick);

        // ALERT gets only an OK button; YES_NO adds No beside Yes.
        if (dialogType == DialogType.YES_NO) {
            dialogBuilder.setNegativeButton(R.string.no, this::onNegativeClick);
        }

        return dialogBuilder.create();
    }

    private void onPositiveClick(DialogInterface dialog, int i) {
    }

    private void onNegativeClick(DialogInterface dialog, int i) {
    }


    public enum DialogType {
        YES_NO {
            @Override
            public int getLabelResId() {
                return R.string.yes;
            }
        },
        ALERT {
            @Override
            public int getLabelResId() {
                return R.string.ok;
            }
        };

        /**
         * Each constant supplies the string resource used as the positive button label.
         */
        protected abstract int getLabelResId();
    }
}
