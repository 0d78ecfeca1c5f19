package aboutcontract;

import com.db.coo.secureauthenticator.defaults.about.SoftwareLicenceEntry;

import app.ui3.Presenter;

/**
 * What the about screen asks of its presenter: start loads the device info and then the licences.
 */
public interface AboutPresenterContract extends Presenter {

    void onLicenceSelected(SoftwareLicenceEntry entry);
}
