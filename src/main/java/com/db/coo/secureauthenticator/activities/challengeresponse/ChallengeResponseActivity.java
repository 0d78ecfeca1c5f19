/*
 * Shows a challenge/response screen for the TokenInfo passed in the intent, which it hands to a
 * ChallengeResponsePresenter. The challenge fragment and the response fragment are swapped in one
 * container. A string entered in a fragment goes through submitResponse to the presenter. The
 * presenter computes a response off the main thread and calls back onResult with the challenge and
 * the response. onResult then shows the response fragment on the back stack, or updates the one
 * already shown.
 */
package com.db.coo.secureauthenticator.activities.challengeresponse;

import base.BaseActivity;
import app.ui.binding.ChallengeBinding2;
import challenge.ChallengeFragment;
import challenge.ResponseFragment;
import app.listeners.MessageListener;
import app.listeners.ResultListener;
import security.RaspResultListener;
import app.session.TokenInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.db.coo.secureauthenticator.R;

import strings.StringLookup;

public class ChallengeResponseActivity extends BaseActivity implements ResultListener,
        ChallengeFragment.Listener, ResponseFragment.Listener {

    private static final String EXTRA_OBNEZA_ACTIVATION = null;

    private MessageListener presenter;

    static {
        // A static initializer runs once when the class is initialized, so this registration
        // happens before createIntent or any instance method calls StringLookup.get.
        StringLookup.register(ChallengeResponseActivity.class, 188);
    }

    public static Intent createIntent(Context context, TokenInfo obnezaActivation) {
        Intent intent = new Intent(context, ChallengeResponseActivity.class);
        // The key must match the one onCreate reads the parcelable back with; both use the same
        // lookup.
        intent.putExtra(StringLookup.get(2517), obnezaActivation);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, no presenter is created and no fragment is shown.
        if (getIntent().getExtras() != null) {
            TokenInfo obnezaActivation = getIntent().getExtras()
                    .getParcelable(StringLookup.get(2517));
            this.presenter = new ChallengeResponsePresenter(this, obnezaActivation);
            // This runs only on a fresh start; after recreation the fragment manager restores the
            // shown fragments, and adding again would put a second challenge fragment on top.
            if (savedInstanceState == null) {
                // It is added without a back stack entry, so Back cannot undo this transaction and
                // leave the container empty.
                showFragment(ChallengeFragment.newInstance(), "challenge_fragment_tag", false);
            }
        }
    }

    @Override
    public void onResult(String challenge, String response) {
        // The same tag is used to look up the existing response fragment and to add a new one, so
        // the lookup finds it on later results.
        String tag = StringLookup.get(2518);
        ResponseFragment display = (ResponseFragment) getSupportFragmentManager()
                .findFragmentByTag(tag);
        // The first result adds the response fragment on the back stack, so Back returns to the
        // challenge fragment. Later results call update on the same fragment, so repeated
        // submissions do not stack more fragments.
        if (display == null) {
            showFragment(ResponseFragment.newInstance(challenge, response),
                    tag, true);
        } else {
            display.update(challenge, response);
        }
    }

    @Override
    protected void handleRaspResult(boolean allowed) {
        super.handleRaspResult(allowed);
        // RASP results go only to the visible fragment, and only if it implements RaspResultListener.
        Fragment fragment = getVisibleFragment();
        if (fragment instanceof RaspResultListener) {
            ((RaspResultListener) fragment).onRaspResult(allowed);
        }
    }

    @Override
    public void submitResponse(String response) {
        // The presenter treats this string as the challenge: an entered "123456" leads to
        // onResult("123456", response computed for "123456").
        this.presenter.onMessage(response);
    }

    @Override
    public void onResponseEntered(String response) {
        this.submitResponse(response);
    }

    @Override
    public void onCancelled() {
        // Cancel only opens home, while onDone also finishes this activity.
        openHome();
    }

    @Override
    public void onDone() {
        openHomeAndFinish();
    }

    @Override
    protected ChallengeBinding2 inflateBinding() {
        return ChallengeBinding2.inflate(getLayoutInflater());
    }

    private void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is currently in the container before adding the new
        // one.
        transaction.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            // A null name means this entry is removed by Back or an unnamed pop, not by name.
            transaction.addToBackStack(null);
        }
        // commit schedules the transaction; it is not executed synchronously here.
        transaction.commit();
    }

}
