package dialogs;

import android.content.Context;

import app.error.ErrorType;

/**
 * Full-screen notice, in the review screen's container, that the server did not accept the
 * transaction's validation. Done hands back to the host, which must implement Listener.
 */
public class TransactionValidationDialog extends ErrorDialogFragment {

    public static TransactionValidationDialog newInstance(ErrorType errorType) {
        TransactionValidationDialog fragment = new TransactionValidationDialog();
        fragment.setArguments(arguments(errorType));
        return fragment;
    }

    @Override
    protected Runnable doneAction(Context host) {
        if (!(host instanceof Listener)) {
            throw new IllegalStateException(host + " must implement TransactionValidationDialog.Listener");
        }
        return ((Listener) host)::onDialogDismissed;
    }

    public interface Listener {
        void onDialogDismissed();
    }
}
