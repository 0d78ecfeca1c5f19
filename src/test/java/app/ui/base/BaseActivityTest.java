/*
 * Walks one FraudInfoActivity through setup, a progress dialog shown and hidden, and a pause and
 * resume three minutes apart. It reads its state from the view tree, the support action bar, the
 * fragment manager and the shadow's queue of started activities.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.activities.fraud.FraudInfoActivity;
import com.db.coo.secureauthenticator.activities.start.StartActivity;

import java.time.Duration;

import app.session.SessionTimeoutManager;
import dialog.ProgressDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A screen on the base activity (the fraud information screen) through its life: content from its
 * binding, the toolbar as action bar, the progress dialog, and the way back to the start screen
 * once the session has timed out.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void screenGetsBindingToolbarProgressAndTimeout() {
        // The singleton may still be timed out from another test, which would send this screen to
        // the start screen at once.
        SessionTimeoutManager.getInstance().setTimedOut(false);
        ActivityController<FraudInfoActivity> controller = Robolectric.buildActivity(FraudInfoActivity.class).setup();
        FraudInfoActivity screen = controller.get();

        assertNotNull(screen.findViewById(R.id.hbt_home));
        ActionBar actionBar = screen.getSupportActionBar();
        assertNotNull(actionBar);
        // The up indicator flag must be set in the display options; an action bar alone does not
        // pass.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        screen.showProgressDialog();
        // The dialog fragment arrives through a fragment transaction that only runs once the main
        // looper is idled, so each check follows an idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasProgressDialog(screen));
        screen.hideProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hasProgressDialog(screen));

        controller.pause();
        // Three minutes is the absence that ends the session in SessionTimeoutManagerTest. On
        // resume the screen then starts StartActivity.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        controller.resume();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Finds the dialog by type among the fragment manager's fragments, and returns false when none
     * are attached.
     */
    private static boolean hasProgressDialog(FraudInfoActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressDialogFragment) {
                return true;
            }
        }
        return false;
    }
}
