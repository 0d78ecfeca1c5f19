/*
 * Runs the QR scanning screen. A scanner fragment passes decoded text to the presenter, which
 * calls back through ScanView to show errors, dialogs and transaction details, or to hand off to
 * activation. Back presses go through onScanAnotherQrClick, which pops the fragment back stack
 * when it has entries and otherwise calls presenter.handleBack and goes home. A scanner error of
 * exactly InternalException starts a camera permission request instead of an error screen. While
 * that request is pending, isRequestingCameraPermission blocks popFragmentBackStack, and a denied
 * result leaves the screen.
 */
package com.db.coo.secureauthenticator.activities.scan;

import android.content.Intent;
import android.os.Bundle;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.activities.activation.ActivationActivity;

import app.ui.binding.FragmentContainerBinding2;
import app.dialog.AlertDialogHelper;
import dialogs.ErrorDialogFragment;
import app.error.InternalException;
import listeners.ConfirmListener;
import listeners.NoticeListener;
import app.transaction.Transaction;
import mvp.BaseActivity;
import app.navigation.FragmentReplaceTransaction;
import permissions.Permissions;
import app.scanner.ScanListener;
import app.scanner.ScannerFragment;
import strings.StringLookup;
import transaction.ui.TransactionDetailFragment;
import transaction.ui.TransactionInteractionListener;

public class ScanActivity extends BaseActivity<FragmentContainerBinding2, ScanPresenter> implements
        ScanView,
        ScanListener,
        ErrorDialogFragment.Listener,
        TransactionInteractionListener {

    /**
     * Set when onScanError starts a permission request and cleared in onRequestPermissionsResult.
     * While it is true, popFragmentBackStack does nothing.
     */
    private boolean isRequestingCameraPermission = false;
    /**
     * Holds the dialog built most recently by showConfirmDialog or showNoticeDialog, so onDestroy
     * can dismiss it if it is still open. Each new dialog overwrites the reference.
     */
    private AlertDialogHelper dialogHelper;
    private Permissions.PermissionsChecker permissionsChecker;

    @Override
    protected FragmentContainerBinding2 createBinding() {
        return FragmentContainerBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected ScanPresenter createPresenter() {
        return new ScanPresenterImpl(this);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly. It uses the same pop-or-go-home logic as the
        // scan-another button.
        onScanAnotherQrClick();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onScanError and onRequestPermissionsResult both use this checker, so it has to exist
        // before the scanner fragment can call back.
        permissionsChecker = Permissions.forActivity(this);

        presenter.start();

        // A recreated screen gets its scanner back from the saved state.
        if (savedInstanceState == null) {
            addScannerFragment();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still open before the activity's window goes away, then drops
        // the helper, which holds this activity.
        if(dialogHelper != null) {
            if(dialogHelper.isShowing()) {
                dialogHelper.dismiss();
            }
            dialogHelper = null;
        }
        super.onDestroy();
    }

    /**
     * The scanner is added without a back stack entry, so popping any fragment placed over it
     * returns to the scanner rather than removing it.
     */
    private void addScannerFragment() {
        final ScannerFragment scanFragment = ScannerFragment.newInstance();
        fragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, scanFragment)
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request is over whether or not it was granted, so the flag is cleared first. If the
        // permission is still missing, the screen falls back as if back were pressed.
        isRequestingCameraPermission = false;
        if(!permissionsChecker.isGranted()) {
            onBackPressed();
        }
    }


    @Override
    public void onScanResult(String code) {
        presenter.onCodeScanned(code);
    }

    @Override
    public void onScanError(Throwable error) {
        // The comparison is on the exact class, so subclasses of InternalException get the error
        // screen, not a permission request.
        if (error.getClass() == InternalException.class) {
            isRequestingCameraPermission = true;
            permissionsChecker.request();
        } else {
            showError(error);
        }
    }

    @Override
    public void onScanAnotherQrClick() {
        // If any entry exists, popping shows the fragment beneath it. If the stack is empty,
        // presenter.handleBack runs before the screen leaves for home.
        if(fragmentManager().getBackStackEntryCount() > 0) {
            fragmentManager().popBackStackImmediate();
        } else {
            presenter.handleBack();
            navigateHome();
        }
    }

    @Override
    public void goBack() {
        // Unlike onScanAnotherQrClick, this only pops and never navigates home, even when the
        // stack is empty.
        fragmentManager().popBackStackImmediate();
    }

    @Override
    public void onAcceptClick() {
        // Accepting leaves for home directly, without calling presenter.handleBack.
        navigateHome();
    }

    @Override
    public void onRejectClick() {

    }

    @Override
    public void showError(Throwable error) {
        // The error is shown as a fragment that replaces the container's contents, not as a
        // separate dialog window.
        final ErrorDialogFragment errorInfo = ErrorDialogFragment.newInstance(error);

        final FragmentReplaceTransaction errorDialog = new FragmentReplaceTransaction(fragmentManager(), R.id.fragment_container, errorInfo, true);
        errorDialog.replace();
        errorDialog.commit();
    }

    @Override
    public void showConfirmDialog(String message, ConfirmListener confirmListener) {
        // Only confirm runs the listener; cancel acts like back. The dismiss callback follows every
        // button, so it does nothing.
        dialogHelper = new AlertDialogHelper(
                this,
                getString(R.string.deactivateSDKAlert, message),
                getString(R.string.logoutAlertTitle),
                getString(R.string.logoutAlertMessage),
                confirmListener::onConfirm,
                this::onBackPressed,
                () -> { },
                true
        );
        dialogHelper.show();
    }

    @Override
    public void showNoticeDialog(NoticeListener noticeListener) {
        // Cancel and dismiss behave as in showConfirmDialog. Only the first string differs, and
        // confirm calls noticeListener.onNotice.
        dialogHelper = new AlertDialogHelper(
                this,
                getString(R.string.generalNotificationCopy),
                getString(R.string.logoutAlertTitle),
                getString(R.string.logoutAlertMessage),
                noticeListener::onNotice,
                this::onBackPressed,
                () -> { },
                true
        );
        dialogHelper.show();
    }

    @Override
    public void openActivation(String codeToConfirm) {
        Intent intent = new Intent(this, ActivationActivity.class);
        // The code is passed under the key from StringLookup.get(3636). finish() removes this
        // screen, so backing out of activation does not return to the scanner.
        intent.putExtra(StringLookup.get(3636), codeToConfirm);
        startActivity(intent);
        finish();
    }

    @Override
    public void showScanResult(Transaction transaction) {
        final TransactionDetailFragment transactionDetailFragment = TransactionDetailFragment.newInstance(transaction, TransactionDetailFragment.TransactionSource.SCAN);
        showTransactionDetail(transactionDetailFragment);
    }

    @Override
    public void popFragmentBackStack() {
        // While a camera permission request is pending, the pop requested through the base class
        // is skipped.
        if(!isRequestingCameraPermission) {
            super.popFragmentBackStack();
        }
    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
        // Executes any queued fragment transactions immediately, so they have taken effect when
        // this returns.
        fragmentManager().executePendingTransactions();
    }

    @Override
    public void closeScreen() {
        // Used after a confirmed deactivation. It takes the same pop-or-go-home route as a back
        // press.
        onBackPressed();
    }

}
