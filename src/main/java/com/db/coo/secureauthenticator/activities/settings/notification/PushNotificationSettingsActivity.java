/*
 * Shows a settings screen with one switch that mirrors whether the system lets this app post
 * notifications, and leaves the decisions to the PushNotificationSettingsPresenter it creates. On
 * each resume the presenter reads isNotificationsEnabled and pushes the result back through
 * setNotificationsChecked. Any toggle by the user makes the presenter call openNextScreen, which
 * starts the intent built by StringChecks.createNextIntent.
 */
package com.db.coo.secureauthenticator.activities.settings.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.NotificationManagerCompat;

import app.ui.binding.PushNotificationBinding;

import app.ui3.BaseActivity;

import pushcontract.PushNotificationPresenter;
import pushcontract.PushNotificationView;

import util.StringChecks;

public class PushNotificationSettingsActivity extends BaseActivity<PushNotificationPresenter> implements PushNotificationView, CompoundButton.OnCheckedChangeListener {

    private PushNotificationBinding binding;

    @Override
    public boolean isNotificationsEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    @Override
    public void setNotificationsChecked(boolean checked) {
        // The listener is detached while the switch is set in code, so this update does not fire
        // onCheckedChanged and open the next screen; it is reattached afterwards to catch user
        // toggles.
        binding.switchPushNotification.setOnCheckedChangeListener(null);
        binding.switchPushNotification.setChecked(checked);
        binding.switchPushNotification.setOnCheckedChangeListener(this);
    }

    @Override
    protected void setupContentView() {
        super.setupContentView();

        binding.hbtHome.setOnClickListener(this::onHomeClicked);
        binding.switchPushNotification.setOnCheckedChangeListener(this);
    }

    @Override
    public void openNextScreen() {
        startActivity(StringChecks.createNextIntent(this));
    }

    @Override
    protected PushNotificationBinding inflateBinding() {
        // The binding is stored as well as returned, because setupContentView,
        // setNotificationsChecked and onPostCreate all read the field.
        return binding = PushNotificationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The new checked value is ignored: turning the switch on or off both lead onward through
        // the presenter.
        presenter.onSwitchChanged();
    }

    private void onHomeClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        attachToolbar(binding.toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the state on every resume means a change to the system notification setting made
        // while this screen was in the background shows when it returns.
        presenter.start();
    }

    @Override
    protected PushNotificationPresenter createPresenter() {
        return new PushNotificationSettingsPresenter(this);
    }
}
