/*
 * Holds the notification settings logic: start copies the system notification state into the
 * view's switch, and any switch change just asks the view to open the next screen.
 */
package com.db.coo.secureauthenticator.activities.settings.notification;

import app.ui3.BasePresenter;

import pushcontract.PushNotificationPresenter;
import pushcontract.PushNotificationView;

public class PushNotificationSettingsPresenter extends BasePresenter<PushNotificationView> implements PushNotificationPresenter {

    PushNotificationSettingsPresenter(PushNotificationView host) {
        super(host);
    }

    @Override
    public void onSwitchChanged() {
        host.openNextScreen();
    }

    @Override
    public void start() {
        host.setNotificationsChecked(host.isNotificationsEnabled());
    }
}
