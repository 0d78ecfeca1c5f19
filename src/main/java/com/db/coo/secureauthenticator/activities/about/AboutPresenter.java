package com.db.coo.secureauthenticator.activities.about;

import aboutcontract.AboutPresenterContract;
import aboutcontract.AboutViewContract;

import com.db.coo.secureauthenticator.defaults.about.SoftwareLicenceEntry;

import app.ui3.BasePresenter;
import deviceinfo.DeviceInfoClient;
import licence.LicenceLoader;
import app.session.DeviceInfo;

import app.callbacks.m_2;

import java.util.List;

public class AboutPresenter extends BasePresenter implements AboutPresenterContract {

    private final DeviceInfoClient.ClientBuilder deviceInfoRetriever;
    private final LicenceLoader softwareLicencesDataProvider;

    AboutPresenter(AboutViewContract view, DeviceInfoClient.ClientBuilder deviceInfoRetriever,
            LicenceLoader softwareLicencesDataProvider) {
        super(view);
        this.deviceInfoRetriever = deviceInfoRetriever;
        this.softwareLicencesDataProvider = softwareLicencesDataProvider;
    }


    /**
     * Licences load only after device info has been shown, so the two loads run one after another.
     */
    private void showDeviceInfo(DeviceInfo deviceInfo) {
        ((AboutViewContract) host).displayDeviceInfo(deviceInfo);
        loadSoftwareLicences();
    }

    /**
     * Started by start(); its result in turn triggers loadSoftwareLicences.
     */
    private void loadDeviceInfo() {
        h6.b_2 deviceInforLoadSubscription = m_2.n(deviceInfoRetriever::build)
                .v(x6.a_2.c())
                .q(f6.b_2.e())
                .s(this::showDeviceInfo);
        disposables.a(deviceInforLoadSubscription);
    }

    /**
     * host is cast when this runs, so it must implement AboutViewContract.
     */
    private void loadSoftwareLicences()  {
        m_2<List<SoftwareLicenceEntry>> loadSoftwareLicencesObservable = m_2.n(softwareLicencesDataProvider::loadLicences)
                .v(x6.a_2.c())
                .q(f6.b_2.e());
            AboutViewContract view = (AboutViewContract) host;
            h6.b_2 licencesLoadSubscription = loadSoftwareLicencesObservable.s(view::displaySoftwareLicences);
            disposables.a(licencesLoadSubscription);
    }

    /**
     * The entry's link is passed to the view as is.
     */
    @Override
    public void onLicenceSelected(SoftwareLicenceEntry entry) {
        ((AboutViewContract) host).openLink(entry.getLink());
    }

    @Override
    public void start() {
        loadDeviceInfo();
    }
}
