/*
 * Turns activation screen events into calls on the host, which every handler casts to
 * ActivationContract. Start registers the SMS receiver and starts the retriever, resend only
 * restarts the retriever, and pause unregisters the receiver. Incoming SMS text is reduced to a
 * code with a regex fetched from StringLookup and handed back for display. A typed code has every
 * match of a second looked-up pattern removed before it is submitted.
 */
package activation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import consent.ConsentRequest;
import app.ui3.BasePresenter;

import lookup.StringLookup;

public class ActivationPresenterImpl extends BasePresenter implements ActivationPresenter {

    private static final String SMS_CODE_MATCH_PATTERN = null;
    private static final String DOTS_AND_SPACES_PATTERN = null;

    private static final int MATCHER_GROUP_NUMBER = 0;

    static {
        // Runs when the class is initialized, so it precedes every StringLookup.get call made by
        // the methods below.
        StringLookup.init(ActivationPresenterImpl.class, 50);
    }

//---------------------------------------------------------------------------------------------------------------------
    public ActivationPresenterImpl(ActivationContract activationView) {
        super(activationView);
    }

//---------------------------------------------------------------------------------------------------------------------
    private String extractCode(String smsText) {
        // The pattern is compiled again on every call. The result is capture group 1 of the first
        // match, or an empty string when nothing matches. A null smsText makes Pattern.matcher
        // throw.
        Pattern pattern = Pattern.compile(StringLookup.get(5254));
        Matcher matcher = pattern.matcher(smsText);
        if (matcher.find())
            return matcher.group(1);
        return "";
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onStart() {
        ((ActivationContract) host).registerSmsReceiver();
        ((ActivationContract) host).startSmsRetriever();
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onSmsReceived(String message) {
        // An empty string from extractCode is still passed on, so in that case setCode clears the
        // field.
        final String code = extractCode(message);
        ((ActivationContract) host).setCode(code);
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onCodeEntered(String code) {
        // Removes every match of the looked-up pattern anywhere in the text, not only at the ends,
        // and then hands the result to submitCode.
        final String filteredCode = code.replaceAll(StringLookup.get(5255), "");
        ((ActivationContract) host).submitCode(filteredCode);
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onConsentIntent(ConsentRequest consentIntent) {
        ((ActivationContract) host).requestConsent(consentIntent);
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onResendRequested() {
        ((ActivationContract) host).startSmsRetriever();
    }

//---------------------------------------------------------------------------------------------------------------------
    @Override
    public void onPause() {
        ((ActivationContract) host).unregisterSmsReceiver();
    }
}
