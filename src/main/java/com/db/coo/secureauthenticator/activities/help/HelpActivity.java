/*
 * Help screen whose message and list layout depend on whether biometry is enabled. The Home button
 * returns to the home screen.
 */
package com.db.coo.secureauthenticator.activities.help;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import data.BiometryChecker;

import app.ui.binding.HelpBinding;
import com.db.coo.secureauthenticator.R;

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
        // With biometry on, the screen uses help_message_biometry with help_list_biometry; with it
        // off, it uses help_message with help_list. The text and the list always come from the
        // same branch.
        if (BiometryChecker.getInstance().isEnabled()) {
            this.binding.tvMessage.setText(R.string.help_message_biometry);
            this.binding.helpListItems.setLayoutResource(R.layout.help_list_biometry);
        } else {
            this.binding.tvMessage.setText(R.string.help_message);
            this.binding.helpListItems.setLayoutResource(R.layout.help_list);
        }
        // The layout resource has to be chosen before this inflate call, which is why both
        // setLayoutResource calls come first.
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
