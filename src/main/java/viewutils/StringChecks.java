package viewutils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * The soft keyboard for a dialog's text field: shown for the field, dismissed for the field it was
 * last shown for.
 */
public final class StringChecks {

    private static WeakReference<EditText> keyboardField = new WeakReference<>(null);

    private StringChecks() {
    }

    public static void showKeyboard(EditText field) {
        field.requestFocus();
        keyboardField = new WeakReference<>(field);
        inputMethodManager(field).showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void dismissKeyboard() {
        EditText field = keyboardField.get();
        if (field != null) {
            inputMethodManager(field).hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }

    private static InputMethodManager inputMethodManager(EditText field) {
        return (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
