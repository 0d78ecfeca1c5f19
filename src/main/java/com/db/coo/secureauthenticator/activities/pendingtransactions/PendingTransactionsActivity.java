/*
 * A PIN-protected screen that lists pending transactions fetched by its presenter and opens a
 * review screen for a selected or pop-up transaction. onResume picks one of three paths: with a
 * restored session it goes straight to onPinVerified; when no overlay is shown, no reset is
 * pending and a PIN is stored, it passes the intent to the presenter and fetches; otherwise it
 * passes the intent on and runs onPinVerified. secureCheckEnabled is cleared in onCreate and
 * onNewIntent and set again only at the end of onResume. Going home resets the shared
 * SingleTaskActivityResetManager.
 */
package com.db.coo.secureauthenticator.activities.pendingtransactions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TransactionAdapter;
import app.bundle.AppToAppBundle;
import apptoapp.DeepLinkPath;
import app.provider2.ClientFactory;
import app.ui.binding.PendingTransactionsBinding;
import decorations.ListDividerDecoration;
import app.pin.PinActivity;
import reset.ActivityResetState;
import reset.SingleTaskActivityResetManager;
import app.transaction.TransactionRecord;
import utils.StringChecks;

import com.db.coo.secureauthenticator.activities.transactionreview.TransactionReviewActivity;
import com.db.coo.secureauthenticator.network.AuthenticationManager;
import com.db.coo.secureauthenticator.network.NetworkConnectionChecker;

import java.util.List;

import strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public class PendingTransactionsActivity extends PinActivity implements PendingTransactionsView {
    static { StringLookup.init(PendingTransactionsActivity.class, 182); }

    private static final int TRANSACTION_REVIEW_REQUEST_CODE = 0;
    private PendingTransactionsBinding binding;
    private TransactionAdapter adapter;
    /**
     * A shared singleton: openHome resets it, and onDestroy reports whether this activity was the
     * task root.
     */
    private final SingleTaskActivityResetManager singleTaskActivityResetManager = SingleTaskActivityResetManager.getInstance();

    @Override
    protected PendingTransactionsPresenter createPresenter() {
        // This activity is passed as the presenter's view; the presenter creates its transaction
        // service from the ClientFactory in its constructor.
        return new PendingTransactionsPresenterImpl(
                this, new ClientFactory(this), new NetworkConnectionChecker(this), new AuthenticationManager(this)
        );
    }

    @Override
    protected PendingTransactionsBinding inflateBinding() {
        binding = PendingTransactionsBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListeners();

        // The flag stays false until onResume sets it back to true after its branch has run.
        this.secureCheckEnabled = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls in onResume, onPinAccepted and isOnlineDeepLink
        // see the new deep link instead of the launch intent.
        setIntent(intent);

        // Forces a new rasp check on new intent event
        this.secureCheckEnabled = false;

        this.startRaspCheck();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addViewSubscription(binding.toolbar);
    }

    private void setupListeners() {
        binding.hbtHome.setOnClickListener(this::onHomeClicked);
    }

    @Override
    public void showTransactions(List<TransactionRecord> transactions) {
        // An empty list hides both the list and the warning box and shows the empty-state text
        // instead.
        showEmptyState(transactions.isEmpty());

        if (adapter == null) {
            // first-time: build UI
            setupRecyclerView(transactions);
        } else {
            // later: just swap data
            adapter.setTransactions(transactions);
        }
        addToolbarSubscription(binding.tvPendingTransactionsTitle);
    }

    @Override
    public void onPinAccepted() {
        ((PendingTransactionsPresenter) presenter).handleIntent(getIntent());
        this.hideLoading();
        this.onPinVerified();
    }

    /**
     * This runs once, while adapter is still null; the click callback indexes into the list given
     * here.
     */
    private void setupRecyclerView(List<TransactionRecord> txs) {
        adapter = new TransactionAdapter(
                txs,
                position -> onTransactionSelected(txs, position)
        );
        RecyclerView rv = binding.rvPendingTransactions;
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new ListDividerDecoration(this));
        rv.setAdapter(adapter);
    }

    private void onTransactionSelected(List<TransactionRecord> transactions, int position) {
        TransactionRecord selectedTransaction = transactions.get(position);
        openTransactionReview(selectedTransaction);
    }

    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            binding.rvPendingTransactions.setVisibility(View.GONE);
            binding.tvPendingTransactionsEmpty.setVisibility(View.VISIBLE);
            binding.fwbWarningBox.setVisibility(View.GONE);
        } else {
            binding.rvPendingTransactions.setVisibility(View.VISIBLE);
            binding.tvPendingTransactionsEmpty.setVisibility(View.GONE);
            binding.fwbWarningBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A restored session skips intent handling and fetching and goes straight to
        // onPinVerified.
        if (sessionRestored) {
            this.onPinVerified();
        } else if (canResumeTransactions()) {
            ((PendingTransactionsPresenter) presenter).handleIntent(getIntent());
            ((PendingTransactionsPresenter) presenter).fetchPendingTransactions();
        } else {
            ((PendingTransactionsPresenter) presenter).handleIntent(getIntent());
            this.onPinVerified();
        }

        // This is set only after the branch above, so the checks stay off while the resume logic
        // runs.
        this.secureCheckEnabled = true;
    }

    /**
     * Whether pending transactions can be fetched right away: no overlay fragment is shown,
     * {@link ActivityResetState} reports no pending reset and a PIN is stored.
     *
     * @return true if the transactions can be fetched
     */
    private boolean canResumeTransactions() {
        // Because the checks short-circuit, hasStoredPin is only asked when no overlay is shown
        // and no reset is pending.
        return !hasOverlayFragment() && !ActivityResetState.getInstance().isResetPending() && ((PendingTransactionsPresenter) presenter).hasStoredPin();
    }

    @Override
    protected void onPause() {
        ((PendingTransactionsPresenter) presenter).stop();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((PendingTransactionsPresenter) presenter).markStartedWithResult();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.flFragmentContainer;
    }

    @Override
    public void openAppToAppReview(TransactionRecord transactionRecord, AppToAppBundle appToAppBundle) {
        Intent intent = TransactionReviewActivity.createIntentWithBundle(this, transactionRecord, appToAppBundle);
        // Both review launches use request code 99, and onActivityResult does not check the code,
        // so any returned result marks the presenter.
        this.startActivityForResult(intent, 99);
    }

    @Override
    public void openTransactionReview(TransactionRecord transactionRecord) {
        Intent intent = TransactionReviewActivity.createIntent(this, transactionRecord);
        this.startActivityForResult(intent, 99);
    }

    @Override
    protected void openHome() {
        super.openHome();
        // The shared reset manager is reset only after the base class has started the home
        // navigation.
        singleTaskActivityResetManager.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isTaskRoot is read after super.onDestroy and passed to the reset manager.
        singleTaskActivityResetManager.onActivityDestroyed(isTaskRoot());
    }

    @Override
    public void onBackPressed() {
        // While an overlay fragment is shown, back presses are ignored completely.
        if (!this.hasOverlayFragment()) {
            openHome();
        }
    }

    private void onHomeClicked(View v) {
        // The toolbar home button follows the same rule as the system back button.
        onBackPressed();
    }

    @Override
    protected void onLaunchAllowed() {
        this.initializeFramework();
    }

    @Override
    public void onPinCleared() {
        // The overlay is removed before fetching so that the list underneath becomes visible.
        removeOverlayFragment();
        ((PendingTransactionsPresenter) presenter).fetchPendingTransactions();
    }

    @Override
    public void onDialogDismissed() {
        ((PendingTransactionsPresenter) presenter).sendPinResetError();
    }

    @Override
    public boolean isOnlineDeepLink() {
        // Each level is null-checked, so a missing intent, data URI or encoded path gives false;
        // only an exact match with the ONLINE path gives true.
        return getIntent() != null &&
                getIntent().getData() != null &&
                getIntent().getData().getEncodedPath() != null &&
                getIntent().getData().getEncodedPath().equals(DeepLinkPath.ONLINE.getPath());
    }

    @Override
    public void showGenericError() {
        showErrorMessage(getString(R.string.InvalidRequest));
    }

    @Override
    public void openStart() {
        StringChecks.openStart(this);
    }

    @Override
    public void launchIntent(Intent intent) {
        this.startActivity(intent);
        // finishAndRemoveTask closes this screen and removes its task once the response intent has
        // been started.
        this.finishAndRemoveTask();
    }
}
