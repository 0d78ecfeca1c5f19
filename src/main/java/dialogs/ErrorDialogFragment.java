package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.error.DefaultErrorType;
import app.error.ErrorType;
import app.ui.binding.ErrorBinding;

/**
 * Full-screen error shown in a screen's container. An error that is not an ErrorType shows the
 * default one. Done hands back to the host, which must implement Listener.
 */
public class ErrorDialogFragment extends Fragment {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MESSAGE = "arg_message";

    private ErrorBinding binding;
    private Runnable done;

    public static ErrorDialogFragment newInstance(Throwable error) {
        ErrorType errorType = error instanceof ErrorType ? (ErrorType) error : new DefaultErrorType();
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(arguments(errorType));
        return fragment;
    }

    /**
     * Only the error's resource ids go into the arguments, since not every error can be saved.
     */
    static Bundle arguments(ErrorType errorType) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, errorType.titleResId());
        args.putInt(ARG_MESSAGE, errorType.messageResId());
        return args;
    }

    /**
     * What Done does: hand back to the host through the listener it must implement.
     */
    protected Runnable doneAction(Context host) {
        if (!(host instanceof Listener)) {
            throw new IllegalStateException(host + " must implement ErrorDialogFragment.Listener");
        }
        return ((Listener) host)::goBack;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        done = doneAction(context);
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
        binding.hbtDone.setOnClickListener(v -> done.run());
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        done = null;
        super.onDetach();
    }

    public interface Listener {
        void goBack();
    }
}
