package app.session;

import android.app.Activity;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.screen.ScreenListener;

/**
 * The app-wide session timeout: a session ends when the app's screens were away (paused) for
 * longer than the inactivity limit. Screens report their pauses and resumes; a resume after a
 * long enough absence marks the session timed out until a PIN check starts a new one.
 */
public final class SessionTimeoutManager {

    /**
     * Three minutes away from the app end the session, the same wait as the application reset.
     */
    static final long INACTIVITY_TIMEOUT_MS = 180000L;

    private static final SessionTimeoutManager INSTANCE = new SessionTimeoutManager();

    private long pausedAt = -1L;
    private boolean timedOut;

    private SessionTimeoutManager() {
    }

    public static SessionTimeoutManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityPaused(Activity activity) {
        pausedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Checks the time since the last pause, then tells the screen's fragments that listen whether
     * the session has timed out.
     */
    public void onActivityResumed(Activity activity) {
        boolean expired;
        synchronized (this) {
            if (pausedAt >= 0 && SystemClock.elapsedRealtime() - pausedAt >= INACTIVITY_TIMEOUT_MS) {
                timedOut = true;
            }
            pausedAt = -1L;
            expired = timedOut;
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ScreenListener) {
                    ((ScreenListener) fragment).onTimeoutChanged(expired);
                }
            }
        }
    }

    public synchronized boolean isTimedOut() {
        return timedOut;
    }

    public synchronized void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }
}
