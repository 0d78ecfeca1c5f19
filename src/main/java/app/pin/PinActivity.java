/*
 * Hosts the PIN screens in one fragment container and implements PinView for its presenter as
 * dialogs built with AlertDialogHelper, a store link and fragment transactions. Fragment callbacks
 * for PIN changes, connection checks and fallback are forwarded to the presenter, and the
 * presenter's calls come back through the PinView methods. The biometric overlay fragment is found
 * by one tag: while it is present, back presses are swallowed and replaceFragment adds nothing.
 * The dialog field holds only the latest dialog, which onDestroy dismisses if it is still showing.
 */
package app.pin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.activities.start.StartActivity;

import app.dialog.AlertDialogHelper;
import app.ui.binding.FragmentContainerBinding;
import app.dialog.InfoDialogFragment;
import app.errors.BusinessException;
import ui.pin.BiometricPinFragment;
import ui.pin.ConnectionCheckListener;
import ui.pin.PinChangeListener;
import ui.pin.PinFragment;
import ui.pin.PinLockFragment;
import app.session.SessionTracker;
import app.strings.StringLookup;
import app.ui3.BaseActivity;
import app.util.KeyboardPolicy;

public abstract class PinActivity<P extends PinPresenter> extends BaseActivity<P> implements PinView, PinChangeListener, ConnectionCheckListener, InfoDialogFragment.DialogListener {

    private static final String DIALOG_UPDATE_APP = null;
    private static final String GOOGLE_PLAY_APP_LINK = null;
    private static final String GOOGLE_PLAY_PACKAGE = null;
    private static final String CHECK_PIN_FRAGMENT_TAG = null;
    private static final String CHANGE_PIN_FIRST_FRAGMENT_TAG = null;

    /**
     * Set by inflateBinding; initViews and hideToolbarFromAccessibility read its views, so
     * inflation has to come first.
     */
    protected FragmentContainerBinding binding;
    /**
     * Each show method overwrites this, so only the most recent dialog can be dismissed in
     * onDestroy.
     */
    protected AlertDialogHelper dialog;

    /**
     * Button action for the generic dialog, whose OK only closes it.
     */
    private static void doNothing() {
    }

    private boolean isInfoDialogAbsent() {
        // True when no info dialog is registered under its tag; showInfoDialog shows its dialog
        // only then.
        return getSupportFragmentManager().findFragmentByTag(StringLookup.get(1641)) == null;
    }

