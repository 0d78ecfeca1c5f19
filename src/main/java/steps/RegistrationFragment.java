package steps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding.ChooseActivationBinding;

/**
 * The choice between offline and online activation, shown when none was chosen before, and the
 * way to the help screen.
 */
public class RegistrationFragment extends Fragment {

    private RegistrationCallback callback;

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof RegistrationCallback)) {
            throw new IllegalStateException(context + " must implement RegistrationFragment.RegistrationCallback");
        }
        callback = (RegistrationCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChooseActivationBinding binding = ChooseActivationBinding.inflate(inflater, container, false);
        binding.hbtActivateOffline.setOnClickListener(view -> callback.onConfirmed());
        binding.hbtActivateOnline.setOnClickListener(view -> callback.onResetRequested());
        binding.hbtHelp.setOnClickListener(view -> callback.onCancelled());
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    public interface RegistrationCallback {
        /**
         * Offline activation was chosen.
         */
        void onConfirmed();

        /**
         * Online activation was chosen.
         */
        void onResetRequested();

        /**
         * Help was asked for.
         */
        void onCancelled();
    }
}
