/*
 * Confirmation screen shown after tokens are deleted. createIntent stores whether all tokens were
 * removed, and back navigation reads that flag to choose between going home and the normal back
 * behaviour. The Home button always goes home. setupContentView wires that button after the base
 * setup, and onPostCreate passes the toolbar to the base class's view subscriptions.
 */
package com.db.coo.secureauthenticator.activities.deletetokenconfirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import app.ui.binding.SuccessBinding;

import yekl.af;

public class DeleteTokenConfirmationActivity extends BaseActivity
{
    public static final String EXTRA_ALL_TOKENS_DELETED = null;
    
    private SuccessBinding binding;
    
    static {
        // Fills in the string constants of this class at runtime.
        af.a(DeleteTokenConfirmationActivity.class, 27);
    }
    
    public static Intent createIntent(final Context context, final boolean allTokensDeleted) {
        // The extra is written under the same key that onBackPressed reads back.
        return new Intent(context, DeleteTokenConfirmationActivity.class).putExtra(af.a(3790), allTokensDeleted);
    }
    
    private void onHomeClicked(final View view) {
        this.openHome();
    }
    
    private void setupClickListeners() {
        this.binding.hbtHome.setOnClickListener(view -> this.onHomeClicked(view));
    }
    
    @Override
    protected void setupContentView() {
        super.setupContentView();
        this.setupClickListeners();
    }
    
    @Override
    protected SuccessBinding inflateBinding() {
        return this.binding = SuccessBinding.inflate(this.getLayoutInflater());
    }
    
    @Override
    public void onBackPressed() {
        // The default is true, so a missing extra also sends the user home; only an explicit false
        // reaches super.onBackPressed.
        if (this.getIntent().getBooleanExtra(af.a(3790), true)) {
            this.openHome();
            return;
        }
        super.onBackPressed();
    }
    
    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        this.addViewSubscription(this.binding.toolbar);
    }
}
