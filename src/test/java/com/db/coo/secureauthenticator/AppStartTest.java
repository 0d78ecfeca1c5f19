/*
 * Checks the manifest's Application class and its framework initializer, then starts the launcher
 * through LauncherHost. It expects a splash screen with its loading animation view and a non-empty
 * screenshot file at target/screen.png. Native graphics mode makes Robolectric draw real pixels
 * for that image.
 */
package com.db.coo.secureauthenticator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.db.coo.secureauthenticator.activities.splash.SplashActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start command: the Application from the manifest, then the launcher screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void appStartsOnItsLauncherScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DbApplication);
        assertNotNull(DbApplication.getInstance().getDpAppsFrameworkInitializer());

        // The list holds the opened screens with the launcher screen first.
        List<Activity> screens = LauncherHost.start();

        assertTrue(screens.get(0) instanceof SplashActivity);
        assertNotNull(screens.get(0).findViewById(R.id.ivLoadingAnimation));
        assertTrue(new File("target/screen.png").length() > 0);
    }
}
