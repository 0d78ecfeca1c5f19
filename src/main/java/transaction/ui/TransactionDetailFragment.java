/*
 * Fragment that shows one transaction's details for the user to accept or reject, or to scan
 * another QR code. The newInstance factories store the transaction, source, optional date and
 * optional type in an argument Bundle, and onCreate reads them back. onCreateView inflates the
 * binding and fills it only when the transaction has at least one detail; populateView then sets
 * the header, date, payment image, detail rows, warning box, signature and buttons, with the
 * transaction type and source choosing what is visible. The hosting Context must implement
 * TransactionInteractionListener, which onAttach checks and the button handlers call. The binding
 * exists only between onCreateView and onDestroyView.
 */
package transaction.ui;

import app.transaction.TransactionType;
import org.threeten.bp.format.DateTimeFormatter;
import app.time.TransactionDate;
import app.transaction.Transaction;
import app.transaction.TransactionDetail;
import warningbox.FraudWarningBoxType;
import app.ui.binding.TransactionDetailsBinding;
import app.ui.binding.TransactionItemBinding;
import app.ui3.TimerFragment;
import app.util.StringChecks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.List;

import strings.StringLookup;
import com.db.coo.secureauthenticator.R;

public class TransactionDetailFragment extends TimerFragment {
    static {
        // Runs before ARG_TRANSACTION's initializer because static initializers execute in textual
        // order, so the registration is in place when that lookup happens.
        StringLookup.register(TransactionDetailFragment.class, 158);
    }

    //region Constants
    private static final String ARG_TRANSACTION = StringLookup.lookup(3830);
    /**
     * Bundle keys written by newInstanceWithDetails; onCreate must read with the same keys.
     */
    private static final String ARG_SOURCE = "ARG_SOURCE";
    private static final String ARG_DATE = "ARG_DATE";
    private static final String ARG_PENDING_TRANSACTION_TYPE = "ARG_PENDING_TRANSACTION_TYPE";

    /**
     * Appended to every detail key except the reference key in formatTransactionKey.
     */
    private static final char COLON_CHAR = ':';
    //endregion

    //region Properties
    private TransactionDetailsBinding binding;
    private Transaction transaction;
    private TransactionSource transactionSource;
    private TransactionInteractionListener onTransactionInteractionListener;
    private TransactionDate date;
    /**
     * Null when no type was passed; then none of the is*Transaction checks match.
     */
    private TransactionType pendingTransactionType;
    //endregion

    //region Constructor
    public TransactionDetailFragment() {
        // Required empty public constructor
    }

    public enum TransactionSource {
        APP_TO_APP,
        SCAN,
        NOTIFICATION
    }

    /**
     * Passes null date and type, so those keys are left out and onCreate reads them back as null.
     */
    public static TransactionDetailFragment newInstance(final Transaction transaction, final TransactionSource transactionSource) {
        return newInstanceWithDetails(transaction, transactionSource, null, null);
    }

    public static TransactionDetailFragment newInstanceWithDetails(final Transaction transaction, final TransactionSource transactionSource, final TransactionDate date, final TransactionType pendingTransactionType) {
        TransactionDetailFragment fragment = new TransactionDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_TRANSACTION, transaction);
        args.putSerializable(ARG_SOURCE, transactionSource);
        // Optional values are stored only when present; a missing key reads back as null, which
        // matches passing null.
        if (date != null) {
            args.putSerializable(ARG_DATE, date);
        }
        if (pendingTransactionType != null) {
            args.putSerializable(ARG_PENDING_TRANSACTION_TYPE, pendingTransactionType);
        }

        fragment.setArguments(args);

