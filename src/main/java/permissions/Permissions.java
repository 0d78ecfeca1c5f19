package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The runtime permissions the app asks for: the camera (request code 2) and, from Android 13 on,
 * notifications (request code 3). The activity hears the answer in onRequestPermissionsResult.
 */
public final class Permissions {

    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int NOTIFICATION_REQUEST_CODE = 3;

    private Permissions() {
    }

    /**
     * One permission: whether it must be asked for, whether it is granted, and the request.
     */
    public interface PermissionsChecker {
        boolean isRequired();

        boolean isGranted();

        void request();
    }

    /**
     * The camera permission alone.
     */
    public static PermissionsChecker forActivity(Activity activity) {
        Checker checker = new Checker(activity);
        return new PermissionsChecker() {
            @Override
            public boolean isRequired() {
                return true;
            }

            @Override
            public boolean isGranted() {
                return checker.hasCameraPermission();
            }

            @Override
            public void request() {
                checker.requestCameraPermission();
            }
        };
    }

    /**
     * Both permissions; as a PermissionsChecker it stands for the notification permission.
     */
    public static Checker create(Activity activity) {
        return new Checker(activity);
    }

    public static final class Checker implements PermissionsChecker {

        private final Activity activity;

        private Checker(Activity activity) {
            this.activity = activity;
        }

        private boolean isGranted(String permission) {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }

        public boolean hasCameraPermission() {
            return isGranted(Manifest.permission.CAMERA);
        }

        public void requestCameraPermission() {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }

        /**
         * Before Android 13 notifications need no runtime permission.
         */
        @Override
        public boolean isRequired() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }

        @Override
        public boolean isGranted() {
            return hasNotificationPermission();
        }

        @Override
        public void request() {
            requestNotificationPermission();
        }

        public boolean hasNotificationPermission() {
            return !isRequired() || isGranted(Manifest.permission.POST_NOTIFICATIONS);
        }

        public boolean shouldRequestNotificationPermission() {
            return !hasNotificationPermission();
        }

        public void requestNotificationPermission() {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_REQUEST_CODE);
        }
    }
}
