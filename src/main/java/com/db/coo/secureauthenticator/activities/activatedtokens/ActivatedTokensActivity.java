/*
 * Lists the activated tokens and lets the user rename one or delete a selection. The presenter
 * starts in onCreate and starts again when the delete confirmation screen returns; it feeds the
 * list through displayTokens into a TokenAdapter. The adapter reports selection changes, which
 * enable the delete button, and edit requests, which open a rename dialog. A delete goes through a
 * confirmation dialog, then the presenter, which calls openDeleteConfirmation on success.
 * Regaining focus on the rename dialog's window calls startRaspCheck, and
 * showUntrustedKeyboardWarning removes that listener and dismisses the dialog first.
 */
package com.db.coo.secureauthenticator.activities.activatedtokens;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseActivity;

import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.activities.deletetokenconfirmation.DeleteTokenConfirmationActivity;

import app.ui.binding.EmptyLayoutBinding;
import app.ui.binding.TokenEditBinding;
import app.ui.binding.TokenListBinding;

import app.dialog.AlertDialogHelper;

import java.util.List;

import app.transaction.Token;

import app.tokens.TokenActionListener;
import app.tokens.TokenAdapter;

import tokenscontract.ActivatedTokensPresenterContract;
import tokenscontract.ActivatedTokensViewContract;

import viewutils.StringChecks;

import guard.StringLookup;

public class ActivatedTokensActivity extends BaseActivity implements ActivatedTokensViewContract, TokenActionListener {

    static {
        StringLookup.decodeFor(ActivatedTokensActivity.class, 116);
    }

    private static final int DELETE_TOKEN_CONFIRMATION_REQUEST_CODE = 0;
    /**
     * Created in setupTokenList; onDeleteConfirmed reads the current selection from it.
     */
    private TokenAdapter listAdapter;

    private AlertDialogHelper deleteTokenDialogHelper;
    /**
     * Holds the most recent rename dialog; each showRenameDialog replaces it, and it stays null
     * until the first one.
     */
    private AlertDialog renameTokenDialog;
    private TokenListBinding binding;

    public ActivatedTokensActivity() {

    }

    private static void showKeyboard(TokenEditBinding tokenEditView) {
        StringChecks.showKeyboard(tokenEditView.etTokenEdit);
    }

    private void onRenameConfirmed(Token token, TokenEditBinding tokenEditView, DialogInterface dialog, int which) {
        // Sets the new name on the Token passed in before the save. After the save succeeds,
        // onTokenRenamed calls notifyDataSetChanged.
        token.setTokenName(tokenEditView.etTokenEdit.getText().toString());
        ((ActivatedTokensPresenterContract) presenter).saveTokenName(token);
    }

    private static void onRenameCancelled(DialogInterface dialog, int which) {
        StringChecks.dismissKeyboard();
    }

    private void onDeleteClicked(View view) {
        showDeleteDialog();
    }

    private void onCancelClicked(View view) {
        finish();
    }

    /**
     * When allTokensRemoved is true, the presenter clears the whole store and ignores the list
     * from getTokensToRemove.
     */
    private void onDeleteConfirmed() {
        ((ActivatedTokensPresenterContract) presenter).deleteTokens(listAdapter.getTokensToRemove(),
                listAdapter.allTokensRemoved());
    }

    private static void onDeleteDialogCancelled() {
    }

    private static void onDeleteDialogDismissed() {
    }

