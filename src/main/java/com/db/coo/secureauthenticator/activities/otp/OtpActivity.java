/*
 * Shows the one-time-password fragment for a TokenInfo passed in the launching intent.
 * createIntent stores the token under a key from StringLookup, and onCreate reads it back with the
 * same key, adding OtpFragment only on first creation. Back navigation from the fragment goes
 * home, errors replace the fragment with an error dialog, and RASP results are passed on to the
 * visible fragment when it can take them. When the session expires, the activity opens home and
 * also finishes.
 */
package com.db.coo.secureauthenticator.activities.otp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseActivity;

import app.ui.binding.FragmentContainerBinding;

import dialogs.ErrorDialogFragment;

import app.error.ErrorType;

import app.navigation.FragmentReplaceTransaction;

import otp.ui.OtpFragment;

import security.RaspResultListener;

import app.session.TokenInfo;

import strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public class OtpActivity extends BaseActivity implements OtpFragment.Listener, ErrorDialogFragment.Listener {
    static { StringLookup.init(OtpActivity.class, 66); }
    private FragmentContainerBinding binding;
    private static final String EXTRA_OBNEZA_ACTIVATION = null;

    public static Intent createIntent(Context context, TokenInfo tokenInfo) {
        Intent i = new Intent(context, OtpActivity.class);
        // The extra key is fetched from StringLookup; onCreate reads the TokenInfo back with the
        // same key, so both calls must use the same lookup index.
        i.putExtra(StringLookup.get(858), tokenInfo);
        return i;
    }

    @Override
    protected FragmentContainerBinding inflateBinding() {
        binding = FragmentContainerBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation, because after recreation
        // savedInstanceState is non-null and the fragment manager restores the existing fragment,
        // so adding again would stack a second copy; it is also skipped when the intent carries no
        // extras.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            showOtpFragment(getIntent().getExtras().getParcelable(StringLookup.get(858)));
        }
    }

    private void showOtpFragment(TokenInfo tokenInfo) {
        OtpFragment otpFragment = OtpFragment.newInstance(tokenInfo);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.fragment_container, otpFragment);
        tx.commit();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This relies on binding already having been set by inflateBinding.
        addViewSubscription(binding.toolbar);
    }

    @Override
    public void navigateBack() {
        openHome();
    }

    @Override
    public void goBack() {
        openHome();
    }

    @Override
    public void onError(ErrorType error) {
        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(error);
        // The error dialog takes the OTP fragment's place in the same container rather than being
        // shown as a separate window.
        FragmentReplaceTransaction h = new FragmentReplaceTransaction(getSupportFragmentManager(), R.id.fragment_container, dialog, true);
        h.replace();
        h.commit();
    }

    @Override
    protected void handleRaspResult(boolean passed) {
        super.handleRaspResult(passed);

        Fragment fragment = this.getVisibleFragment();

        // Only fragments that implement RaspResultListener get the result; for any other visible
        // fragment, only the base class handles it.
        if (fragment instanceof RaspResultListener) {
            ((RaspResultListener) fragment).onRaspResult(passed);
        }
    }

    @Override
    public void onSessionExpired() {
        // Unlike navigateBack and goBack, which only call openHome, session expiry also finishes
        // this activity.
        openHomeAndFinish();
    }
}
