/*
 * Opens the soft keyboard on a view by focusing it, then asking the system's input method service
 * to show input for it.
 */
package utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Focuses the view and opens the soft keyboard on it.
     */
    public static void showKeyboard(View view) {
        // Focus comes first, because the input method shows input only for the view that has
        // focus.
        view.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
