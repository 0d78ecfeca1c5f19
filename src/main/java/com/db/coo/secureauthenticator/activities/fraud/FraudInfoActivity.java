/*
 * Information screen on fraud warnings, opened from the home screen's warning action. It wires the
 * Home button to a back press through the dispatcher and registers the toolbar with the base class
 * in onPostCreate.
 */
package com.db.coo.secureauthenticator.activities.fraud;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import base.BaseActivity;

import app.ui.binding.TitleBinding;

public class FraudInfoActivity extends BaseActivity
{
    private TitleBinding binding;
    
    /**
     * Home here goes through getOnBackPressedDispatcher().onBackPressed() rather than openHome, unlike the sibling screens.
     */
    private void exitFlow() {
        this.getOnBackPressedDispatcher().onBackPressed();
    }
    
    private void onHomeClicked(final View view) {
        this.exitFlow();
    }
    
    @Override
    protected ViewBinding inflateBinding() {
        return this.binding = TitleBinding.inflate(this.getLayoutInflater());
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // binding is assigned only in inflateBinding, so this line depends on that step having run
        // during super.onCreate.
        this.binding.hbtHome.setOnClickListener(view -> this.onHomeClicked(view));
    }
    
    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        this.addViewSubscription(this.binding.toolbar);
    }
}
