/*
 * Performs the online exchanges of multi-device activation: a login, an activation request
 * carrying the device codes, and a submission of signatures and sequence numbers. Each request is
 * built from its own URL, method and parameter map, plus the shared headers and timeout, and is
 * sent through sendRequest. The communication module provides each request's parser, formatter and
 * authorization header delegate, fills the parameter maps from base-class state, and splits the
 * responses. Results go back into base-class state as the license message, the instance activation
 * messages, and the accepted flag held in skipProtection. initialize must set the communication
 * module before any step runs.
 */
package sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.online;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.activation.communications.authentication.AuthenticationDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.activation.communications.mda.MDACommunicationModule;
import sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.MultiDeviceActivation;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkConnection;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkResponse;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;

/**
 * Online Multiple Device Activation class.
 * 
 */
public abstract class MDAOnlineAbstract extends MultiDeviceActivation {
    /**
     * Default timeout value.
     */
    public static final int DEFAULT_TIMEOUT = 30;

    private static final String TAG = MDAOnlineAbstract.class.getName();
    protected MDACommunicationModule communicationModule;
    protected SSLSocketFactory sslSocketFactory;
    protected AuthenticationDelegate authenticationDelegate;
    /**
     * Set to DEFAULT_TIMEOUT by initialize and to -1 by reset; passed unchanged into every request
     * built afterwards.
     */
    protected int timeout;
    protected String defaultUrl;
    protected String defaultMethod;
    protected String loginUrl;
    protected String loginMethod;
    /**
     * Filled in place by addAuthenticationParams and never recreated, so earlier entries stay
     * until reset clears the map.
     */
    protected Map loginParams = new HashMap();
    protected DPNetworkResponse loginResponse;
    protected String activationUrl;
    protected String activationMethod;
    protected Map activationParams = new HashMap();
    protected DPNetworkResponse activationResponse;
    protected String submitUrl;
    protected String submitMethod;
    protected Map submitParams = new HashMap();
    protected DPNetworkResponse submitResponse;
    /**
     * Shared by all three requests; setRequestHeaders replaces the list, and reset leaves it as it
     * is.
     */
    protected List requestHeaders = new ArrayList();

    /**
     * Each parse hook reads one value from the response parser through the communication module;
     * because they are protected, subclasses can override them.
     */
    protected String parseActivation(DPNetworkParser parser) throws DPAPPSFrameworkException {
        return communicationModule.getDeviceCode(parser);
    }

    protected String parseLogin(DPNetworkParser parser) throws DPAPPSFrameworkException {
        return communicationModule.getSignature(parser);
    }

    protected String parseSubmit(DPNetworkParser parser) throws DPAPPSFrameworkException {
        return communicationModule.getStatusCode(parser);
    }

    /**
     * The parser, formatter and authorization header delegate always come from the given module;
     * the URL, method, parameters, headers and timeout come from the arguments.
     */
    protected DPNetworkRequest buildRequest(String url, String method, Map parameters, List headers, MDACommunicationModule communicationModule, int timeout) {
        DPNetworkRequest.DPNetworkRequestBuilder builder = new DPNetworkRequest.DPNetworkRequestBuilder();
        builder
                .setUrl(url)
                .setMethod(method)
                .setParameters(parameters)
                .setNetworkParser(communicationModule.getParser())
                .setNetworkRequestFormatter(communicationModule.getRequestFormatter())
                .setAuthorizationHeaderDelegate(communicationModule.getAuthorizationHeaderDelegate())
                .setTimeout(timeout)
                .setHeaders(headers);
        return builder.build();
    }

    protected void initialize(String username, String activationPassword, String appIdentifier, int numrecords, String serverUrl, String appInfoKey, String group, MDACommunicationModule communicationModule)
        throws DPAPPSFrameworkException {
        super.initialize(username, activationPassword, appIdentifier, numrecords, serverUrl, appInfoKey, group);
        this.communicationModule = communicationModule;
        this.timeout = DEFAULT_TIMEOUT;
    }

    protected void addAuthenticationParams(Map login) {
        communicationModule.prepareParameters(login);
    }

    protected void addActivationParams(Map activation) {
        // Reads the device codes that activateDevices stored and the instance ids, in the same
        // order.
        communicationModule.buildCodesParameters(activation, getServerUrl(), getDeviceCodes(), instanceIds, null);
    }

    protected void addSubmitParams(Map submit) {
        // Sends the signatures and sequence numbers from generateSequencesAndSignatures, whose
        // entries line up with instanceIds by index.
        communicationModule.buildSignatureParameters(submit, getServerUrl(), getSignatures(), instanceIds, getSequenceNumbers(), null);
    }

    protected void addInstanceMessages(String activationInfo) {
        // Each split item becomes one instance activation message; the base class drops them if
        // its list is null.
        String[] instanceMessages = communicationModule.splitItems(activationInfo);
        for (String instanceMessage : instanceMessages) {
            addInstanceActivationMessage(instanceMessage);
        }
    }

    protected void storeLicenseMessage(String signature) {
        // Only the first split piece is kept; a null or empty split leaves the earlier license
        // message in place.
        String[] signatures = communicationModule.splitInstances(signature);
        if (signatures != null && signatures.length > 0) {
            setLicenseActivationMessage(signatures[0]);
        }
    }

