/*
 * Shows the accepted end-user licence agreement. A web view loads the agreement page, a caption
 * states when it was accepted, and the Home button performs a plain back press. setupContentView
 * runs these three setup steps after the base setup.
 */
package com.db.coo.secureauthenticator.activities.eula;

import android.view.View;

import base.BaseActivity;

import app.ui.binding.EulaBinding2;

import prefs.ServiceLocator;

import yekl.af;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import com.db.coo.secureauthenticator.R;

public class AcceptedEulaActivity extends BaseActivity
{
    private EulaBinding2 binding;
    
    private void loadEulaContent() {
        // The URL is a fixed prefix joined with the url_eula resource string.
        this.binding.wvEulaContent.loadUrl(af.a(297) + this.getString(R.string.url_eula));
    }
    
    private void onHomeClicked(final View view) {
        this.navigateBack();
    }
    
    private void setupHomeButton() {
        this.binding.hbtHome.setOnClickListener(view -> this.onHomeClicked(view));
    }
    
    private void showEulaTitle() {
        final LocalDate acceptanceDate = ServiceLocator.locate(this).getEulaAcceptanceDate();
        // With no stored acceptance date, the caption falls back to the generic eula_accepted
        // text.
        if (acceptanceDate != null) {
            // The date is formatted with a fixed pattern and inserted into the eula_accepted_on
            // string.
            this.binding.tvAcceptedEula.setText(this.getString(R.string.eula_accepted_on, new Object[] { acceptanceDate.format(DateTimeFormatter.ofPattern(af.a(296))) }));
            return;
        }
        this.binding.tvAcceptedEula.setText(R.string.eula_accepted);
    }
    
    public void navigateBack() {
        this.onBackPressed();
    }
    
    @Override
    protected void setupContentView() {
        super.setupContentView();
        this.loadEulaContent();
        this.setupHomeButton();
        this.showEulaTitle();
    }
    
    @Override
    protected EulaBinding2 inflateBinding() {
        return this.binding = EulaBinding2.inflate(this.getLayoutInflater());
    }
}
