/*
 * Settings screen with a single switch for biometric sign-in, driven by
 * BiometricSettingsPresenter. The presenter sets the switch through setLoading. User toggles call
 * presenter.onRetry, which decides from its own flag whether to turn biometrics off or start
 * authentication. The presenter's hideKeyboard call shows the biometrics-disabled toast.
 */
package com.db.coo.secureauthenticator.activities.settings.biometric;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import wrapper.BiometricsWrapper;

import app.security.BiometricSupport;

import app.ui.binding.BiometricBinding;

import mvp.BaseActivity;

import presenter.ActivationView;
import presenter.SmsCodeView;

public class BiometricSettingsActivity extends BaseActivity<BiometricBinding, SmsCodeView> implements
        ActivationView,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Kept from createBinding because setLoading and setupContentView reach the views through it.
     */
    private BiometricBinding binding;

    @Override
    protected SmsCodeView createPresenter() {
        return new BiometricSettingsPresenter(this, new BiometricsWrapper(this));
    }

    @Override
    protected BiometricBinding createBinding() {
        binding = BiometricBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The listener is detached while the checked state is set, so a change made by the
        // presenter does not call onRetry again and loop.
        binding.switchBiometric.setOnCheckedChangeListener(null);
        binding.switchBiometric.setChecked(isLoading);
        binding.switchBiometric.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping the presenter cancels any biometric prompt in progress and drops its settings
        // object before the activity is torn down.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    protected void setupContentView() {
        super.setupContentView();
        binding.hbtHome.setOnClickListener(this::onBackClick);
        binding.switchBiometric.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupToolbar(binding.toolbar);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void hideKeyboard() {
        BiometricSupport.showBiometricsDisabledToast(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean hasToRegister) {
        // The new checked value is ignored. The presenter acts on its own flag, so a tap while
        // enabled disables biometrics and any other tap starts authentication.
        presenter.onRetry();
    }
}
