/*
 * Home screen that acts as the view for HomePresenter. User actions from the drawer, the menu
 * fragment and the token list fragment are forwarded to the presenter. The presenter answers
 * through the HomeView methods, which start other screens or swap the fragment in
 * R.id.fragment_container. onResume rebuilds the drawer listener and starts the presenter, and
 * onPause stops it, so presenter work is tied to the time the screen is in the foreground. The
 * toolbar icon opens and closes the drawer, and the icon state and accessibility announcements
 * follow the drawer.
 */
package com.db.coo.secureauthenticator.activities.home;

import activation.ActivationMode;
import activation.TokenListFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.db.coo.secureauthenticator.activities.about.AboutActivity;
import com.db.coo.secureauthenticator.activities.activatedtokens.ActivatedTokensActivity;
import com.db.coo.secureauthenticator.activities.activation.ActivationActivity;
import com.db.coo.secureauthenticator.activities.challengeresponse.ChallengeResponseActivity;
import com.db.coo.secureauthenticator.activities.changepin.ChangePinActivity;
import com.db.coo.secureauthenticator.activities.eula.AcceptedEulaActivity;
import com.db.coo.secureauthenticator.activities.fraud.FraudInfoActivity;
import com.db.coo.secureauthenticator.activities.help.HelpActivity;
import com.db.coo.secureauthenticator.activities.otp.OtpActivity;
import com.db.coo.secureauthenticator.activities.pendingtransactions.PendingTransactionsActivity;
import com.db.coo.secureauthenticator.activities.scan.ScanActivity;
import com.db.coo.secureauthenticator.activities.settings.biometric.BiometricSettingsActivity;
import com.db.coo.secureauthenticator.activities.settings.notification.PushNotificationSettingsActivity;
import com.db.coo.secureauthenticator.activities.start.StartActivity;
import com.db.coo.secureauthenticator.activities.token.TokenSelectionActivity;

import java.util.List;

import api.ApiFactory;

import contract.HomePresenterContract;
import contract.HomeView;

import app.ui.binding.HomeBinding;

import app.menu.MenuFragment;

import app.session.TokenInfo;

import mvp.BaseActivity;

import notification.NotificationStorage;

import app.provider2.ClientFactory;

import yekl.af;
import com.db.coo.secureauthenticator.R;

public class HomeActivity extends BaseActivity implements HomeView, TokenListFragment.Listener, MenuFragment.Listener
{
    private static final String ACTIVATION_MODE_CHOICE_FRAGMENT_TAG = null;
    private static final String EXTRA_UNTRUSTED_KEYBOARD_DETECTED = null;
    private static final String HOME_ACTIVATED_FRAGMENT_TAG = null;
    private HomeBinding binding;
    private DrawerLayout.DrawerListener drawerListener;
    
    static {
        // Fills in the string constants of this class at runtime.
        af.a(HomeActivity.class, 108);
    }
    
    /**
     * The flag is stored under the key that onCreate reads back, so the two keys must match.
     */
    public static Intent createIntent(final Context context, final boolean untrustedKeyboardDetected) {
        final Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(af.a(3296), untrustedKeyboardDetected);
        return intent;
    }
    
    /**
     * The tag lookup guards this, so repeated start() calls from onResume don't stack a second
     * copy. Menu and token list share container R.id.fragment_container, which showPendingTransactionCount also
     * reads.
     */
    private void addFragmentIfAbsent(final Fragment fragment, final String tag) {
        if (this.getSupportFragmentManager().findFragmentByTag(tag) == null) {
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
        }
    }
    
    /**
     * The toolbar icon is updated here straight away, as well as in onDrawerClosed, so it changes
     * before the close animation ends.
     */
    private void closeNavigationDrawer() {
        this.binding.drawerLayout.closeDrawer(8388611);
        this.binding.toolbar.showMenuClosed();
        this.binding.toolbar.refresh();
    }
    
    private boolean isNavigationDrawerOpen() {
        return this.binding.drawerLayout.isDrawerOpen(8388611);
    }
    
    /**
     * Acts as a toggle: an open drawer is closed and a closed one is opened.
     */
    private void onNavigationIconClicked(final View view) {
        if (this.isNavigationDrawerOpen()) {
            this.closeNavigationDrawer();
            return;
        }
        this.openNavigationDrawer();
    }
    
    private void openNavigationDrawer() {
        this.binding.drawerLayout.openDrawer(8388611);
        this.binding.toolbar.showMenuOpened();
        this.binding.toolbar.refresh();
    }
    
