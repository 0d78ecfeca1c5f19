/*
 * Runs the screen-level RASP check and the splash RASP flow on a Robolectric AppCompatActivity,
 * changing secure and global settings through its ContentResolver and installing packages through
 * the package manager's shadow. JUnit builds a new instance for each test, so each test starts
 * from default settings with a fresh activity.
 */
package rasp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activation.ActivationCallbacks;
import activation.SplashFlows;
import app.rasp.RaspDialogType;
import app.security.RaspManager;
import app.security.config.RaspConfiguration;
import dpapps.DpAppsFramework;

@RunWith(RobolectricTestRunner.class)
public class RaspChecksTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final ContentResolver resolver = activity.getContentResolver();

    private boolean screenCheck() {
        // blockingGet waits for the single result of the checks; true means something was found.
        return new RaspManager(activity, new RaspConfiguration()).runChecks().blockingGet();
    }

    /** The screens warn about a keyboard that does not come with the system, and only then. */
    @Test
    public void screensFlagAKeyboardThatIsNotTheSystems() {
        assertFalse(screenCheck());
        // Points the default keyboard at a package that is not installed, which counts as a
        // keyboard that does not come with the system.
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.keys/.Ime");
        assertTrue(screenCheck());

        PackageInfo keyboard = new PackageInfo();
        keyboard.packageName = "com.example.keys";
        keyboard.applicationInfo = new ApplicationInfo();
        keyboard.applicationInfo.packageName = keyboard.packageName;
        // Installing the same package with FLAG_SYSTEM makes the keyboard count as the system's,
        // so the warning goes away.
        keyboard.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(activity.getPackageManager()).installPackage(keyboard);
        assertFalse(screenCheck());
    }

    /** Without a device-wide finding the framework starts and activation is asked for; ADB on is one. */
    @Test
    public void startGoesOnWithoutAFindingAndAdbSwitchedOnIsOne() {
        List<String> heard = new ArrayList<>();
        // Each callback records its name, so the list shows which ones fired and in what order.
        ActivationCallbacks callbacks = new ActivationCallbacks() {
            public void onCancelled() { heard.add("cancelled"); }
            public void onActivationRequested() { heard.add("activation"); }
            public void onViewReady() { heard.add("ready"); }
            public void onValidationError(int action) { heard.add("error " + action); }
        };
        RaspInfo info = RaspInfo.read(activity);
        // The default Robolectric settings give no device-wide finding.
        assertNull(info.getWarning());
        DpAppsFramework.Initializer initializer = DpAppsFramework.createInitializer();
        SplashFlows.buildRasp(activity, initializer, info, callbacks);
        // Runs the work the flow posted to the main looper before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(initializer.isInitialized());
        assertEquals(List.of("activation"), heard);

        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
        // Setting ADB_ENABLED to 1 alone makes read report ADB_ACTIVE.
        assertEquals(RaspDialogType.ADB_ACTIVE, RaspInfo.read(activity).getWarning());
    }
}
