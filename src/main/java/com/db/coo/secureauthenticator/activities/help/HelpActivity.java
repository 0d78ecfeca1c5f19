package com.db.coo.secureauthenticator.activities.help;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import data.BiometryChecker;

import app.ui.binding.HelpBinding;

public class HelpActivity extends BaseActivity
{
    private HelpBinding binding;
    
    private void onHomeClicked(final View view) {
        this.openHome();
    }
    
    @Override
    protected void setupContentView() {
        super.setupContentView();
        this.binding.hbtHome.setOnClickListener(view -> this.onHomeClicked(view));
        // The message and the list layout both follow the same biometry flag, so the two always
        // match.
        if (BiometryChecker.getInstance().isEnabled()) {
            this.binding.tvMessage.setText(2131886386);
            this.binding.helpListItems.setLayoutResource(2131558582);
        } else {
            this.binding.tvMessage.setText(2131886387);
            this.binding.helpListItems.setLayoutResource(2131558584);
        }
        // The layout resource has to be chosen before inflate(), which is why the branch comes
        // first.
        this.binding.helpListItems.inflate();
    }
    
    @Override
    protected HelpBinding inflateBinding() {
        return this.binding = HelpBinding.inflate(this.getLayoutInflater());
    }
    
    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        this.addViewSubscription(this.binding.toolbar);
    }
}