    /**
     * Adds the biometric overlay on top of the container only when none is there yet, and commits
     * the transaction even when it is empty; useAnimation is passed on to the fragment's factory.
     */
    private void replaceFragment(boolean useAnimation) {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!hasOverlayFragment()) {
            final Fragment biometricPinFragment = BiometricPinFragment.newInstance(useAnimation);
            fragmentTransaction.add(getFragmentContainerId(), biometricPinFragment, StringLookup.get(1639));
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onPinChanged(final String pin) {
        // Every change is forwarded; BasePinPresenter.onPinEntered ignores any length other than
        // six.
        presenter.onPinEntered(pin);
    }

    @Override
    public void onPinVerified() {
        // Shows the overlay with animation before notifying the SessionTracker singleton.
        replaceFragment(true);
        SessionTracker.getInstance().notifyPinVerified();
    }

    @Override
    public void showRetryDialog() {
        // OK calls onDialogDismissed, which is empty here and public, so subclasses can override
        // what follows.
        dialog = new AlertDialogHelper(this, getString(R.string.pin_retry_message), getString(R.string.ok), this::onDialogDismissed, false);
        dialog.show();
    }

    @Override
    public void showPinMismatchDialog() {
        // The button goes to presenter.onRetry, which in BasePinPresenter rebuilds the lock
        // fragment.
        dialog = new AlertDialogHelper(
                this,
                getString(R.string.pin_mismatch),
                getString(R.string.ok),
                presenter::onRetry,
                false
        );
        dialog.show();
    }

    @Override
    public void openPlayStore() {
        final Intent intent = new Intent(StringLookup.get(1640));
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.db.coo.secureauthenticator"));
        // Restricted to this store package; without the store app the link goes to any app that
        // opens it, and with none the generic error shows.
        intent.setPackage("com.android.vending");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                showGenericDialog();
            }
        }
    }

    @Override
    public void refreshPinFragment() {
        final PinFragment pinFragment = findPinFragment();
        if (pinFragment != null) {
            pinFragment.refreshPinFragment();
        }
    }

    @Override
    public void onPinCleared() {
    }

    @Override
    public void showPinFragment() {
        // Same overlay as onPinVerified, but without animation and without notifying
        // SessionTracker.
        replaceFragment(false);
    }

    @Override
    public void showGenericDialog() {
        dialog = new AlertDialogHelper(
                this,
                getString(R.string.pin_generic_error),
                getString(R.string.ok),
                PinActivity::doNothing,
                false
        );
        dialog.show();
    }

    @Override
    protected ViewBinding inflateBinding() {
        // The binding is kept in the field as well as returned.
        binding = FragmentContainerBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void showInfoDialog() {
        // This check keeps repeated errors from stacking a second info dialog.
        if (isInfoDialogAbsent()) {
            InfoDialogFragment
                    .newInstance()
                    .show(getSupportFragmentManager(), StringLookup.get(1641));
        }
    }

    @Override
    public void initViews() {
        hideToolbarFromAccessibility();

        binding.fragmentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        final PinLockFragment pinLockFragment = PinLockFragment.newInstance();
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.pin_lock_enter,
                R.anim.pin_lock_exit
        );
        fragmentTransaction.replace(
                R.id.fragment_container,
                pinLockFragment,
                StringLookup.get(1642)
        );
        fragmentTransaction.commit();
        addViewSubscription(binding.toolbar);
    }

    @Override
    public void showError(final BusinessException exception) {
        // Formats the exception's message resource with its single argument.
        showMessage(getString(exception.getMessageRes(), exception.getArgument()));
    }

    public void showErrorMessage(final String message) {
        showMessage(message);
    }

    @Override
    public void showAttemptsDialog(final int remainingAttempts) {
        dialog = new AlertDialogHelper(
                this,
                getString(R.string.pin_attempts_title),
                getString(R.string.pin_attempts_message, 5 - remainingAttempts, 5),
                getString(R.string.ok),
                presenter::onCancel,
                this::dialPhone,
                false
        );
        dialog.show();
    }

    @Override
    public void navigateToStart() {
        final Intent intent = StartActivity.createIntent(this, true);
        startActivity(intent);
        // Finishing after the start intent means back does not return to this screen.
        finish();
    }

    protected boolean hasOverlayFragment() {
        // Presence of a fragment under the overlay tag is what blocks back presses and a second
        // overlay.
        return getSupportFragmentManager().findFragmentByTag(StringLookup.get(1639)) != null;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the overlay is present.
        if (hasOverlayFragment()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last dialog if it is still showing before the activity is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void onConnectionCheck() {
        // The fragment's connection check starts the presenter's biometric path.
        presenter.onBiometricRequested();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Unless KeyboardPolicy disables it, regaining focus asks a visible PinFragment for its
        // keyboard when that fragment allows it; super runs in both branches.
        if (!KeyboardPolicy.getInstance().isKeyboardDisabled()) {
            super.onWindowFocusChanged(hasFocus);
            if (hasFocus) {
                final PinFragment pinFragment = findPinFragment();
                if (pinFragment != null && pinFragment.getCanBeKeyboardShown()) {
                    pinFragment.requestKeyboard();
                }
            }
        } else {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onFallbackRequested() {
        presenter.onFallbackRequested();
    }

    @Override
    public void hideLoading() {
        final PinFragment pinFragment = findPinFragment();
        if (pinFragment != null) {
            pinFragment.clearPin();
        }
    }

    protected void hideToolbarFromAccessibility() {
        binding.toolbar.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        );
    }

    protected int getFragmentContainerId() {
        // Container used for the overlay; initViews uses R.id.fragment_container directly rather
        // than this method.
        return R.id.fragment_container;
    }

    protected PinFragment findPinFragment() {
        // Returns the first PinFragment passing the isVisible check, or null when none does.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PinFragment && fragment.isVisible()) {
                return (PinFragment) fragment;
            }
        }
        return null;
    }

    /**
     * The retry dialog's OK action; empty here.
     */
    public void onDialogDismissed() {
    }

    protected void removeOverlayFragment() {
        // Uses the same tag hasOverlayFragment checks, and is a no-op when the overlay is absent.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(StringLookup.get(1639));
        if (fragment != null) {
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    static {
        // Runs at class load, so the registration comes before any StringLookup.get call in this
        // class's methods.
        StringLookup.init(PinActivity.class, 119);
    }

}
