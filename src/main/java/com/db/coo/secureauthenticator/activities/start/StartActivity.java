/*
 * Hosts the first screen after the splash and swaps EULA and PIN fragments in fragment_container
 * as StartPresenter directs through the ScanResultListener callbacks. createPresenter builds the
 * presenter with the signature-check flag read from the launching intent, and a fresh launch calls
 * popFragmentBackStack so the presenter picks the first screen. Accepting the EULA leads to
 * presenter.onStart, and PIN setup ends in dialogs that offer biometrics. onPinCleared starts the
 * home screen and finishes this activity. onPause, onResume and onDestroy go straight to the
 * presenter.
 */
package com.db.coo.secureauthenticator.activities.start;

import app.dialog.AlertDialogHelper;
import app.dialog.ConfirmDialogFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import app.security.BiometricSupport;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.activities.home.HomeActivity;
import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import app.eula.EulaFragment;

import app.ui.base.FragmentUtils;

import app.pin.PinActivity;

import ui.pin.BiometricPinFragment;
import ui.pin.ConnectionCheckListener;
import ui.pin.PinFragment;
import ui.pin.PinInfoFragment;
import ui.pin.PinLockFragment;

import prefs.ServiceLocator;

import app.api2.ScanCallbacks;
import app.api2.ScanResultListener;

import strings.StringLookup;

import wrapper.BiometricsWrapper;

public class StartActivity extends PinActivity<ScanCallbacks> implements ScanResultListener, EulaFragment.EulaListener, ConnectionCheckListener {

    private static final String CONFIRM_SET_PIN_FRAGMENT_TAG = null;
    private static final int NEW_EULA_DIALOG_REQUEST_CODE = 0;
    private static final String SET_PIN_FRAGMENT_TAG = null;
    public static final String SIGNATURE_CHECK_FAILED_KEY = null;

    static {
        StringLookup.lookup(StartActivity.class, 63);
    }

    /**
     * Creates an intent to start this activity with the signature check result as extra
     */
    public static Intent createIntent(final Context context, final boolean checkFailed) {
        final Intent intent = new Intent(context, StartActivity.class);
        // createPresenter reads this extra with the same looked-up key, so the two keys must stay
        // in step.
        intent.putExtra(StringLookup.lookup(180), checkFailed);
        return intent;
    }

