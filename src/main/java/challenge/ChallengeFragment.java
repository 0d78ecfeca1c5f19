/*
 * Collects a challenge on the in-app keyboard and passes the typed text to the host. onAttach
 * takes the host as Listener and onCreateView wires the keyboard, the field and the generate
 * button through the binding. onDestroyView and onDetach clear the binding and listener again, so
 * the handlers only work while both the view and the host are present.
 */
package challenge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding.ChallengeBinding;

import kotlin.Unit;

import listener.KeyboardListener;

/**
 * The challenge entry: the challenge is typed on the app's keyboard and handed to the screen,
 * which must implement Listener, to compute its response.
 */
public class ChallengeFragment extends Fragment {

    private ChallengeBinding binding;
    private Listener listener;

    public static ChallengeFragment newInstance() {
        return new ChallengeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking at attach time makes a host without Listener fail at once, not at the first
        // button press.
        if (!(context instanceof Listener)) {
            throw new IllegalStateException(context + " must implement ChallengeFragment.Listener");
        }
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChallengeBinding.inflate(inflater, container, false);
        binding.vKeyboard.setKeyboardListener(new KeyboardListener(binding.etChallenge, this::hideKeyboard));
        binding.etChallenge.setOnClickListener(this::onChallengeClicked);
        binding.hbtGenerateResponse.setOnClickListener(this::onGenerateClicked);
        return binding.getRoot();
    }

    private void onChallengeClicked(View view) {
        // A tap on the field only shows the keyboard when it is hidden; tapping again while it is
        // up does nothing.
        if (binding.vKeyboard.getVisibility() != View.VISIBLE) {
            binding.vKeyboard.show(binding.svChallengeContainer, () -> Unit.INSTANCE);
        }
    }

    /**
     * Returns Unit so it can be handed to KeyboardListener as its close action.
     */
    private Unit hideKeyboard() {
        binding.vKeyboard.hide(binding.svChallengeContainer);
        return Unit.INSTANCE;
    }

    private void onGenerateClicked(View view) {
        // The text goes to the host as typed, empty included; nothing is checked here.
        listener.onResponseEntered(binding.etChallenge.getText().toString());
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
        void onResponseEntered(String challenge);
    }
}
