package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Gives the field one text size (in pixels) while it is empty and shows its hint, and another
 * once text is entered.
 */
public class TextSizeWatcher implements TextWatcher {

    private final EditText editText;
    private final float hintTextSize;
    private final float textSize;

    public TextSizeWatcher(EditText editText, float hintTextSize, float textSize) {
        this.editText = editText;
        this.hintTextSize = hintTextSize;
        this.textSize = textSize;
        afterTextChanged(editText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, s.length() == 0 ? hintTextSize : textSize);
    }
}
