package aboutcontract;

import com.db.coo.secureauthenticator.defaults.about.SoftwareLicenceEntry;

import java.util.List;

import app.session.DeviceInfo;
import app.ui3.ScreenCallbacks;

/**
 * The about screen: device details, the list of software licences and the link of a licence.
 */
public interface AboutViewContract extends ScreenCallbacks {

    void displaySoftwareLicences(List<SoftwareLicenceEntry> licences);

    void displayDeviceInfo(DeviceInfo deviceInfo);

    void openLink(String link);
}
