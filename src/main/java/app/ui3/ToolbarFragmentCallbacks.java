/*
 * Sets the toolbar title each time a fragment resumes. A scanner fragment gets a fixed single-line
 * title and its title view is handed to the listener; any other fragment gets the two-line title.
 */
package app.ui3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.scanner.ScannerFragment;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.views.DbsaToolbar;

public class ToolbarFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    private final DbsaToolbar dbsaToolbar;
    private final ViewListener listener;

    public ToolbarFragmentCallbacks(DbsaToolbar dbsaToolbar, ViewListener listener) {
        this.dbsaToolbar = dbsaToolbar;
        this.listener = listener;
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
        super.onFragmentResumed(fm, fragment);

        // Because this runs on every resume, returning to the scanner fragment restores its
        // single-line title and notifies the listener again.
        if (fragment instanceof ScannerFragment) {
            dbsaToolbar.setSingleLineTitle(R.string.title_obneza_detail);
            listener.onViewReady(dbsaToolbar.getSingleLineTitleView());
        } else {
            dbsaToolbar.showTwoLineTitle();
        }
    }
}
