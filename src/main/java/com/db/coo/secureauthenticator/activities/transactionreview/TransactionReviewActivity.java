/*
 * Shows a pending transaction's details and turns accept, reject, back and dialog actions into
 * presenter calls, then renders what the presenter reports: a progress animation, errors, the
 * confirmation screen or a hand-off intent. The transaction and the optional app-to-app bundle are
 * read from the intent before super.onCreate; createPresenter passes that bundle on, and whether
 * it is null decides how the presenter answers. Progress lives in a ValidationAnimationFragment
 * found by tag: showProgress creates it, runWithProgressDialog and showErrorThen turn it into
 * success or error and run the next step from its listener, hideProgress removes it, and the
 * pause, resume and destroy callbacks stop, restart or reset its animation.
 */
package com.db.coo.secureauthenticator.activities.transactionreview;

import app.bundle.AppToAppBundle;
import app.provider2.ClientFactory;
import com.db.coo.secureauthenticator.R;
import app.ui.binding.TransactionReviewBinding;
import transaction.ui.TransactionDetailFragment;
import transaction.ui.TransactionInteractionListener;
import dialogs.TransactionValidationDialog;
import errors.ValidationErrorType;
import app.errors.BusinessException;
import app.navigation.FragmentReplaceTransaction;
import app.ui3.BaseActivity;
import app.transaction.TransactionRecord;
import validation.ValidationAnimationFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import strings.StringLookup;

