/*
 * Passes a view to a listener once that view is ready.
 */
package app.ui3;

import android.view.View;

public interface ViewListener {
    void onViewReady(View view);
}
