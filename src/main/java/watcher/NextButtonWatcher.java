package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the Next button once the text has at least the given number of characters.
 */
public class NextButtonWatcher implements TextWatcher {

    private final View nextButton;
    private final int minLength;

    public NextButtonWatcher(View nextButton, int minLength) {
        this.nextButton = nextButton;
        this.minLength = minLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        nextButton.setEnabled(s.length() >= minLength);
    }
}
