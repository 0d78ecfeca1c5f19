/*
 * Hosts the splash screen. onCreate inflates the layout, starts the loading animation and creates
 * a SplashPresenter, and each onResume either finishes a duplicate launch or calls
 * presenter.start. The presenter calls back into createActivationFlow and createRaspFlow, which
 * hand the work to SplashFlows and return Disposables for the presenter to hold. RASP results and
 * dialog confirmations come back through onRaspInfo and onConfirmed. Errors appear as an
 * ErrorDialogFragment in fragment_container, and a finished flow ends in openStartScreen, which
 * replaces this activity with StartActivity.
 */
package com.db.coo.secureauthenticator.activities.splash;

import activation.ActivationCallbacks;
import activation.SplashFlows;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.db.coo.secureauthenticator.DbApplication;
import com.db.coo.secureauthenticator.R;
import com.db.coo.secureauthenticator.activities.start.StartActivity;

import app.ui.binding.MainActivityBinding;

import dialogs.ErrorDialogFragment;

import io.reactivex.rxjava3.disposables.Disposable;

import app.navigation.FragmentReplaceTransaction;

import rasp.RaspInfo;
import rasp.RaspView;

import app.rasp.RaspDialogListener;

import splashcontract.SplashPresenterApi;
import splashcontract.SplashView;

import strings.StringLookup;

import util.StringChecks;

import validation.ActivationValidation;

/**
 * Splash screen view.
 * It creates the presenter, called to start the activation process, and handles the
 * UI callback from the presenter
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity implements SplashView, ErrorDialogFragment.Listener, RaspView, RaspDialogListener {

    private MainActivityBinding binding;
    private SplashPresenterApi presenter;

    @Override
    public Disposable createRaspFlow(ActivationCallbacks callbacks, RaspInfo info) {
        // Unlike the activation flow, the RASP flow also needs the application-wide framework
        // initializer, which it takes from the DbApplication instance.
        return SplashFlows.buildRasp(this, DbApplication.getInstance().getDpAppsFrameworkInitializer(), info, callbacks);
    }

    @Override
    public Disposable createActivationFlow(ActivationCallbacks callbacks) {
        return SplashFlows.buildActivation(this, callbacks);
    }

    @Override
    public void onConfirmed() {
        // Confirming restarts activation from presenter.start, which also resets its flag, so RASP
        // info will be accepted again.
        presenter.start();
    }

    @Override
    public void onRaspInfo(RaspInfo raspInfo) {
        presenter.onRaspInfoReceived(raspInfo);
    }

    /**
     * Closes this screen
     */
    @Override
    public void goBack() {
        finish();
    }

    /**
     * Loads the loading animation into its image view
     */
    private void loadLoadingAnimation() {
        Glide.with(this).load(R.drawable.dbs_animation).into(binding.ivLoadingAnimation);
    }

    /**
     * Shows the error dialog.
     */
    @Override
    public void showError(Throwable throwable) {
        ErrorDialogFragment message = ErrorDialogFragment.newInstance(throwable);

        FragmentReplaceTransaction dialog = new FragmentReplaceTransaction(getSupportFragmentManager(), R.id.fragment_container, message, true);
        dialog.replace();
        dialog.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());

        View rootView = binding.getRoot();
        setContentView(rootView);

        StringChecks.setupToolbar(this, binding.toolbar, null);
        loadLoadingAnimation();
        // The presenter is created once per activity instance here and started only in onResume,
        // so it exists before any lifecycle call reaches it.
        presenter = new com.db.coo.secureauthenticator.activities.splash.SplashPresenter(this, ActivationValidation.create());
    }

    @Override
    protected void onDestroy() {
        // Stopping clears the presenter's disposables, so no running flow calls back into the
        // destroyed activity.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the intent carries the MAIN action and the looked-up category but this activity is
        // not the root of its task, other activities lie below it, so this copy finishes instead
        // of starting activation; otherwise every resume starts the presenter.
        if (!isTaskRoot() && getIntent().hasCategory(StringLookup.lookup(4700)) && getIntent().getAction() != null && getIntent().getAction().equals("android.intent.action.MAIN")) {
            finish();
        } else {
            presenter.start();
        }
    }

    /**
     * Open the start screen
     */
    @Override
    public void openStartScreen() {
        startActivity(new Intent(this, StartActivity.class));
        // finish takes the splash off the back stack, so Back from the start screen does not
        // return here.
        finish();
    }
}
