/*
 * Lists the tokens passed in the launching intent and, when one is tapped, opens the flow chosen
 * by a TokenSelectionSource constant for that token. createIntent packs the source constant and
 * the token list into extras. onCreate reads the source back before calling super.onCreate.
 * setupContentView relies on the binding created in inflateBinding and on that source: it sets the
 * title from the source, wires the close button and fills the recycler view from the token list
 * extra.
 */
package com.db.coo.secureauthenticator.activities.token;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ObnezaAdapter;
import base.BaseActivity;
import app.ui.binding.TokenSelectionBinding;
import app.session.TokenInfo;

import com.db.coo.secureauthenticator.activities.challengeresponse.ChallengeResponseActivity;
import com.db.coo.secureauthenticator.activities.otp.OtpActivity;

import java.util.ArrayList;
import java.util.List;

import strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public class TokenSelectionActivity extends BaseActivity {
    /**
     * Each constant supplies both the screen title and the activity to start for the picked token,
     * so a new flow needs a new constant implementing both methods.
     */
    public enum TokenSelectionSource {
        OTP {
            @Override
            public int titleResId() {
                return R.string.token_selection_otp_title;
            }

            @Override
            public void launch(Context context, TokenInfo tokenInfo) {
                context.startActivity(OtpActivity.createIntent(context, tokenInfo));
            }
        },
        CHALLENGE_RESPONSE {
            @Override
            public int titleResId() {
                return R.string.token_selection_challenge_response_title;
            }

            @Override
            public void launch(Context context, TokenInfo tokenInfo) {
                context.startActivity(ChallengeResponseActivity.createIntent(context, tokenInfo));
            }
        };

        protected abstract int titleResId();

        protected abstract void launch(Context context, TokenInfo tokenInfo);
    }

    private static final String EXTRA_TOKEN_SELECTION_SOURCE = null;

    private static final String EXTRA_ACTIVATED_TOKENS = null;

    private TokenSelectionBinding binding;
    /**
     * Stays null when the launching intent carries no extras; setupContentView and onTokenSelected
     * both call methods on it.
     */
    private TokenSelectionSource tokenSelectionSource;

    static {
        // Assigns the string constants when the class is loaded
        StringLookup.initFields(TokenSelectionActivity.class, 87);
    }

    /**
     * Stores the source as a Serializable extra and the tokens as a parcelable array list, under
     * the keys that onCreate and setupRecyclerView read back.
     */
    public static Intent createIntent(Context context,
                                      TokenSelectionSource tokenSelectionSource,
                                      List<TokenInfo> tokenInfos) {
        Intent intent = new Intent(context, TokenSelectionActivity.class);
        intent.putExtra(StringLookup.get(1118), tokenSelectionSource);
        // putParcelableArrayListExtra accepts only an ArrayList, so an ArrayList argument is
        // passed through as is and any other List is copied; a null list throws from the ArrayList
        // constructor.
        ArrayList<TokenInfo> list = tokenInfos instanceof ArrayList<?>
            ? (ArrayList<TokenInfo>) tokenInfos
            : new ArrayList<>(tokenInfos);
        intent.putParcelableArrayListExtra(StringLookup.get(1119), list);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Guards against an intent without extras; in that case the source is left null.
        if (getIntent().getExtras() != null) {
            tokenSelectionSource = (TokenSelectionSource)
                getIntent().getExtras().getSerializable(StringLookup.get(1118));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addViewSubscription(this.binding.toolbar);
    }

    @Override
    protected TokenSelectionBinding inflateBinding() {
        binding = TokenSelectionBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * The tapped token goes to the source constant, so an OTP source opens OtpActivity and a
     * CHALLENGE_RESPONSE source opens ChallengeResponseActivity with that token.
     */
    private void onTokenSelected(TokenInfo tokenInfo) {
        tokenSelectionSource.launch(this, tokenInfo);
    }

    private void setupRecyclerView(TokenSelectionBinding binding) {
        binding.rvToken.setLayoutManager(new LinearLayoutManager(this));
        // Reads the list stored by createIntent; if the extra is absent this is null and is handed
        // to the adapter unchanged.
        ArrayList<TokenInfo> tokenInfoList =
            getIntent().getParcelableArrayListExtra(StringLookup.get(1119));
        ObnezaAdapter obnezaAdapter =
            new ObnezaAdapter(tokenInfoList, this::onTokenSelected);
        binding.rvToken.setAdapter(obnezaAdapter);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    protected void setupContentView() {
        super.setupContentView();
        // The title resource comes from the source; for example CHALLENGE_RESPONSE gives
        // R.string.token_selection_challenge_response_title.
        binding.tvTokenSelectionTitle.setText(tokenSelectionSource.titleResId());
        // Closing only finishes this activity, returning to whatever screen launched it.
        binding.hbtClose.setOnClickListener(this::onCloseClicked);
        setupRecyclerView(binding);
    }
}
