/*
 * Screen callbacks extended to read the notification setting, set its check and open the next
 * screen.
 */
package pushcontract;

import app.ui3.ScreenCallbacks;

public interface PushNotificationView extends ScreenCallbacks {

    boolean isNotificationsEnabled();

    void setNotificationsChecked(boolean checked);

    void openNextScreen();
}