    /**
     * Applies the same visibility to the activated-tokens entry and to its divider.
     */
    private void setNavigationTokensVisibility(final int visibility) {
        this.binding.navDrawerContent.navigationActivatedTokens.setVisibility(visibility);
        this.binding.navDrawerContent.navigationActivatedTokensDivider.getRoot().setVisibility(visibility);
    }
    
    /**
     * onResume calls this on every resume, so the previous listener is removed first; otherwise
     * each resume would add another listener and the announcements would repeat.
     */
    private void setupDrawerListener() {
        this.binding.toolbar.setNavigationListener(view -> this.onNavigationIconClicked(view));
        if (this.drawerListener != null) {
            this.binding.drawerLayout.removeDrawerListener(this.drawerListener);
        }
        this.drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(final int newState) {
            }
            
            @Override
            public void onDrawerSlide(final View view, final float slideOffset) {
            }
            
            @Override
            public void onDrawerOpened(final View view) {
                HomeActivity.this.binding.toolbar.showMenuOpened();
                HomeActivity.this.binding.drawerLayout.announceForAccessibility(HomeActivity.this.getString(R.string.drawer_opened));
            }
            
            @Override
            public void onDrawerClosed(final View view) {
                HomeActivity.this.binding.toolbar.showMenuClosed();
                HomeActivity.this.binding.drawerLayout.announceForAccessibility(HomeActivity.this.getString(R.string.drawer_closed));
            }
        };
        this.binding.drawerLayout.addDrawerListener(this.drawerListener);
    }
    
    @Override
    public void onOfflineActivationSelected() {
        ((HomePresenterContract)this.presenter).selectOfflineActivation();
    }
    
    @Override
    public void onOnlineActivationSelected() {
        ((HomePresenterContract)this.presenter).selectOnlineActivation();
    }
    
    @Override
    public void showOtp(final TokenInfo tokenInfo) {
        this.startActivity(OtpActivity.createIntent(this, tokenInfo));
    }
    
    @Override
    public void showPendingTransactions() {
        this.startActivity(new Intent(this, PendingTransactionsActivity.class));
    }
    
    @Override
    public void showPendingTransactionCount(final int count) {
        // Only the fragment currently in the shared container is checked, so while the token list
        // is shown the count is dropped.
        final Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof MenuFragment) {
            ((MenuFragment)fragment).setPendingTransactionCount(count);
        }
    }
    
    @Override
    protected void setupActionBar() {
        setSupportActionBar(this.binding.toolbar);
    }
    
    @Override
    public void onHelpRequested() {
        ((HomePresenterContract)this.presenter).requestHelp();
    }
    
    @Override
    public void onStartError() {
        this.showGenericError();
    }
    
    /**
     * VISIBLE or GONE is applied to both the biometry entry and its divider, so no lone
     * divider is left behind.
     */
    @Override
    public void setBiometrySettingsVisible(final boolean visible) {
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        }
        else {
            visibility = View.GONE;
        }
        this.binding.navDrawerContent.navigationBiometrySettings.setVisibility(visibility);
        this.binding.navDrawerContent.navigationBiometrySettingsDivider.getRoot().setVisibility(visibility);
    }
    
    @Override
    public void showActivation(final ActivationMode activationMode) {
        final Intent intent = new Intent(this, ActivationActivity.class);
        // The chosen mode travels to the activation screen as an extra under a fixed key.
        intent.putExtra(af.a(3297), activationMode);
        this.startActivity(intent);
    }
    
    @Override
    public void showStartScreen() {
        // finish removes the home screen, so pressing back on the start screen does not return
        // here.
        this.startActivity(StartActivity.createIntent(this, true));
        this.finish();
    }
    
    public void onAboutInteraction(final View view) {
        this.startActivity(new Intent(this, AboutActivity.class));
    }
    
    public void onActivateNewTokenInteraction(final View view) {
        // Starts activation with NOT_SELECTED, whereas the presenter's selection methods pass
        // ONLINE or OFFLINE.
        this.showActivation(ActivationMode.NOT_SELECTED);
    }
    
    public void onActivatedTokensInteraction(final View view) {
        this.startActivity(new Intent(this, ActivatedTokensActivity.class));
    }
    
    @Override
    public void onBackPressed() {
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Back is handled in order: an open drawer is closed first, then a fragment back stack
        // entry is popped, and only when neither applies does the task move to the background,
        // which keeps this activity alive instead of finishing it.
        if (this.isNavigationDrawerOpen()) {
            this.closeNavigationDrawer();
            return;
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return;
        }
        this.moveTaskToBack(true);
    }
    
    public void onBiometrySettingsInteraction(final View view) {
        this.startActivity(new Intent(this, BiometricSettingsActivity.class));
    }
    
    public void onChangePinInteraction(final View view) {
        this.startActivity(new Intent(this, ChangePinActivity.class));
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Bundle extras = this.getIntent().getExtras();
        // Only a true extra changes the flag; a missing or false extra leaves
        // untrustedKeyboardDetected as it was.
        if (extras != null && extras.getBoolean(af.a(3296), false)) {
            untrustedKeyboardDetected = true;
        }
    }
    
    @Override
    public void onFwbWarningAction() {
        ((HomePresenterContract)this.presenter).requestFraudInfo();
    }
    
    public void onHelpContactInteraction(final View view) {
        this.startActivity(new Intent(this, HelpActivity.class));
    }
    
    public void onImprintInteraction(final View view) {
        final Uri parse = Uri.parse(this.getApplicationContext().getString(R.string.url_imprint));
        final String action = af.a(3299);
        // Opens the imprint URL from resources with a fixed intent action, then closes the drawer
        // so it is shut when the user returns.
        this.startActivity(new Intent(action, parse));
        this.closeNavigationDrawer();
    }
    
    public void onLanguageInteraction(final View view) {
    }
    
    @Override
    public void onOtpRequested() {
        ((HomePresenterContract)this.presenter).requestOtp();
    }
    
    @Override
    public void onPendingTransactionsRequested() {
        ((HomePresenterContract)this.presenter).requestPendingTransactions();
    }
    
    @Override
    protected void onPause() {
        ((HomePresenterContract)this.presenter).stop();
        super.onPause();
    }
    
    public void onPrivacyInteraction(final View view) {
        final Uri parse = Uri.parse(this.getApplicationContext().getString(R.string.url_privacy));
        final String action = af.a(3300);
        this.startActivity(new Intent(action, parse));
        this.closeNavigationDrawer();
    }
    
    public void onPushSettingsInteraction(final View view) {
        this.startActivity(new Intent(this, PushNotificationSettingsActivity.class));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        this.setupDrawerListener();
        ((HomePresenterContract)this.presenter).start();
        if (this.isNavigationDrawerOpen()) {
            // A drawer left open when the user navigated away is closed without animation, so the
            // screen returns with the drawer shut.
            this.binding.drawerLayout.closeDrawer(8388611, false);
        }
    }
    
    @Override
    public void onScanRequested() {
        this.startActivity(new Intent(this, ScanActivity.class));
        // The home screen finishes after starting the scanner, so it is not kept underneath.
        this.finish();
    }
    
    public void onTermsConditionsInteraction(final View view) {
        this.startActivity(new Intent(this, AcceptedEulaActivity.class));
    }
    
    @Override
    public void openFraudInfo() {
        this.startActivity(new Intent(this, FraudInfoActivity.class));
    }
    
    @Override
    protected HomeBinding createBinding() {
        return this.binding = HomeBinding.inflate(this.getLayoutInflater());
    }
    
    @Override
    protected HomePresenterContract createPresenter() {
        // Gives the presenter a client factory for the API clients, the shared notification
        // storage and the provider whose value the presenter uses as the push token.
        return new HomePresenter(this, new ClientFactory(this), NotificationStorage.getInstance(), ApiFactory.create(this));
    }
    
    @Override
    public void onChallengeResponseRequested() {
        ((HomePresenterContract)this.presenter).requestChallengeResponse();
    }
    
    @Override
    public void showMenuFragment() {
        // 0 is View.VISIBLE, so the activated-tokens drawer entry is shown together with the menu.
        this.setNavigationTokensVisibility(0);
        // Because the container is replaced, switching to the menu removes the token list, and the
        // tag check prevents repeated adds.
        this.addFragmentIfAbsent(MenuFragment.newInstance(), af.a(3301));
    }
    
    @Override
    public void showTokenListFragment() {
        // 8 is View.GONE, so the activated-tokens drawer entry is hidden while the token list is
        // shown.
        this.setNavigationTokensVisibility(8);
        this.addFragmentIfAbsent(TokenListFragment.newInstance(), af.a(3302));
    }
    
    @Override
    public void showChallengeResponseTokenSelection(final List list) {
        this.startActivity(TokenSelectionActivity.createIntent(this, TokenSelectionActivity.TokenSelectionSource.CHALLENGE_RESPONSE, list));
    }
    
    @Override
    public void showOtpTokenSelection(final List list) {
        this.startActivity(TokenSelectionActivity.createIntent(this, TokenSelectionActivity.TokenSelectionSource.OTP, list));
    }
    
    @Override
    public void showChallengeResponse(final TokenInfo tokenInfo) {
        this.startActivity(ChallengeResponseActivity.createIntent(this, tokenInfo));
    }
    
    @Override
    public void showHelp() {
        this.startActivity(new Intent(this, HelpActivity.class));
    }
}