    private AlertDialog createRenameDialog(final Token token, final TokenEditBinding tokenEditView) {
        EmptyLayoutBinding renameTokenDialogBinding = EmptyLayoutBinding.inflate(getLayoutInflater());
        // Posting defers the keyboard call until after this method returns and the dialog has been
        // shown.
        tokenEditView.etTokenEdit.post(() -> showKeyboard(tokenEditView));
        // The dialog is cancelable, so closing it with back or an outside tap skips
        // onRenameCancelled and its keyboard dismissal.
        return new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setCustomTitle(renameTokenDialogBinding.getRoot())
                .setCancelable(true)
                .setPositiveButton(R.string.yes, (dialog, which) -> onRenameConfirmed(token, tokenEditView, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onRenameCancelled(dialog, which))
                .setView(tokenEditView.getRoot())
                .create();
    }

    private void setupClickListeners() {
        binding.hbtDelete.setOnClickListener(this::onDeleteClicked);
        binding.hbtCancel.setOnClickListener(this::onCancelClicked);
    }

    private void setupTokenList() {
        listAdapter = new TokenAdapter(this);
        binding.rvTokenList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvTokenList.setAdapter(listAdapter);
    }

    /**
     * A new helper is made on every tap, and onDestroy dismisses only the latest one.
     */
    private void showDeleteDialog() {
        deleteTokenDialogHelper = new AlertDialogHelper(this,
                getString(R.string.aat_popup_title),
                getString(R.string.aat_popup_message),
                getString(R.string.yes),
                getString(R.string.cancel),
                this::onDeleteConfirmed,
                ActivatedTokensActivity::onDeleteDialogCancelled,
                ActivatedTokensActivity::onDeleteDialogDismissed,
                true);
        deleteTokenDialogHelper.show();
    }

    private void showRenameDialog(Token token) {
        TokenEditBinding renameTokenView = TokenEditBinding.inflate(getLayoutInflater());
        renameTokenDialog = createRenameDialog(token, renameTokenView);
        renameTokenDialog.show();
        // Must follow show: AlertDialog creates its buttons only when shown, and getButton returns
        // null before that.
        bindRenameValidation(renameTokenView.etTokenEdit);
        renameTokenDialog.getWindow()
                .getDecorView()
                .getViewTreeObserver()
                .addOnWindowFocusChangeListener(popupWindowFocusChangeListener);
    }

    private void bindRenameValidation(EditText tokenNameField) {
        Button confirm = renameTokenDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The confirm button starts disabled and is enabled only while the text is non-empty, so
        // an empty name can't be confirmed. A name of only spaces still enables it.
        confirm.setEnabled(false);
        tokenNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirm.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * One listener instance is kept so that showUntrustedKeyboardWarning can remove the same
     * object it added.
     */
    private final ViewTreeObserver.OnWindowFocusChangeListener popupWindowFocusChangeListener =
            ActivatedTokensActivity.this::onPopupFocusChanged;

    private void onPopupFocusChanged(boolean hasFocus) {
        // Fires each time the rename dialog's window gains focus, such as when the user comes back
        // to it, not just on first show.
        if (hasFocus) {
            startRaspCheck();
        }
    }

    @Override
    public void onEditToken(Token token) {
        showRenameDialog(token);
    }

    @Override
    public void displayTokens(List<Token> tokens) {
        listAdapter.submitList(tokens);
    }

    @Override
    protected void setupContentView() {
        super.setupContentView();
        setupTokenList();
        setupClickListeners();
        // Stays disabled until onSelectionChanged reports that a token is selected.
        binding.hbtDelete.setEnabled(false);
    }

    @Override
    public void onTokenRenamed() {
        // Rebinds every row, so the name set in onRenameConfirmed appears.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void openDeleteConfirmation(boolean deleteAll) {
        // Request code 1 is matched in onActivityResult, which reloads the list when that screen
        // returns.
        startActivityForResult(DeleteTokenConfirmationActivity.createIntent(this, deleteAll), 1);
    }

    @Override
    protected void showUntrustedKeyboardWarning() {
        // Reaches only the latest rename dialog, and only if one has been shown.
        if (renameTokenDialog != null) {
            renameTokenDialog.getWindow()
                    .getDecorView()
                    .getViewTreeObserver()
                    .removeOnWindowFocusChangeListener(popupWindowFocusChangeListener);
            renameTokenDialog.dismiss();
        }
        super.showUntrustedKeyboardWarning();
    }

    @Override
    public void onSelectionChanged(boolean anyTokenSelected) {
        binding.hbtDelete.setEnabled(anyTokenSelected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reloads tokens after the confirmation screen finishes, whatever resultCode it
            // returned.
            case 1:
                ((ActivatedTokensPresenterContract) presenter).start();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivatedTokensPresenterContract) presenter).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ((ActivatedTokensPresenterContract) presenter).stop();

        // Dismissing the dialogs keeps them from leaking the window of the destroyed activity.
        if (deleteTokenDialogHelper != null) {
            deleteTokenDialogHelper.dismiss();
        }
        if (renameTokenDialog != null) {
            renameTokenDialog.dismiss();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addViewSubscription(binding.toolbar);
    }

    @Override
    protected TokenListBinding inflateBinding() {
        binding = TokenListBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected ActivatedTokensPresenterContract createPresenter() {
        return new ActivatedTokensPresenter(this);
    }

}
