/*
 * Shows the outcome of a reviewed transaction: an accepted or rejected header and message chosen
 * by a boolean extra, plus a warning line for the login, payment and non-payment types listed in
 * showWarningForType. onCreate reads the flag and the transaction type after super.onCreate, then
 * wires the home button and registers the header with the base class. Leaving through home also
 * clears the shared SessionState singleton.
 */
package com.db.coo.secureauthenticator.activities.transactionreview;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;
import app.ui.binding.AuthorizationSentBinding;
import session.SessionState;
import app.transaction.TransactionType;

import util.StringChecks;

import strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public class TransactionConfirmationActivity extends BaseActivity {
    public static final String TRANSACTION_ACCEPTED_KEY = null;
    public static final String PENDING_TRANSACTION_TYPE_KEY = null;

    private AuthorizationSentBinding binding;

    static {
        // Assigns the string constants when the class is loaded
        StringLookup.initFields(TransactionConfirmationActivity.class, 166);
    }

    private int getHeaderRes(boolean showAuthorizationAccepted) {
        return showAuthorizationAccepted
            ? R.string.transaction_accepted_header
            : R.string.transaction_rejected_header;
    }

    private int getFinishMessageRes(boolean showAuthorizationAccepted) {
        return showAuthorizationAccepted
            ? R.string.transaction_accepted_message
            : R.string.transaction_rejected_message;
    }

    private void onHomeClicked(View view) {
        openHome();
    }

    /**
     * Header and message follow the same flag, so the screen shows either both accepted texts or
     * both rejected texts, never a mix.
     */
    private void showResult(boolean showAuthorizationAccepted, TransactionType transactionType) {
        binding.tvHeader.setText(getHeaderRes(showAuthorizationAccepted));
        binding.tvFinishMessage.setText(getFinishMessageRes(showAuthorizationAccepted));
        showWarningForType(transactionType);
    }

    private void setupHomeButton() {
        binding.hbtHome.setOnClickListener(this::onHomeClicked);
    }

    /**
     * Only ever makes the warning visible and never hides it, so for other types it keeps its
     * layout visibility; a null type makes the enum switch throw NullPointerException.
     */
    private void showWarningForType(TransactionType transactionType) {
        switch (transactionType) {
            case WEB_LOGIN:
            case MOBILE_LOGIN:
            case WEB_NON_PAYMENT_TRANSACTION:
            case MOBILE_NON_PAYMENT_TRANSACTION:
            case WEB_PAYMENT_TRANSACTION:
            case MOBILE_PAYMENT_TRANSACTION:
                binding.tvFinishWarningMessage.setVisibility(View.VISIBLE);
                break;
            default:
                // nothing to do
                break;
        }
    }

    @Override
    protected void openHome() {
        super.openHome();
        // Clears the shared session after the base navigation has run, so leaving through home
        // drops the session data.
        SessionState.getInstance().clear();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // A missing flag defaults to true, so the accepted texts appear unless the caller
        // explicitly passes false.
        showResult(
            getIntent().getBooleanExtra(StringLookup.get(2994), true),
            StringChecks.getSerializable(getIntent(), "PENDING_TRANSACTION_TYPE_KEY",
                TransactionType.class));
        setupHomeButton();
        addToolbarSubscription(binding.tvHeader);
    }

    @Override
    protected AuthorizationSentBinding inflateBinding() {
        binding = AuthorizationSentBinding.inflate(getLayoutInflater());
        return binding;
    }
}
