/*
 * Moves the Robolectric clock between pause and resume of one activity to find where the session
 * timeout lies and how an attached fragment hears of it. SessionTracker's PIN notice is the way
 * out of the timed-out state that is shown.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import app.screen.ScreenListener;

@RunWith(RobolectricTestRunner.class)
public class SessionTimeoutManagerTest {

    /**
     * Records each onTimeoutChanged value in order, so the test can see what each resume reported.
     */
    public static class ListeningFragment extends Fragment implements ScreenListener {
        final List<Boolean> heard = new ArrayList<>();

        @Override
        public void onTimeoutChanged(boolean timedOut) {
            heard.add(timedOut);
        }
    }

    /** A short absence keeps the session; three minutes away end it until the PIN check. */
    @Test
    public void sessionTimesOutAfterThreeMinutesAwayAndAPinCheckStartsANewOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListeningFragment fragment = new ListeningFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        SessionTimeoutManager manager = SessionTimeoutManager.getInstance();
        // The manager is a singleton shared with other tests, so its state is reset before the
        // first resume.
        manager.setTimedOut(false);
        manager.onActivityResumed(activity);

        manager.onActivityPaused(activity);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        manager.onActivityResumed(activity);
        // Two minutes away stays under the limit, and the three minutes of the next absence cross
        // it.
        assertFalse(manager.isTimedOut());

        manager.onActivityPaused(activity);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        manager.onActivityResumed(activity);
        assertTrue(manager.isTimedOut());
        // Each of the three resumes reported to the fragment: false, false, then true.
        assertEquals(List.of(false, false, true), fragment.heard);

        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        manager.onActivityResumed(activity);
        // A later resume without a pause keeps the session timed out. Only notifyPinVerified
        // clears it.
        assertTrue(manager.isTimedOut());

        SessionTracker.getInstance().notifyPinVerified();
        assertFalse(manager.isTimedOut());
    }
}
