package app.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

/**
 * Input fields typed on the app's own keyboard.
 */
public final class InputUtils {

    private InputUtils() {
    }

    /**
     * The system keyboard stays closed when the field gets focus; the app's keyboard is used
     * instead.
     */
    public static void configureInput(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * With a screen reader exploring by touch, the screen's title gets focus first rather than the
     * input.
     */
    public static boolean prefersTitleFocus(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isTouchExplorationEnabled();
    }
}
