package pushcontract;

import app.ui3.Presenter;

/**
 * start syncs the switch with the system setting; a toggle asks for the system settings screen.
 */
public interface PushNotificationPresenter extends Presenter {

    void onSwitchChanged();
}
