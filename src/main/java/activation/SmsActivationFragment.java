/*
 * Hosts the activation code screen: it inflates the binding, wires the input watchers and buttons,
 * and implements ActivationContract for the presenter it creates. Each onResume calls
 * presenter.onStart, which registers the SMS broadcast receiver and starts the consent client, and
 * each onPause unregisters the receiver again. A consent broadcast arrives at onSmsConsent, and
 * the presenter then calls requestConsent, which launches the consent activity with request code
 * 1. onActivityResult gives the returned message to the presenter, which fills the field through
 * setCode. Next submits the field text through the presenter to the attached activity's Listener,
 * while Resend goes to that Listener directly.
 */
package activation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.api.ClientFactory;
import consent.ConsentRequest;
import app.ui.binding.ActivationCodeBinding;
import app.ui3.BaseFragment;

import utils.KeyboardUtils;
import utils.SmsBroadcastReceiver;
import utils.ViewUtils;

import watcher.NextButtonWatcher;
import watcher.TextSizeWatcher;

import lookup.StringLookup;
import com.db.coo.secureauthenticator.R;

public class SmsActivationFragment extends BaseFragment<ActivationPresenter>
    implements ActivationContract, SmsBroadcastReceiver.Listener {

    private static final int SMS_CONSENT_REQUEST_CODE = 0;

    /**
     * Assigned in onCreateView and set to null in onDestroyView, so the view code may only read it
     * between those two calls.
     */
    private ActivationCodeBinding binding;

    /**
     * The attached activity, cast and checked in onAttach and set to null in onDetach. Both
     * submitCode and the Resend button depend on it.
     */
    private Listener fragmentListener;

    /**
     * A new receiver is created with each view in onCreateView. Its listener is this fragment
     * while it is registered and null after it is unregistered.
     */
    private SmsBroadcastReceiver smsBroadcastReceiver;

    /**
     * Cached from the binding in setupCodeInput. It is read by onNextClicked and setCode.
     */
    private EditText etActivationCode;

    static {
        // Runs at class initialization, before any StringLookup.get call in this fragment.
        StringLookup.init(SmsActivationFragment.class, 109);
    }

//---------------------------------------------------------------------------------------------------------------------
    public interface Listener {
        /**
         * Called directly when the Resend button is clicked.
         */
        void onResend();
        /**
         * Receives the filtered code after the user presses Next.
         */
        void onCodeExtracted(String code);
    }

//---------------------------------------------------------------------------------------------------------------------
    private void setupCodeInput() {
        // Runs from onCreateView after binding is assigned, because it reads views from the
        // binding. Both watchers listen to the same field.
        final NextButtonWatcher nextWatcher = new NextButtonWatcher(binding.hbtNext, 6);
        etActivationCode = binding.etActivationCode;
        etActivationCode.addTextChangedListener(nextWatcher);

        // Receives two dimensions read from resources, both in pixels as returned by getDimension.
        final TextSizeWatcher codeWatcher = new TextSizeWatcher(etActivationCode,
                    getResources().getDimension(R.dimen.code_input_hint_text_size),
                    getResources().getDimension(R.dimen.code_input_text_size));
        etActivationCode.addTextChangedListener(codeWatcher);

        KeyboardUtils.showKeyboard(binding.etActivationCode);
    }

//---------------------------------------------------------------------------------------------------------------------
    private void setupClickListeners() {
        // Bound method references, so each click runs on this fragment instance.
        binding.hbtResendSms.setOnClickListener(this::onResendClicked);
        binding.hbtNext.setOnClickListener(this::onNextClicked);
    }

//---------------------------------------------------------------------------------------------------------------------
    private void onResendClicked(View view) {
        fragmentListener.onResend();
    }

//---------------------------------------------------------------------------------------------------------------------
    private void onNextClicked(View view) {
        // Passes the raw field text. The presenter filters it and then calls submitCode.
        presenter.onCodeEntered(etActivationCode.getText().toString());
    }

//---------------------------------------------------------------------------------------------------------------------
    public static SmsActivationFragment newInstance() {
        return new SmsActivationFragment();
    }

//---------------------------------------------------------------------------------------------------------------------
    private void registerReceiver() {
        // Only broadcasts whose action equals the looked-up string reach the receiver, and only
        // from senders holding the given permission. RECEIVER_EXPORTED lets broadcasts from other
        // apps through.
        IntentFilter smsFilter = new IntentFilter();
        smsFilter.addAction(StringLookup.get(5245));
        // When getContext() returns null, registration is skipped silently and no SMS broadcasts arrive.
        if (getContext() != null)
            getContext().registerReceiver(
                smsBroadcastReceiver,
                smsFilter,
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null,
                Context.RECEIVER_EXPORTED);
    }

//----------------------------------------------------------------------------------------------------------------------
    @Override
    public void startSmsRetriever() {
        // Does nothing when getContext() returns null.
        if (getContext() != null)
            ClientFactory.createClient(getContext()).startConsent(null);
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void registerSmsReceiver() {
        // The listener is set before registration, so any broadcast delivered after
        // registerReceiver already has this fragment to call.
        smsBroadcastReceiver.setListener(this);
        registerReceiver();
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void submitCode(String code) {
        // Hands the filtered code to the activity, not back to the presenter.
        fragmentListener.onCodeExtracted(code);
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one requestConsent passes to startActivityForResult. Other request
        // codes, non-OK results and null data are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            final String message = data.getStringExtra(StringLookup.get(5246));
            presenter.onSmsReceived(message);
        }
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time rather than later on the first click or submission.
        if (context instanceof Listener)
            fragmentListener = (Listener) context;
        else
            throw new IllegalStateException(StringLookup.get(5247));

    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before setupCodeInput and setupClickListeners, which both read binding.
        binding = ActivationCodeBinding.inflate(inflater);
        // A fresh receiver per view. onResume registers it after this point, because onCreateView
        // comes first in the lifecycle.
        smsBroadcastReceiver = new SmsBroadcastReceiver();
        setupCodeInput();
        setupClickListeners();
        return binding.getRoot();
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onDestroyView() {
        // Set to null before super, so the binding holds no views once they are destroyed.
        binding = null;
        super.onDestroyView();
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onDetach() {
        fragmentListener = null;
        super.onDetach();
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onSmsConsent(Intent intent) {
        // Wraps the broadcast's intent and lets the presenter decide to call requestConsent.
        presenter.onConsentIntent(new ConsentRequest(intent));
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onPause() {
        super.onPause();
        // The presenter unregisters the SMS receiver here. onResume registers it again.
        presenter.onPause();
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void setCode(String code) {
        // Called by the presenter with the extracted code. An empty string clears the field and
        // leaves the cursor at 0.
        etActivationCode.setText(code);
        etActivationCode.setSelection(code.length()); // Set cursor after the inserted code
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onResume() {
        super.onResume();
        // Each resume registers the receiver and starts the retriever again.
        presenter.onStart();
    }

//----------------------------------------------------------------------------------------------------------------------
    @Override
    public void requestConsent(ConsentRequest consentIntent) {
        // Uses request code 1, which onActivityResult checks when the consent screen returns.
        startActivityForResult(consentIntent.getIntent(), 1);
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    protected ActivationPresenter createPresenter() {
        // The presenter keeps this fragment as its host and calls back through ActivationContract.
        return new ActivationPresenterImpl(this);
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onStop() {
        super.onStop();
        // requireView throws when there is no view. onStop runs before onDestroyView, so the view
        // still exists here.
        ViewUtils.hideKeyboard(requireView());
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding was set in onCreateView, which runs before onViewCreated.
        startTimer(binding.tvChooseActivationTitle);
    }

//----------------------------------------------------------------------------------------------------------------------
    @Override
    public void onResendRequested() {
        // Forwards to the presenter, which restarts only the retriever and does not register the
        // receiver again.
        presenter.onResendRequested();
    }

//----------------------------------------------------------------------------------------------------------------------
    @Override
    public void unregisterSmsReceiver() {
        // Clears this fragment as listener and then unregisters, which reverses the steps of
        // registerSmsReceiver.
        smsBroadcastReceiver.setListener(null);
        if (getContext() != null)
            getContext().unregisterReceiver(smsBroadcastReceiver);
    }
}
