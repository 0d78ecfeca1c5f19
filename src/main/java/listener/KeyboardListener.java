package listener;

import android.text.Editable;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Receives the keys of the app's KeyboardView and types them into one input field. The hide key
 * hands over to the screen's callback, which closes the keyboard.
 */
public class KeyboardListener {

    private final EditText editText;
    private final Function0<Unit> onHide;

    public KeyboardListener(EditText editText, Function0<Unit> onHide) {
        this.editText = editText;
        this.onHide = onHide;
    }

    /**
     * Inserts the digit at the cursor. The field's input filters apply, so a length limit stops
     * further digits.
     */
    public void onDigitClicked(String digit) {
        Editable text = editText.getText();
        if (text != null) {
            text.replace(selectionStart(), selectionEnd(), digit);
        }
    }

    /**
     * Removes the selection, or the character before the cursor when nothing is selected.
     */
    public void onDeleteClicked() {
        Editable text = editText.getText();
        int start = selectionStart();
        int end = selectionEnd();
        if (text == null) {
            return;
        }
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(start - 1, start);
        }
    }

    public void onHideClicked() {
        onHide.invoke();
    }

    /**
     * A field that never had a cursor reports -1; the cursor then counts as being at the end.
     */
    private int selectionStart() {
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        return start < 0 ? editText.length() : start;
    }

    private int selectionEnd() {
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        return end < 0 ? editText.length() : end;
    }
}
