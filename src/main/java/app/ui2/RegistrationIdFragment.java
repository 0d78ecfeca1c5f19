/*
 * Collects a registration id in an input field driven by an in-app keyboard view. On Next it hands
 * the id to the host through RegistrationListener, and on Cancel it reports the cancel.
 * onCreateView inflates the binding, wires the input watchers and the keyboard, and binds the
 * buttons before it restores any id passed through newInstanceWithId, so the restored text already
 * runs through the watchers. The keyboard is shown when the field is clicked. It is hidden when
 * the field loses focus, when KeyboardListener invokes its callback, and on every onStop. Showing
 * it also scrolls the container to the bottom.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.db.coo.secureauthenticator.views.NoClipboardEditText;

import listener.KeyboardListener;
import kotlin.Unit;
import watcher.NextButtonWatcher;
import watcher.TextSizeWatcher;
import app.ui.binding.RegistrationBinding;
import app.ui3.TimerFragment;
import app.util.InputUtils;

import strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public class RegistrationIdFragment extends TimerFragment {
    private static final String ARG_REGISTRATION_ID = null;

    static {
        StringLookup.register(RegistrationIdFragment.class, 58);
    }

    public static RegistrationIdFragment newInstance() {
        return new RegistrationIdFragment();
    }

    public static RegistrationIdFragment newInstanceWithId(String registrationId) {
        RegistrationIdFragment fragment = new RegistrationIdFragment();

        Bundle args = new Bundle();
        // The id is stored as a Serializable but read back with getString; this works because the
        // stored value is a String.
        args.putSerializable(StringLookup.get(3290), registrationId);
        fragment.setArguments(args);
        return fragment;
    }

    private void restoreRegistrationId() {
        if (getArguments() != null) {
            // With no arguments the field is left as it is; with arguments but no id, the field is
            // set to an empty string.
            String registrationId = getArguments().getString(StringLookup.get(3290), "");
            binding.etRegistrationId.setText(registrationId);
        }
    }

    /**
     * Returns Unit to fit the callback vKeyboard.show takes. The scroll is posted, so it runs
     * on the UI thread after show returns.
     */
    private Unit scrollToBottomDeferred() {
        ScrollView svRegistrationContainer = binding.svRegistrationContainer;
        svRegistrationContainer.post(() -> scrollToBottom(svRegistrationContainer));
        return Unit.INSTANCE;
    }

    private static void scrollToBottom(ScrollView svRegistrationContainer) {
        // The target y is the container's bottom position in its parent, as getBottom reports it.
        svRegistrationContainer.smoothScrollTo(0, svRegistrationContainer.getBottom());
    }

    private void toggleKeyboard() {
        // This only shows the keyboard: a click while it is visible does not hide it. Hiding is
        // left to focus loss, the dismissal callback and onStop.
        if (binding.vKeyboard.getVisibility() != View.VISIBLE) {
            binding.vKeyboard.show(binding.svRegistrationContainer,
                    this::scrollToBottomDeferred);
        }
    }

    private void hideKeyboard() {
        // The visibility check makes this a no-op when the keyboard is already hidden, so its
        // several callers can call it freely.
        if (binding.vKeyboard.getVisibility() == View.VISIBLE) {
            binding.vKeyboard.hide(binding.svRegistrationContainer);
        }
    }

    private void bindButtons() {
        binding.hbtCancel.setOnClickListener(this::onCancelClicked);
        binding.hbtNext.setOnClickListener(this::onNextClicked);
    }

    private void setupInput() {
        NoClipboardEditText etRegistrationId = binding.etRegistrationId;

        NextButtonWatcher buttonStateWatcher = new NextButtonWatcher(binding.hbtNext, 6);
        // The Next button watcher is added before the size watcher, so it sees each text change
        // first.
        etRegistrationId.addTextChangedListener(buttonStateWatcher);
        etRegistrationId.addTextChangedListener(new TextSizeWatcher(etRegistrationId, getResources()
                .getDimension(R.dimen.code_input_hint_text_size),
                getResources().getDimension(R.dimen.code_input_text_size)));

        etRegistrationId.setOnClickListener(this::onInputClicked);
        etRegistrationId.setOnFocusChangeListener(this::onInputFocusChanged);

        binding.vKeyboard.setKeyboardListener(new KeyboardListener(etRegistrationId,
                this::onKeyboardDismissed));

        InputUtils.configureInput(binding.etRegistrationId);
    }

    private void onCancelClicked(View view) {
        fragmentListener.onCancelRequested();
    }

    private void onNextClicked(View view) {
        Editable text = binding.etRegistrationId.getText();
        // A null Editable sends nothing; an empty string is not filtered here and is passed on.
        if (text != null) {
            String registrationId = text.toString();
            fragmentListener.onNextRequested(registrationId);
        }
    }

    private void onInputClicked(View view) {
        toggleKeyboard();
    }

    private void onInputFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            hideKeyboard();
        }
    }

    /**
     * Returns Unit to match the callback type KeyboardListener takes.
     */
    private Unit onKeyboardDismissed() {
        RegistrationIdFragment.this.hideKeyboard();
        return Unit.INSTANCE;
    }

    //region Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof RegistrationListener)) {
            // Rejecting a host without RegistrationListener here means the click handlers need no
            // null check until onDetach clears the listener.
            throw new IllegalStateException(StringLookup.get(3292));
        }
        fragmentListener = (RegistrationListener) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = RegistrationBinding.inflate(inflater);
        setupInput();
        bindButtons();
        restoreRegistrationId();
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared; binding stays set after detach.
        fragmentListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden on every onStop, after the superclass call.
        hideKeyboard();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Either the title gets the timer or the input takes focus, never both.
        if (InputUtils.prefersTitleFocus(requireContext())) {
            startTimer(binding.tvRegistrationIdTitle);
        } else {
            // Gaining focus does not open the keyboard, because the focus handler only hides it;
            // only a click calls toggleKeyboard.
            binding.etRegistrationId.requestFocus();
        }
    }
    //endregion

    public interface RegistrationListener {
        void onNextRequested(String registrationId);
        void onCancelRequested();
    }

    private RegistrationListener fragmentListener;

    private RegistrationBinding binding;
}
