/*
 * Loads the About screen's data off the main thread and hands it to the view in sequence. start
 * builds device info on the io scheduler and gives it to the view on the main thread. It then
 * loads licences the same way. Selecting a licence forwards its link to the view's openLink. Each
 * subscription is kept in the inherited disposables.
 */
package com.db.coo.secureauthenticator.activities.about;

import aboutcontract.AboutPresenterContract;
import aboutcontract.AboutViewContract;

import com.db.coo.secureauthenticator.defaults.about.SoftwareLicenceEntry;

import app.ui3.BasePresenter;
import deviceinfo.DeviceInfoClient;
import licence.LicenceLoader;
import app.session.DeviceInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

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


    private void showDeviceInfo(DeviceInfo deviceInfo) {
        ((AboutViewContract) host).displayDeviceInfo(deviceInfo);
        // Licences load only after device info arrives. If building device info fails, licences
        // never load, and the error goes to the RxJava handler set in DbApplication, since
        // subscribe has no error callback.
        loadSoftwareLicences();
    }

    private void loadDeviceInfo() {
        Disposable deviceInforLoadSubscription = Single.fromCallable(deviceInfoRetriever::build)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDeviceInfo);
        disposables.add(deviceInforLoadSubscription);
    }

    private void loadSoftwareLicences()  {
        // fromCallable calls loadLicences only when subscribed, on an io thread, and observeOn
        // delivers the list on the main thread.
        Single<List<SoftwareLicenceEntry>> loadSoftwareLicencesObservable = Single.<List<SoftwareLicenceEntry>>fromCallable(softwareLicencesDataProvider::loadLicences)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
            // host is the view passed to the constructor, cast to reach displaySoftwareLicences.
            AboutViewContract view = (AboutViewContract) host;
            Disposable licencesLoadSubscription = loadSoftwareLicencesObservable.subscribe(view::displaySoftwareLicences);
            disposables.add(licencesLoadSubscription);
    }

    @Override
    public void onLicenceSelected(SoftwareLicenceEntry entry) {
        ((AboutViewContract) host).openLink(entry.getLink());
    }

    @Override
    public void start() {
        loadDeviceInfo();
    }
}
