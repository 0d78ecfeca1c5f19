/*
 * Base for the PIN screens: inflates a shared binding, fills title, subtitle, colours and
 * background from the subclass hooks, wires the on-screen keyboard to the PIN field and reports
 * each text change to the host. The host must implement PinChangeListener, checked in onAttach.
 * The typed PIN is kept across recreation through the saved state bundle and put back before the
 * change watcher is added, so restoring it reports nothing. When isUpButtonHandled is true, the
 * action bar's up button is hidden while attached and its earlier visibility restored on detach.
 */
package ui.pin;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.db.coo.secureauthenticator.R;

import app.ui.binding.PinBinding;
import app.ui3.TimerFragment;

import app.util.ActionBarUtils;
import app.util.TextHelper;
import listener.KeyboardListener;

import yekl.af;

import kotlin.Unit;

public abstract class PinFragment extends TimerFragment {
    private static final String PIN_VALUE_KEY = null;

    /**
     * Non-null only between onCreateView and onDestroyView; subclasses read it in onViewCreated.
     */
    protected PinBinding binding;
    private PinChangeListener listener;
    /**
     * Up-button visibility seen at attach, written back in onDetach.
     */
    private boolean isUpButtonVisible;
    /**
     * Exposed through getCanBeKeyboardShown; requestKeyboard sets it back to true.
     */
    private boolean canBeKeyboardShown = true;

    static {
        af.a(PinFragment.class, 177);
    }

    public boolean getCanBeKeyboardShown() {
        return canBeKeyboardShown;
    }

    public void setCanBeKeyboardShown(boolean canBeKeyboardShown) {
        this.canBeKeyboardShown = canBeKeyboardShown;
    }

    protected boolean isAlphaVisible() {
        return true;
    }

    protected boolean isUpButtonHandled() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                              @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        binding = PinBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Visibility is read before hiding so onDetach can restore the host's own setting.
        if (context instanceof AppCompatActivity && isUpButtonHandled()) {
            isUpButtonVisible = ActionBarUtils.isUpButtonVisible(getActivity());
            ActionBarUtils.hideUpButton(getActivity());
        }

        if (context instanceof PinChangeListener) {
            listener = (PinChangeListener) context;
        } else {
            throw new IllegalStateException(af.a(706));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // saved pin
        String pinValue = null;
        if (savedInstanceState != null) {
            // Null on first creation; initPin then sets empty text.
            pinValue = savedInstanceState.getString(af.a(707));
        }

        // ui
        setupViews();
        initPin(pinValue);
    }

    @Override
    public void onDetach() {
        if (isUpButtonHandled()) {
            ActionBarUtils.setUpButtonVisible(getActivity(), isUpButtonVisible);
        }
        listener = null;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // save pin
        if (binding != null) {
            final String pinValue = binding.etPin.getText().toString();
            outState.putString(af.a(707), pinValue);
        }
    }

    /**
     * Call only while the view exists; the binding is null otherwise. The clear is posted, so a
     * call from the field's own text listener runs after that listener returns.
     */
    public void clearPin() {
        final EditText field = binding.etPin;
        field.post(() -> field.getText().clear());
    }

    /**
     * Sets the views up again, as after creation. Does nothing while there is no view.
     */
    public void refreshPinFragment() {
        if (binding != null) {
            setupViews();
        }
    }

    public void requestKeyboard() {
        setCanBeKeyboardShown(true);
        // Posted so it runs on a later main-thread pass; showKeyboard checks the binding in case
        // the view was destroyed meanwhile.
        binding.etPin.post(this::showKeyboard);
    }

    public void hideKeyboard() {
        // Only hides the keyboard view; canBeKeyboardShown is left as it is.
        binding.vKeyboard.setVisibility(View.GONE);
    }

    protected int getBackgroundRes() {
        return R.color.colorPrimary;
    }

    protected int getTitleColorRes() {
        return R.color.lavender100;
    }

    protected int getSubtitleColorRes() {
        return R.color.lavender100;
    }

    protected abstract int getTitleRes();
    protected abstract int getSubtitleRes();

    private void initPin(@Nullable String pinValue) {
        // Keeps accessibility services from reading out the PIN field.
        binding.etPin.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        binding.etPin.setText(pinValue);
        // The cursor goes to the end of restored text so further digits append.
        binding.etPin.setSelection(binding.etPin.length());
        binding.etPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including deletes and clearPin, reports the full current text, while
                // the fragment has a listener: a posted clear may run after onDetach.
                if (listener != null) {
                    listener.onPinChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupViews() {
        // Submitting from the keyboard only hides it; PIN handling happens through the text
        // watcher.
        binding.vKeyboard.setKeyboardListener(new KeyboardListener(binding.etPin, this::onKeyboardSubmit));
        binding.tvTitle.setText(getTitleRes());
        binding.tvSubtitle.setText(getSubtitleRes());
        TextHelper.applyStyle(binding.tvSubtitle);
        binding.tcivBackground.setImageResource(getBackgroundRes());
        binding.ivAlpha.setVisibility(isAlphaVisible() ? View.VISIBLE : View.GONE);
        // PIN length 6 applies to every subclass; no hook overrides it.
        binding.etPin.setPinLength(6);

        // Colours need a context; without one the layout's colours stay.
        if (getContext() != null) {
            binding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), getTitleColorRes()));
            binding.tvSubtitle.setTextColor(ContextCompat.getColor(getContext(), getSubtitleColorRes()));
        }
    }

    private Unit onKeyboardSubmit() {
        hideKeyboard();
        // Returns Unit so the method reference fits KeyboardListener's Kotlin callback type.
        return Unit.INSTANCE;
    }

    private void showKeyboard() {
        // The posted call may run after onDestroyView; then there is no view to show.
        if (binding != null) {
            binding.vKeyboard.setVisibility(View.VISIBLE);
        }
    }
}
