/*
 * Hosts the three-step PIN change run by ChangePinPresenterImpl. It creates that presenter, asks
 * it to start, and implements ChangePinView by replacing fragments in one container as the
 * presenter changes step. A back press moves the presenter back one step and pops one fragment, or
 * closes the activity when too few entries remain. After a successful change the whole back stack
 * is cleared and a home header fragment is shown.
 */
package com.db.coo.secureauthenticator.activities.changepin;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dialog.AlertDialogHelper;
import app.navigation.FragmentReplaceTransaction;
import app.pin.PinActivity;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import ui.pin.HomeHeaderFragment;
import ui.pin.PinConfirmFragment;
import ui.pin.PinEntryFragment;
import ui.pin.PinResetFragment;

import util.AppUtils;

import strings.StringLookup;

public class ChangePinActivity extends PinActivity implements ChangePinView {

    private static final String CHANGE_PIN_FIRST_STEP_TAG = null;
    private static final String CHANGE_PIN_SECOND_STEP_TAG = null;
    private static final String CHANGE_PIN_THIRD_STEP_TAG = null;

    static {
        // Runs at class initialization, before any StringLookup.get call in this class.
        StringLookup.register(ChangePinActivity.class, 175);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ChangePinPresenter) presenter).start();
    }

    @Override
    public void onBackPressed() {
        ((ChangePinPresenter) presenter).goBack();
        // With two or more entries one is popped; with one or none the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            returnToStart();
        } else {
            finish();
        }
    }

    @Override
    public void onDialogDismissed() {
        AppUtils.restartApp(this);
    }

    @Override
    public void showPinPrompt() {
        // Flag 1 is POP_BACK_STACK_INCLUSIVE; with a null name it pops every entry, so Back cannot
        // lead into the finished flow.
        getSupportFragmentManager().popBackStack(null, 1);
        replaceFragment(HomeHeaderFragment.newInstance(), null);
        // Runs the queued pop and replace now instead of on a later frame.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void showConfirmStep() {
        replaceFragment(PinConfirmFragment.newInstance(), StringLookup.get(5264));
    }

    @Override
    public void showNewPinStep() {
        // Although the method names the new PIN, this screen takes the current PIN while the
        // presenter is on its first step.
        replaceFragment(PinEntryFragment.newInstance(), StringLookup.get(5265));
    }

    @Override
    public void showFinalStep() {
        replaceFragment(PinResetFragment.newInstance(), StringLookup.get(5266));
    }

    @Override
    public void resetToStart() {
        // Only one back stack entry is popped, taking the user back one screen, not to the very
        // beginning.
        returnToStart();
    }

    @Override
    public void showErrorDialog() {
        // The OK action calls onRestartRequested, which puts the presenter on the new-PIN step and
        // pops one fragment so a different PIN can be chosen.
        dialog = new AlertDialogHelper(
                this,
                getString(R.string.change_pin_same_pin_dialog_title),
                getString(R.string.change_pin_same_pin_dialog_subtitle),
                getString(R.string.ok),
                ((ChangePinPresenter) presenter)::onRestartRequested,
                false);
        dialog.show();
    }

    @Override
    public void showPinBlockedDialog() {
        // The tokens are gone; dismissing restarts the app (onDialogDismissed).
        dialog = new AlertDialogHelper(
                this,
                getString(R.string.pin_status_locked_title),
                getString(R.string.pin_status_locked_subtitle),
                getString(R.string.ok),
                this::onDialogDismissed,
                false);
        dialog.show();
    }

    @Override
    protected ChangePinPresenter createPresenter() {
        // The activity casts the inherited presenter back to ChangePinPresenter wherever it needs
        // start, goBack or onRestartRequested.
        return new ChangePinPresenterImpl(
                this,
                new NetworkConnectionChecker(this),
                new AuthenticationManager(this));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toolbar subscription is attached once after creation and again by returnToStart
        // after each pop.
        addViewSubscription(binding.toolbar);
    }

    private void returnToStart() {
        // The toolbar is hidden from accessibility before the pop, and its subscription is
        // attached again after the pop.
        hideToolbarFromAccessibility();
        getSupportFragmentManager().popBackStack();
        addViewSubscription(binding.toolbar);
    }

    private void replaceFragment(Fragment fragment, String tag) {
        FragmentReplaceTransaction replaceFragmentAction = new FragmentReplaceTransaction(getSupportFragmentManager(),
                R.id.fragment_container,
                fragment, true, tag);
        replaceFragmentAction.replace();
        replaceFragmentAction.commit();
    }
}
