package viewutils;

import android.widget.EditText;

import java.lang.ref.WeakReference;

import utils.KeyboardUtils;
import utils.ViewUtils;

/**
 * The system keyboard for a field shown in a dialog. dismissKeyboard closes it on the field it was
 * last opened on.
 */
public final class StringChecks {

    private static WeakReference<EditText> keyboardField = new WeakReference<>(null);

    private StringChecks() {
    }

    public static void showKeyboard(EditText editText) {
        keyboardField = new WeakReference<>(editText);
        KeyboardUtils.showKeyboard(editText);
    }

    public static void dismissKeyboard() {
        EditText editText = keyboardField.get();
        if (editText != null) {
            ViewUtils.hideKeyboard(editText);
        }
    }
}
