/*
 * Runs ServiceManager with the app's startup providers in Robolectric and an RxJava TestScheduler
 * in place of the computation scheduler, so the session reset can be checked at exact virtual
 * times. SessionTimeoutManager is one shared instance, so its flag is cleared before and after
 * each test.
 */
package service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.session.SessionTimeoutManager;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    private final TestScheduler clock = new TestScheduler();

    /**
     * What the system does when the app's process starts: the process takes the package's name
     * and the manifest's providers start.
     */
    @Before
    public void setUp() {
        SessionTimeoutManager.getInstance().setTimedOut(false);
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.db.coo.secureauthenticator.androidx-startup");
    }

    @After
    public void tearDown() {
        // Removing the scheduler handler lets later tests use real computation schedulers.
        RxJavaPlugins.reset();
        SessionTimeoutManager.getInstance().setTimedOut(false);
    }

    @Test
    public void theResetWorkerEndsTheSessionThreeMinutesAfterItStarts() throws Exception {
        // From here the computation scheduler's timers move only when clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        assertFalse(ServiceManager.isRunning());
        ServiceManager.start();
        assertTrue(ServiceManager.isRunning());

        // WorkManager starts its workers from the main thread.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of idling and 100 ms sleeps give the workers about two seconds of real
            // time to start.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // 179 s leaves the session open; the next second reaches 180 s, three minutes.
        clock.advanceTimeBy(179, TimeUnit.SECONDS);
        assertFalse(SessionTimeoutManager.getInstance().isTimedOut());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // Waits up to 50 rounds of 100 ms, about five seconds, for the service to stop.
        for (int i = 0; i < 50 && ServiceManager.isRunning(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(SessionTimeoutManager.getInstance().isTimedOut());
        assertFalse(ServiceManager.isRunning());
    }
}