        return fragment;
    }
    //endregion

    //region Setup
    private void setupButtons() {
        // A SCAN source shows only the scan-another button. Any other source, including null,
        // shows accept and reject.
        if (transactionSource == TransactionSource.SCAN) {
            this.binding.hbtAccept.setVisibility(View.GONE);
            this.binding.hbtReject.setVisibility(View.GONE);
            this.binding.hbtScanAnotherQr.setVisibility(View.VISIBLE);
        } else {
            this.binding.hbtAccept.setVisibility(View.VISIBLE);
            this.binding.hbtReject.setVisibility(View.VISIBLE);
            this.binding.hbtScanAnotherQr.setVisibility(View.GONE);
        }
        // Only payment types relabel the accept button; other types keep the layout's text.
        if (isPaymentTransaction()) {
            this.binding.hbtAccept.setText(R.string.accept_payment);
        }
        this.binding.hbtAccept.setOnClickListener(this::onAcceptClick);
        this.binding.hbtReject.setOnClickListener(this::onRejectClick);
        this.binding.hbtScanAnotherQr.setOnClickListener(this::onScanAnotherClick);
    }

    private void showDate() {
        // Called only when date is non-null; the pattern text comes from StringLookup.
        this.binding.tvDate.setText(date.format(DateTimeFormatter.ofPattern(StringLookup.lookup(3831))));
        this.binding.tvDate.setVisibility(View.VISIBLE);
    }

    private void updateWarningBox() {
        // The type is checked first, in this order: payment, login, non-payment. Only an unmatched
        // type falls back to the source. For example, a null type with source SCAN gives
        // STANDARD_2 with the scan message, while NOTIFICATION with no matching type hides the
        // box.
        if (isPaymentTransaction()) {
            this.binding.fwbWarningBox.setBoxType(FraudWarningBoxType.EXTENDED);
        } else if (isLoginTransaction()) {
            this.binding.fwbWarningBox.setBoxType(FraudWarningBoxType.STANDARD_2);
        } else if (isNonPaymentTransaction()) {
            this.binding.fwbWarningBox.setBoxType(FraudWarningBoxType.STANDARD_2);
            this.binding.fwbWarningBox.setWarningMessage(getText(R.string.fraud_warning_non_payment));
        } else if (transactionSource == TransactionSource.SCAN || transactionSource == TransactionSource.APP_TO_APP) {
            this.binding.fwbWarningBox.setBoxType(FraudWarningBoxType.STANDARD_2);
            this.binding.fwbWarningBox.setWarningMessage(getText(R.string.fraud_warning_scan));
        } else {
            this.binding.fwbWarningBox.setVisibility(View.GONE);
        }
    }

    private void updateHeader() {
        binding.tvTransactionHeader.setText(transactionSource == TransactionSource.SCAN ? R.string.transaction_header_scan : R.string.transaction_header);
    }

    private void showSignature() {
        binding.tvTransactionBottomText.setVisibility(View.VISIBLE);
        // Reached only for a SCAN source, from populateView.
        binding.lstvSignature.setText(this.transaction.getSignature());
        binding.lstvSignature.setVisibility(View.VISIBLE);

    }

    private void populateDetails() {
        final LayoutInflater inflater = LayoutInflater.from(binding.llTransactionDetails.getContext());

        final List<TransactionDetail> transactionDetails = transaction.getTransactionDetails();

        // Rows are added in list order. Each row gets its own inflated item binding and is
        // attached to llTransactionDetails.
        for (int i = 0; i < transactionDetails.size(); i++) {
            String transactionKey = transactionDetails.get(i).getKey().getText();
            String transactionValue = transactionDetails.get(i).getValue().getText();

            final View view = createDetailRow(inflater, this.binding.llTransactionDetails, transactionKey, transactionValue);

            if (isAlternateRow(i)) {
                view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transaction_row_alternate));
            }

            this.binding.llTransactionDetails.addView(view);
        }
    }

    private boolean isAlternateRow(int rowIndex) {
        // The shading parity flips when a date is shown. For rowIndex 2: with no date, 2 % 2 == 1
        // is false, so the row is unshaded; with a date, 2 % 2 == 0 is true, so it is shaded.
        return date == null ? rowIndex % 2 == 1 : rowIndex % 2 == 0;
    }

    private void populateView() {
        // Fills the whole view in a fixed order, and is called only from onCreateView after the
        // binding is inflated.
        updateHeader();

        if (date != null) {
            showDate();
        }

        if (isPaymentTransaction()) {
            this.binding.ivPaymentImage.setVisibility(View.VISIBLE);
        }

        populateDetails();

        updateWarningBox();

        if (transactionSource == TransactionSource.SCAN) {
            showSignature();
        }
        setupButtons();
    }

    private String formatTransactionKey(String key) {
        // One specific key is replaced by the upper-cased reference label with no colon. Any other
        // key gets a colon, so "Amount" becomes "Amount:".
        if (key.equals(StringLookup.lookup(3832))) {
            key = getString(R.string.transaction_key_reference).toUpperCase();
        } else {
            key += COLON_CHAR;
        }
        return key;
    }

    private View createDetailRow(final LayoutInflater inflater, final ViewGroup group, final String key, final String value) {
        // Inflated with attachToRoot false because the caller adds the row itself. The key and
        // value views are filled and made visible only when StringChecks reports their text as
        // non-empty.
        final TransactionItemBinding binding = TransactionItemBinding.inflate(inflater, group, false);
        if (StringChecks.isNotEmpty(key)) {
            binding.tvTransactionKey.setText(formatTransactionKey(key));
            binding.tvTransactionKey.setVisibility(View.VISIBLE);
        }
        if (StringChecks.isNotEmpty(value)) {
            binding.tvTransactionValue.setText(value);
            binding.tvTransactionValue.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }
    //endregion

    //region Transaction
    private boolean isLoginTransaction() {
        return pendingTransactionType == TransactionType.WEB_LOGIN || pendingTransactionType == TransactionType.MOBILE_LOGIN;
    }

    private boolean isNonPaymentTransaction() {
        return pendingTransactionType == TransactionType.WEB_NON_PAYMENT_TRANSACTION || pendingTransactionType == TransactionType.MOBILE_NON_PAYMENT_TRANSACTION;
    }

    private boolean isPaymentTransaction() {
        return pendingTransactionType == TransactionType.WEB_PAYMENT_TRANSACTION || pendingTransactionType == TransactionType.MOBILE_PAYMENT_TRANSACTION;
    }
    //endregion

    //region Callbacks
    private void onAcceptClick(final View view) {
        // The listener is set in onAttach and cleared in onDetach, so these handlers expect the
        // fragment to be attached.
        onTransactionInteractionListener.onAcceptClick();
    }

    private void onRejectClick(final View view) {
        onTransactionInteractionListener.onRejectClick();
    }

    private void onScanAnotherClick(final View view) {
        onTransactionInteractionListener.onScanAnotherQrClick();
    }
    //endregion

    //region Fragment lifecycle
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fails attachment early when the host does not implement the listener, rather than
        // failing later on a click.
        if (!(context instanceof TransactionInteractionListener)) {
            throw new IllegalStateException(context + StringLookup.lookup(3833));
        }
        onTransactionInteractionListener = (TransactionInteractionListener) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, and onCreateView then skips populating because
        // transaction is null.
        if (getArguments() != null) {
            // Uses the same lookup value as ARG_TRANSACTION, so it reads the entry written by the
            // factory.
            transaction = (Transaction) getArguments().getSerializable(StringLookup.lookup(3830));
            transactionSource = (TransactionSource) getArguments().getSerializable(ARG_SOURCE);
            date = (TransactionDate) getArguments().getSerializable(ARG_DATE);
            pendingTransactionType = (TransactionType) getArguments().getSerializable(ARG_PENDING_TRANSACTION_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = TransactionDetailsBinding.inflate(inflater, container, false);
        // When the transaction or its details are missing or empty, the bare layout is returned:
        // the buttons are not wired and the date, signature and detail rows are not filled.
        if (transaction != null
                && transaction.getTransactionDetails() != null
                && !transaction.getTransactionDetails().isEmpty()) {
            populateView();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the binding so the destroyed view is not kept, and anything that uses binding
        // after this point would hit null.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onTransactionInteractionListener = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the TimerFragment timer with the header TextView, once the view exists.
        startTimer(binding.tvTransactionHeader);
    }
    //endregion
}
