/*
 * Checks the request codes and permission names the Permissions helpers hand to the activity,
 * reading them back from Robolectric's ShadowActivity, and that a CAMERA grant on the application
 * shows up in both checkers.
 */
package permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /** The activities tell the answers apart by these codes: 2 camera, 3 notifications. */
    @Test
    public void requestsUseCodeTwoForTheCameraAndThreeForNotifications() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Permissions.Checker checker = Permissions.create(activity);
        ShadowActivity shadow = shadowOf(activity);

        // A new activity does not have the notification permission, so a request is due.
        assertTrue(checker.shouldRequestNotificationPermission());
        checker.requestNotificationPermission();
        assertEquals(3, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadow.getLastRequestedPermission().requestedPermissions);

        Permissions.PermissionsChecker camera = Permissions.forActivity(activity);
        // CAMERA is not granted until the application's shadow grants it below.
        assertFalse(camera.isGranted());
        camera.request();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // The grant is made on the application, so both checker objects see it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(camera.isGranted());
        assertTrue(checker.hasCameraPermission());
    }
}
