/*
 * Shows the main menu buttons and a pending-transaction badge, and forwards each button press to
 * the host, which must implement Listener. onAttach captures the host, and onCreateView inflates
 * the binding, wires the buttons and draws the badge. The count survives recreation through
 * onSaveInstanceState. setPendingTransactionCount stores a new count and redraws the badge, so the
 * view must already exist.
 */
package app.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.binding.MainMenuBinding;

import yekl.af;
import com.db.coo.secureauthenticator.R;

public class MenuFragment extends Fragment {
    private static final String PENDING_TRANSACTION_COUNT_KEY = null;
    private static final int MIN_PENDING_FOR_BADGE_VISIBLE = 0;
    private Listener fragmentListener;
    private MainMenuBinding binding;
    /**
     * The number shown on the badge; onCreateView restores it from saved state and
     * onSaveInstanceState writes it back.
     */
    private int pendingTransactionCount;
    private TextView tvPendingTransactionBadge;

    static {
        af.a(MenuFragment.class, 163);
    }

    /**
     * Each click goes to fragmentListener, which is only set between onAttach and onDetach.
     */
    private void bindButtons() {
        binding.btScan.setOnClickListener(this::onScanClick);
        binding.btPendingTransaction.setOnClickListener(this::onPendingTransactionClick);
        binding.btChallengeResponse.setOnClickListener(this::onChallengeResponseClick);
        binding.btOtp.setOnClickListener(this::onOtpClick);
        binding.fwbWarningBox.setOnButtonClick(this::onFwbWarningClick);
    }

    private void onScanClick(View unused) {
        fragmentListener.onScanRequested();
    }

    private void onPendingTransactionClick(View unused) {
        fragmentListener.onPendingTransactionsRequested();
    }

    private void onChallengeResponseClick(View unused) {
        fragmentListener.onChallengeResponseRequested();
    }

    private void onOtpClick(View unused) {
        fragmentListener.onOtpRequested();
    }

    private void onFwbWarningClick(View ignored) {
        fragmentListener.onFwbWarningAction();
    }

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    private void updateBadge() {
        // The badge appears only for a count of one or more. For example, 3 shows the text 3 and a
        // content description built from R.string.pending_transactions_badge with 3, while 0 or a
        // negative count hides the badge with GONE so it takes no layout space.
        if (pendingTransactionCount >= 1) {
            tvPendingTransactionBadge.setVisibility(View.VISIBLE);
            tvPendingTransactionBadge.setText(String.valueOf(pendingTransactionCount));
            String contentDescription = getString(
                    R.string.pending_transactions_badge, pendingTransactionCount);
            tvPendingTransactionBadge.setContentDescription(contentDescription);
        } else {
            tvPendingTransactionBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Listener; any other host makes attachment fail with
        // IllegalStateException.
        if (context instanceof Listener) {
            fragmentListener = (Listener) context;
        } else {
            throw new IllegalStateException(af.a(2241));
        }
    }

    /**
     * tvPendingTransactionBadge is set only in onCreateView, so calling this earlier would make
     * updateBadge dereference null.
     */
    public void setPendingTransactionCount(int pendingTransactionCount) {
        this.pendingTransactionCount = pendingTransactionCount;
        updateBadge();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = MainMenuBinding.inflate(inflater, container, false);
        if (savedInstanceState != null) {
            // Uses the same key call as onSaveInstanceState, so a recreated fragment shows the
            // count it had before.
            pendingTransactionCount = savedInstanceState.getInt(af.a(2243));
        }
        // Must be assigned before updateBadge, which dereferences it.
        tvPendingTransactionBadge = binding.tvPendingTransactionBadge;
        bindButtons();
        updateBadge();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the binding so the inflated view hierarchy is not held after the view is
        // destroyed.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to the detached host.
        fragmentListener = null;
        super.onDetach();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(af.a(2243), pendingTransactionCount);
    }

    public interface Listener {
        void onScanRequested();

        void onPendingTransactionsRequested();

        void onChallengeResponseRequested();

        void onOtpRequested();

        void onFwbWarningAction();
    }
}