    private boolean isEulaFragmentShown() {
        try {
            // The cast throws ClassCastException when another fragment type fills the container,
            // and the catch turns that into false.
            final EulaFragment fragment = (EulaFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return fragment != null && fragment.isVisible();
        } catch (final Exception e) {
            return false;
        }
    }

    private boolean isPinFragmentShown() {
        try {
            final PinFragment fragment = (PinFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // PinLockFragment and BiometricPinFragment count; other PinFragment subclasses return false.
            return (fragment instanceof PinLockFragment || fragment instanceof BiometricPinFragment) && fragment.isVisible();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected ScanCallbacks createPresenter() {
        final boolean isSignatureCheckFailed = getIntent().getBooleanExtra(StringLookup.lookup(180), false);

        // The signature flag defaults to false when the intent lacks the extra, and
        // ServiceLocator.locate supplies the EULA storage.
        return new com.db.coo.secureauthenticator.activities.start.StartPresenter(this, ServiceLocator.locate(this),
            new NetworkConnectionChecker(this), new AuthenticationManager(this),
            isSignatureCheckFailed, new BiometricsWrapper(this));
    }

    /**
     * Starts the home screen and finishes this activity
     */
    public void startHomeActivity() {
        final Intent intent = new Intent(this, HomeActivity.class);
        // Together with finish, this keeps the start screen from staying behind the home screen,
        // so Back from home does not come here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPinCleared() {
        startHomeActivity();
    }

    @Override
    public void onBegin() {
        // Any dialog still showing is dismissed first, so the biometrics offer does not stack on
        // top of it.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Confirm starts the biometric prompt through presenter.onInit, and Skip calls
        // presenter.onStop, which goes straight to the home screen; the third action does nothing.
        dialog = new AlertDialogHelper(this, getString(R.string.error_dialog_title), getString(R.string.biometrics_setup_prompt),
                getString(R.string.button_confirm), getString(R.string.button_skip),
                this::onBiometricsRequested,
                this::onBiometricsCancelled,
                StartActivity::ignoreDialogAction,
                false);

        this.dialog.show();
    }

    @Override
    public void onEnd() {
        dialog = new AlertDialogHelper(this, getString(R.string.biometrics_registed_popup), getString(R.string.biometrics_setup_success),
                StartActivity::ignoreDialogDismiss, false);

        dialog.show();
    }

    @Override
    public void hideLoading() {
        // The progress shown while the PIN or the biometric choice is saved ends with it.
        hideProgress();
        super.hideLoading();
    }

    @Override
    public void onReset() {
        // A PIN of the wrong format is cleared so the user types it again.
        hideLoading();
    }

    @Override
    public void onCancelled() {
        // The presenter calls this to begin a new PIN: a PinLockFragment replaces the container
        // under a looked-up tag.
        FragmentUtils.replaceFragment(PinLockFragment.newInstance(), this, R.id.fragment_container, StringLookup.lookup(183));
    }

    @Override
    public boolean isReady() {
        final Fragment fragment = findPinFragment();

        // True only while a visible PinInfoFragment, the confirmation fragment that onTimeout
        // shows, is in place; the presenter's onResume relies on this.
        return fragment instanceof PinInfoFragment && fragment.isVisible();
    }

    @Override
    public void onRetry() {
        // The presenter calls this when the accepted EULA version is below 2.
        final ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(ConfirmDialogFragment.DialogType.ALERT, null, getString(R.string.eula_retry_message), 1);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showEula() {
        // Start EulaFragment
        final EulaFragment eulaFragment = EulaFragment.newInstance();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add stacks the EULA on top of the current fragment, and findFragmentById in
        // isEulaFragmentShown returns that topmost fragment.
        transaction.add(R.id.fragment_container, eulaFragment).commit();
    }

    @Override
    public void popFragmentBackStack() {
        // Hands control to presenter.onReady, which chooses between the update notice, the
        // signature-failure path and the EULA and PIN check.
        presenter.onReady();
    }

    @Override
    public void onEulaDeclined() {
        // A declined EULA leaves the app, as Back does while the EULA is shown.
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public void onEulaAccepted() {
        // Acceptance loads the EULA storage in the background, then the presenter picks PIN check
        // or PIN setup.
        presenter.onStart();
    }

    @Override
    protected void setupToolbar() {
        initToolbar(binding.toolbar);
    }

    private void onBiometricsRequested() {
        presenter.onInit();
    }

    private void onBiometricsCancelled() {
        presenter.onStop();
    }

    private static void ignoreDialogDismiss() {
        // Ignore dialog dismiss callback
    }

    private static void ignoreDialogAction() {
        // Ignore dialog callback
    }

    @Override
    public void onDialogDismissed() {
        // A dismissed dialog reruns the first-screen decision through onReady.
        popFragmentBackStack();
    }

    @Override
    public void onEulaLoaded() {
        presenter.onEulaLoaded();
    }

    @Override
    public void onDismiss() {
        BiometricSupport.showBiometricsDisabledToast(this);
    }

    @Override
    public void onSuccess() {
        BiometricSupport.showBiometricsEnabledToast(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        attachToolbar(binding.toolbar);
    }

    @Override
    public void onBackPressed() {
        if (hasOverlayFragment()) {
            finish();
        }

        try {
            // While the EULA, a PinLockFragment or a BiometricPinFragment is showing, Back closes
            // every activity of this task instead of returning to an earlier fragment; an
            // exception in the checks falls back to the default behaviour.
            if (isEulaFragmentShown() || isPinFragmentShown()) {
                ActivityCompat.finishAffinity(this);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start runs the first-screen decision; after recreation the fragment manager
        // restores the fragment that was showing.
        if (savedInstanceState == null) {
            popFragmentBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's onError cancels any running biometric prompt before the activity goes.
        presenter.onError();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The presenter moves CONFIRM_SET_PIN back to SET_PIN here, so an interrupted confirmation
        // starts over with PIN entry.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.onResume();
    }

    @Override
    public void onTimeout() {
        final PinInfoFragment fragment = PinInfoFragment.newInstance();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The presenter calls this after a valid new PIN, so the PinInfoFragment shown here is the
        // confirmation step.
        transaction.setCustomAnimations(R.anim.fragment_anim_show, R.anim.fragment_anim_hide);
        transaction.replace(R.id.fragment_container, fragment, StringLookup.lookup(182));
        transaction.commit();
    }

    @Override
    public void onProgress() {
        // Shown after PIN setup when biometrics are not offered; its button leads through
        // onPinCleared to the home screen.
        dialog = new AlertDialogHelper(this, getString(R.string.error_dialog_title), getString(R.string.progress_message_genericSub), getString(R.string.biometrics_setup_success), this::onPinCleared, false);
        dialog.show();
    }
}