public class TransactionReviewActivity extends BaseActivity<TransactionReviewPresenter> implements TransactionReviewView,
    TransactionInteractionListener, TransactionValidationDialog.Listener {
    private static final String EXTRA_TRANSACTION = null;

    private static final String TRANSACTION_VALIDATION_DIALOG_TAG = null;

    private static final String EXTRA_APP_TO_APP_BUNDLE = null;

    private TransactionRecord pendingTransaction;
    private AppToAppBundle appToAppBundle;

    static {
        // Assigns the string constants when the class is loaded
        StringLookup.initFields(TransactionReviewActivity.class, 146);
    }

    /**
     * Without a bundle the presenter treats the transaction as a local review, so outcomes go to
     * TransactionConfirmationActivity or simply close this screen.
     */
    public static Intent createIntent(Context context, TransactionRecord transaction) {
        Intent intent = new Intent(context, TransactionReviewActivity.class);
        intent.putExtra(StringLookup.get(2990), transaction);
        return intent;
    }

    /**
     * With a bundle the presenter answers the calling app through accepted, rejected or error
     * intents instead of the confirmation screen.
     */
    public static Intent createIntentWithBundle(Context context, TransactionRecord transaction, AppToAppBundle bundle) {
        Intent intent = new Intent(context, TransactionReviewActivity.class);
        intent.putExtra(StringLookup.get(2990), transaction);
        intent.putExtra("app_to_app_bundle", bundle);
        return intent;
    }

    @Override
    public void onAcceptClick() {
        presenter.confirmTransaction(pendingTransaction);
    }

    @Override
    public void onRejectClick() {
        // The reject button always submits the unsigned rejection, whereas back goes through
        // rejectTransaction, which for a local transaction only closes without contacting the
        // server.
        presenter.confirmWithNotification(pendingTransaction);
    }

    @Override
    public void onScanAnotherQrClick() {
        // Scanning another code is routed through onBackPressed, so it counts as a rejection or an
        // abort like a back press.
        onBackPressed();
    }

    @Override
    public void startAndFinish(Intent intent) {
        startActivity(intent);
        finishAndRemoveTask();
    }

    @Override
    public void onDialogDismissed() {
        onBackPressed();
    }

    private void showConfirmation(boolean acceptedAuthorization) {
        runWithProgressDialog(() -> startConfirmationActivity(acceptedAuthorization));
    }

    /**
     * Returns null when no progress dialog has been shown or it has been removed, which is why
     * every caller checks for null.
     */
    private ValidationAnimationFragment findProgressDialog() {
        return (ValidationAnimationFragment) getSupportFragmentManager()
            .findFragmentByTag(StringLookup.get(2993));
    }

    private ValidationAnimationFragment createProgressDialog() {
        ValidationAnimationFragment validationAnimationFragment = ValidationAnimationFragment.newInstance();
        // showNow commits synchronously, so findProgressDialog can find the fragment by the same
        // tag as soon as showProgress returns.
        validationAnimationFragment.showNow(getSupportFragmentManager(), StringLookup.get(2993));
        return validationAnimationFragment;
    }

    /**
     * Passes the acceptance flag and transaction type to the confirmation screen, then finishes so
     * back from there does not return to the review.
     */
    private void startConfirmationActivity(boolean acceptance) {
        Intent intent = new Intent(this, TransactionConfirmationActivity.class);
        intent.putExtra(StringLookup.get(2994), acceptance);
        intent.putExtra("PENDING_TRANSACTION_TYPE_KEY",
            pendingTransaction.getTransactionType());
        startActivity(intent);
        close();
    }

    private void continueWithIntentAfterDialog(Intent intent) {
        startAndFinish(intent);
    }

    @Override
    public void continueWithIntent(Intent intent) {
        runWithProgressDialog(() -> continueWithIntentAfterDialog(intent));
    }

    private void finishWithIntentAfterDialog(Intent intent) {
        startAndFinish(intent);
    }

    @Override
    public void finishWithIntent(Intent intent) {
        runWithProgressDialog(() -> finishWithIntentAfterDialog(intent));
    }

    /**
     * The runnable runs only when the dialog calls its listener after the success state; if no
     * dialog is found, nothing is run at all.
     */
    public void runWithProgressDialog(Runnable runnable) {
        ValidationAnimationFragment dialog = findProgressDialog();
        if (dialog != null) {
            dialog.showSuccess();
            dialog.setDialogListener(runnable::run);
        }
    }

    @Override
    public void showRejectedConfirmation() {
        showConfirmation(false);
    }

    @Override
    public void showErrorThen(Runnable runnable) {
        ValidationAnimationFragment dialog = findProgressDialog();
        if (dialog != null) {
            dialog.showError(getString(R.string.error_generic_message));
            dialog.setDialogListener(runnable::run);
        }
    }

    @Override
    public void showGenericError() {
        showMessage(getString(R.string.transaction_review_error));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showAcceptedConfirmation() {
        showConfirmation(true);
    }

    @Override
    public void showErrorMessage(BusinessException error) {
        // The message resource is formatted with the exception's argument.
        showMessage(getString(error.getMessageRes(), error.getArgument()));
    }

    @Override
    public void showProgress() {
        // Creates a fresh dialog on each call and steps it through signing, a signature text and
        // networking.
        ValidationAnimationFragment dialog = createProgressDialog();
        dialog.showSigning();
        dialog.showSignature(StringLookup.get(2995));
        dialog.showNetworking();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TransactionValidationDialog) {
            presenter.abortTransaction();
        } else {
            presenter.rejectTransaction(pendingTransaction);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transaction must be present in the intent, because replaceFragment dereferences it
        // right after super.onCreate.
        pendingTransaction = (TransactionRecord) getIntent().getParcelableExtra(StringLookup.get(2990));
        appToAppBundle = (AppToAppBundle) getIntent().getParcelableExtra("app_to_app_bundle");
        super.onCreate(savedInstanceState);
        replaceFragment(
            TransactionDetailFragment.newInstanceWithDetails(pendingTransaction.getTransaction(),
                TransactionDetailFragment.TransactionSource.NOTIFICATION,
                pendingTransaction.getDate(),
                pendingTransaction.getTransactionType()));
    }

    @Override
    protected void onDestroy() {
        // Resets any progress dialog and stops the presenter before the base teardown runs.
        ValidationAnimationFragment dialog = findProgressDialog();
        if (dialog != null) {
            dialog.reset();
        }
        presenter.stop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The animation loop is cancelled on pause and restarted in onResume, so it only runs
        // while the screen is in the foreground.
        ValidationAnimationFragment dialog = findProgressDialog();
        if (dialog != null) {
            dialog.cancelAnimation();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ValidationAnimationFragment dialog = findProgressDialog();
        if (dialog != null) {
            dialog.startAnimationLoop();
        }
    }

    @Override
    public void showValidationDialog() {
        TransactionValidationDialog transactionValidationDialog =
            TransactionValidationDialog.newInstance(new ValidationErrorType());
        // Putting the dialog into fragment_container is what onBackPressed later checks to choose
        // abort over reject.
        FragmentReplaceTransaction newFragmentTransaction =
            new FragmentReplaceTransaction(getSupportFragmentManager(),
                R.id.fragment_container,
                transactionValidationDialog,
                true);
        newFragmentTransaction.replace();
        newFragmentTransaction.commit();
    }

    @Override
    protected TransactionReviewBinding inflateBinding() {
        return TransactionReviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected TransactionReviewPresenter createPresenter() {
        return new TransactionReviewPresenterImpl(this, new ClientFactory(this), appToAppBundle);
    }

    @Override
    public void hideProgress() {
        // After removal, runWithProgressDialog and showErrorThen find no dialog and do nothing
        // until showProgress creates a new one.
        ValidationAnimationFragment dialog = findProgressDialog();
        if (dialog != null) {
            dialog.reset();
            getSupportFragmentManager()
                .beginTransaction()
                .remove(dialog)
                .commit();
        }
    }
}
