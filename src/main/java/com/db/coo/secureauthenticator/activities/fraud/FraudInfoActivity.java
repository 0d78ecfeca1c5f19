package com.db.coo.secureauthenticator.activities.fraud;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import app.ui.binding.TitleBinding;

public class FraudInfoActivity extends BaseActivity
{
    private TitleBinding binding;
    
    /**
     * Home here goes through P().k() rather than openHome, unlike the sibling screens.
     */
    private void exitFlow() {
        this.P().k();
    }
    
    private void onHomeClicked(final View view) {
        this.exitFlow();
    }
    
    @Override
    protected L0.a_2 inflateBinding() {
        // Stores the binding as well as returning it. onCreate and onPostCreate read the field.
        return this.binding = TitleBinding.inflate(this.getLayoutInflater());
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.binding.hbtHome.setOnClickListener(view -> this.onHomeClicked(view));
    }
    
    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        this.addViewSubscription(this.binding.toolbar);
    }
}
