/*
 * Shows a non-cancelable timeout dialog that offers retry or cancel, with title and message chosen
 * by a TimeoutSource passed in the arguments. Callers use newInstance and then showForFragment,
 * which makes the calling fragment the target before showing. onAttach then casts that target to
 * TimeoutListener, and the two buttons forward to its onRetry and onCancel. Showing it without
 * setting a target leaves getTargetFragment() null, so attach throws. Argument keys and the
 * fragment tag come from StringLookup, set up by the static initializer.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public class TimeoutDialogFragment extends DialogFragment {

    private static final String ARG_TIMEOUT_SOURCE = null;
    private static final String DIALOG_TIMER_TIMEOUT = null;
    private static final int TIMER_DIALOG_REQUEST_CODE = 0;
    private TimeoutListener timeoutDialogListener;
    private TimeoutSource timeoutSource;

    static {
        StringLookup.initialize(TimeoutDialogFragment.class, 89);
    }

    public static TimeoutDialogFragment newInstance(TimeoutSource timeoutSource) {
        TimeoutDialogFragment fragment = new TimeoutDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringLookup.get(3428), timeoutSource);
        fragment.setArguments(args);
        return fragment;
    }

    public void showForFragment(Fragment fragment) {
        // The target has to be set before show, since onAttach reads it; the dialog is added to
        // the caller's parent fragment manager, the same one that holds the caller.
        setTargetFragment(fragment, 1);
        show(fragment.getParentFragmentManager(), StringLookup.get(3429));
    }

    public interface TimeoutListener {
        void onRetry();

        void onCancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with IllegalStateException when getTargetFragment() is not a TimeoutListener,
        // instead of failing later on a button click.
        if (!(getTargetFragment() instanceof TimeoutListener)) {
            throw new IllegalStateException(StringLookup.get(3430));
        }

        // Held for the life of the dialog; both button handlers call it.
        timeoutDialogListener = (TimeoutListener) getTargetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the key newInstance wrote; without arguments timeoutSource stays null and
            // onCreateDialog throws NullPointerException.
            timeoutSource = (TimeoutSource) getArguments().getSerializable(StringLookup.get(3428));
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        // The source's resource IDs set the title and message; Retry maps to onRetry and Cancel to
        // onCancel.
        return new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle(timeoutSource.getTitleResId())
                .setMessage(timeoutSource.getMessageResId())
                .setCancelable(false)
                .setPositiveButton(R.string.retry, this::onPositiveClick)
                .setNegativeButton(R.string.timeout_cancel, this::onNegativeClick)
                .create();
    }

    private void onPositiveClick(DialogInterface dialog, int i) {
        timeoutDialogListener.onRetry();
    }

    private void onNegativeClick(DialogInterface dialog, int i) {
        timeoutDialogListener.onCancel();
    }

    /**
     * Each constant pairs a title and a message string resource for one kind of timeout.
     */
    public enum TimeoutSource {
        OTP {
            @Override
            public int getTitleResId() {
                return R.string.otp_timeout_title;
            }

            @Override
            public int getMessageResId() {
                return R.string.otp_timeout_message;
            }
        }, CHALLENGE_RESPONSE {
            @Override
            public int getTitleResId() {
                return R.string.challenge_response_timeout_title;
            }

            @Override
            public int getMessageResId() {
                return R.string.challenge_response_timeout_message;
            }
        };

        public abstract int getTitleResId();

        public abstract int getMessageResId();
    }
}
