/*
 * Shows the About screen: device details and a list of software licences whose entries open a link
 * when chosen. The activity inflates its AboutScreenBinding and builds an AboutPresenter from a
 * device-info builder and a licence loader. It starts the presenter in onCreate and stops it in
 * onPause. The presenter calls back displayDeviceInfo, then displaySoftwareLicences, and calls
 * openLink when a licence row is selected.
 */
package com.db.coo.secureauthenticator.activities.about;

import aboutcontract.AboutPresenterContract;
import aboutcontract.AboutViewContract;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;
import app.ui.binding.AboutScreenBinding;
import deviceinfo.DeviceInfoClient;
import licence.LicenceLoader;
import licenceviews.SoftwareLicenceItemView;
import app.session.DeviceInfo;

import com.db.coo.secureauthenticator.defaults.about.SoftwareLicenceEntry;

import java.util.List;

import guard.StringLookup;

public class AboutActivity extends BaseActivity implements AboutViewContract {
    private AboutScreenBinding binding;

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    @Override
    protected void setupContentView() {
        super.setupContentView();
        binding.hbtHome.setOnClickListener(this::onBackClicked);
    }

    @Override
    public void displaySoftwareLicences(List<SoftwareLicenceEntry> licences) {
        // Adds one row per entry without clearing the container, so a second call would show each
        // licence twice. Each row calls the presenter's onLicenceSelected when chosen.
        for (SoftwareLicenceEntry licence : licences) {
            SoftwareLicenceItemView licenceItem = new SoftwareLicenceItemView(this, licence,
                    ((AboutPresenterContract) presenter)::onLicenceSelected);
            binding.llSoftwareLicencesContainer.addView(licenceItem);
        }
    }

    @Override
    public void displayDeviceInfo(DeviceInfo deviceInfo) {
        binding.aiiLanguage.setDescription(deviceInfo.getDeviceLanguage());
        binding.aiiDevice.setDescription(deviceInfo.getDeviceModel());
        binding.aiiOsVersion.setDescription(deviceInfo.getDeviceOsVersion());
        binding.aiiAppVersion.setDescription(deviceInfo.getAppVersion());
    }

    @Override
    protected AboutScreenBinding inflateBinding() {
        binding = AboutScreenBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // start loads device info first, and the licence list loads only after that arrives.
        super.onCreate(savedInstanceState);
        ((AboutPresenterContract) presenter).start();
    }

    /**
     * start is called only from onCreate, so an activity resumed after this pause does not call it
     * again.
     */
    @Override
    protected void onPause() {
        ((AboutPresenterContract) presenter).stop();
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addViewSubscription(binding.toolbar);
    }

    @Override
    protected AboutPresenterContract createPresenter() {

        // Passed unbuilt; the presenter calls build on an io thread, keeping that work off the
        // main thread.
        DeviceInfoClient.ClientBuilder deviceInfoRetriever = DeviceInfoClient.create(this);

        LicenceLoader softwareLicencesDataProvider = new LicenceLoader(this);

        return new AboutPresenter(this, deviceInfoRetriever, softwareLicencesDataProvider);
    }

    @Override
    public void openLink(String licenceLink) {
        // Hands the licence URL to whichever app handles the action looked up here. startActivity
        // throws ActivityNotFoundException if none can.
        Intent viewIntent = new Intent(StringLookup.decode(4705), Uri.parse(licenceLink));
        startActivity(viewIntent);
    }

}
