package app.util;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

/**
 * The home-up button of the activity's action bar, for fragments that hide it while shown. An
 * activity without an action bar is left alone.
 */
public final class ActionBarUtils {

    private ActionBarUtils() {
    }

    public static boolean isUpButtonVisible(Activity activity) {
        ActionBar actionBar = actionBar(activity);
        return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    public static void hideUpButton(Activity activity) {
        setUpButtonVisible(activity, false);
    }

    public static void setUpButtonVisible(Activity activity, boolean visible) {
        ActionBar actionBar = actionBar(activity);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visible);
        }
    }

    /**
     * Has the system bar insets applied again to the fragment's view once the bar changed.
     */
    public static void adjustView(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    private static ActionBar actionBar(Activity activity) {
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }
}
