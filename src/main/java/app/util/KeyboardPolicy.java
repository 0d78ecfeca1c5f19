package app.util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.db.coo.secureauthenticator.DbApplication;

/**
 * Decides whether the screens may bring up the app's own keyboard by themselves. While a screen
 * reader explores the screen by touch, the keyboard is not put up on focus; the user opens it.
 */
public final class KeyboardPolicy {

    private static final KeyboardPolicy INSTANCE = new KeyboardPolicy();

    private KeyboardPolicy() {
    }

    public static KeyboardPolicy getInstance() {
        return INSTANCE;
    }

    public boolean isKeyboardDisabled() {
        AccessibilityManager manager = (AccessibilityManager) DbApplication.getInstance()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
