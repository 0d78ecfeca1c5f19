/*
 * Shows the choice between offline activation, online activation and help, and passes each button
 * click to the host's Listener. onAttach takes the listener from the host, and onCreateView
 * inflates the layout and wires the buttons. onDestroyView and onDetach clear these references, so
 * after teardown the fragment holds neither its views nor its host.
 */
package activation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding.ChooseActivationBinding;

/**
 * Home's content while no token is activated: the choice between offline and online activation,
 * and help.
 */
public class TokenListFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach. The click handlers use it without a null check,
     * which holds because the view is only created after attach.
     */
    private Listener fragmentListener;
    /**
     * Only valid between onCreateView and onDestroyView.
     */
    private ChooseActivationBinding binding;

    /**
     * Must run after the binding is inflated, or the button fields are not yet reachable.
     */
    private void bindButtons() {
        binding.hbtActivateOffline.setOnClickListener(this::onOfflineClick);
        binding.hbtActivateOnline.setOnClickListener(this::onOnlineClick);
        binding.hbtHelp.setOnClickListener(this::onHelpClick);
    }

    private void onOfflineClick(View unused) {
        fragmentListener.onOfflineActivationSelected();
    }

    private void onOnlineClick(View unused) {
        fragmentListener.onOnlineActivationSelected();
    }

    private void onHelpClick(View unused) {
        fragmentListener.onHelpRequested();
    }

    public static TokenListFragment newInstance() {
        return new TokenListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Listener, as for the menu it replaces.
        if (context instanceof Listener) {
            fragmentListener = (Listener) context;
        } else {
            throw new IllegalStateException(context + " must implement TokenListFragment.Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChooseActivationBinding.inflate(inflater, container, false);
        bindButtons();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding frees the view hierarchy while the fragment instance may live on.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        fragmentListener = null;
        super.onDetach();
    }

    /**
     * The host implements this; each method matches one button.
     */
    public interface Listener {
        void onOfflineActivationSelected();

        void onOnlineActivationSelected();

        void onHelpRequested();
    }
}