    /**
     * The result is true only when every status is 0; one non-zero status makes it false. An
     * empty array leaves it unchanged.
     */
    protected void storeActivationStatuses(String reponse) {
        int[] statuses = communicationModule.parseSequenceNumbers(reponse);
        boolean allAccepted = true;
        for (int status : statuses) {
            // The running flag is written after every element, so once a status is non-zero the
            // stored value stays false. Example: statuses {0, 3, 0} store true, then false, then
            // false.
            allAccepted &= status == 0;
            setSkipProtection(allAccepted);
        }
    }

    /**
     * Whether the server accepted the submitted signatures: every status it returned was 0.
     */
    protected boolean isSuccessful() {
        return getSkipProtection();
    }

    /**
     * With an authentication delegate, no login request is sent, and the delegate's encoded
     * parameters become the license message directly. Otherwise the login response must yield a
     * key, or the step throws -15002.
     */
    protected void authenticate() throws DPAPPSFrameworkException {
        if (authenticationDelegate != null) {
            storeLicenseMessage(authenticationDelegate.buildEncodedParameters());
        }
        else {
            addAuthenticationParams(loginParams);

            DPNetworkParser parser = sendRequest(buildRequest(loginUrl, loginMethod, loginParams, requestHeaders, communicationModule, timeout));

            String licenseActivationKey = parseLogin(parser);

            if (licenseActivationKey != null) {
                storeLicenseMessage(licenseActivationKey);
            }
            else {
                throw new DPAPPSFrameworkException(-15002);
            }
        }
    }

    /**
     * Sends the device codes and turns the response into instance activation messages; a response
     * with no device codes throws -15002 and adds no messages.
     */
    protected void activate() throws DPAPPSFrameworkException {
        addActivationParams(activationParams);

        DPNetworkParser parser = sendRequest(buildRequest(activationUrl, activationMethod, activationParams, requestHeaders, communicationModule, timeout));
        String deviceCodes = parseActivation(parser);

        if (deviceCodes != null) {
            addInstanceMessages(deviceCodes);
        }
        else {
            throw new DPAPPSFrameworkException(-15002);
        }
    }

    /**
     * Sends the signatures and sequence numbers, then stores the server's per-instance statuses,
     * which isSuccessful reports afterwards.
     */
    protected void submitSignatures() throws DPAPPSFrameworkException {
        addSubmitParams(submitParams);

        DPNetworkParser parser = sendRequest(buildRequest(submitUrl, submitMethod, submitParams, requestHeaders, communicationModule, timeout));
        String statuses = parseSubmit(parser);

        storeActivationStatuses(statuses);
    }

    /**
     * Opens a new connection for each request and returns the parser from a 2xx response. A null
     * response throws -14800, and a 2xx response without content throws -15002. Any other status
     * throws with that HTTP status as the error code and the response's exception as the cause;
     * for example, a 404 throws code 404.
     */
    protected DPNetworkParser sendRequest(DPNetworkRequest request) throws DPAPPSFrameworkException {
        DPNetworkParser rVal = null;

        DPNetworkConnection connection = new DPNetworkConnection();

        // The factory is applied only when one was set through setSslSocketFactory.
        if (sslSocketFactory != null) {
            connection.setSslSocketFactory(sslSocketFactory);
        }

        DPNetworkResponse response = connection.execute(request);

        if (response == null) {
            throw new DPAPPSFrameworkException(-14800);
        }
        else {
            if (response.getStatusCode() >= 200 && response.getStatusCode() < 300) {
                rVal = (DPNetworkParser) response.getContent();
                if (rVal == null) {
                    throw new DPAPPSFrameworkException(-15002);
                }
            }
            else {
                throw new DPAPPSFrameworkException(response.getStatusCode(), response.getException());
            }
        }

        return rVal;
    }

    /**
     * Sets the activation URL.
     * 
     * @param activationUrl
     *          the activation URL.
     */
    public void setActivationUrl(String activationUrl) {
        this.activationUrl = activationUrl;
    }

    /**
     * Sets the activation method.
     * 
     * @param activationMethod
     *          the activation method.
     */
    public void setActivationMethod(String activationMethod) {
        this.activationMethod = activationMethod;
    }

    /**
     * Sets the request headers.
     * 
     * @param requestHeaders
     *          the request headers.
     */
    public void setRequestHeaders(List requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    /**
     * Sets the submit URL.
     * 
     * @param submitUrl
     *          the submit URL.
     */
    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    /**
     * Sets the submit method.
     * 
     * @param submitMethod
     *          the submit method.
     */
    public void setSubmitMethod(String submitMethod) {
        this.submitMethod = submitMethod;
    }

    /**
     * Sets the communication timeout.
     * 
     * @param timeout
     *          the communication timeout.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Sets the SSL socket factory.
     * 
     * @param sslSocketFactory
     *          the SSL socket factory.
     */
    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    @Override
    public void reset() {
        communicationModule = null;
        timeout = -1;
        String resetValue = XStrings.getResetValue();
        defaultUrl = defaultMethod = loginUrl = loginMethod = resetValue;

        if (loginParams != null && !loginParams.isEmpty()) {
            loginParams.clear();
        }

        if (loginResponse != null) {
            loginResponse.reset();
            loginResponse = null;
        }

        activationUrl = activationMethod = resetValue;

        if (activationParams != null && !activationParams.isEmpty()) {
            activationParams.clear();
        }

        if (activationResponse != null) {
            activationResponse.reset();
            activationResponse = null;
        }

        submitUrl = submitMethod = resetValue;

        if (submitParams != null && !submitParams.isEmpty()) {
            submitParams.clear();
        }

        if (submitResponse != null) {
            submitResponse.reset();
            submitResponse = null;
        }

        super.reset();
    }
}
