package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.error.ErrorType;
import app.ui.binding.ErrorBinding;

/**
 * Full-screen notice, in the review screen's container, that the server did not accept the
 * transaction's validation. Done hands back to the host, which must implement Listener.
 */
public class TransactionValidationDialog extends Fragment {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MESSAGE = "arg_message";

    private ErrorBinding binding;
    private Listener listener;

    public static TransactionValidationDialog newInstance(ErrorType errorType) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, errorType.titleResId());
        args.putInt(ARG_MESSAGE, errorType.messageResId());
        TransactionValidationDialog fragment = new TransactionValidationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof Listener)) {
            throw new IllegalStateException(context + " must implement TransactionValidationDialog.Listener");
        }
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ErrorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvTitle.setText(requireArguments().getInt(ARG_TITLE));
        binding.tvMessage.setText(requireArguments().getInt(ARG_MESSAGE));
        binding.hbtDone.setOnClickListener(v -> listener.onDialogDismissed());
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    public interface Listener {
        void onDialogDismissed();
    }
}
