/*
 * Declares screen callbacks for hiding the keyboard and switching a loading state on or off.
 */
package presenter;

import app.ui3.ScreenCallbacks;

public interface ActivationView extends ScreenCallbacks {
    void hideKeyboard();
    void setLoading(boolean loading);
}
