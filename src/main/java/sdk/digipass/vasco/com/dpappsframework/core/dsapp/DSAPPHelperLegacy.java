/*
 * Runs a two-request key exchange with a server as a subclass of DSAPPHelper, using its inherited
 * session, key-derivation, storage and encryption helpers. exchange first sends a registration
 * request and reads a second challenge and a server public value from the reply. It then derives a
 * key pair from a new session and sends an activation request with the session public key and the
 * client proof. Finally it stores the session data and encrypts the values named by each
 * encryption item. Request parameters merge an extra-parameter map with fixed keys held in
 * protected fields, and a missing response key aborts the exchange.
 */
package sdk.digipass.vasco.com.dpappsframework.core.dsapp;

import srpdata.SRPKeyPair;
import srpdata.SRPSession;
import srpexception.SRPException;

import java.util.HashMap;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPKeyValueParser;

public class DSAPPHelperLegacy extends DSAPPHelper {
    /**
     * These key-name and type-value fields are read both when building every request and when
     * looking up every response value, so they must be set before exchange runs.
     */
    protected String paramKeyName;
    protected String deviceKeyName;
    protected String activationParamKeyName;
    protected String secondParamKeyName;
    protected String activationTypeValue;
    protected String responseKeyName;
    protected String challengeKeyName;
    protected String registrationTypeValue;
    protected String registrationResultKeyName;

    private Map<String, String> activationRequestExtraParams;
    private Map<String, String> registrationRequestExtraParams;
    private String TAG;

    protected DSAPPHelperLegacy() {
        super(null, null, 0, null);
    }

    /**
     * Collects the response value and, for each encryption item, its three keys. Any single
     * missing key aborts with -15403, which the caller rewraps. Items that share a key just write
     * the same entry again.
     */
    private HashMap<String, String> extractActivationValues(DPKeyValueParser parser) throws DPAPPSFrameworkException {
        HashMap<String, String> ret = new HashMap<>();
        putRequiredValue(parser, ret, responseKeyName);
        for (EncryptionDataItem encryptionDataItem : this.encryptionItems.values()) {
            putRequiredValue(parser, ret, encryptionDataItem.getFirstKey());
            putRequiredValue(parser, ret, encryptionDataItem.getSecondKey());
            putRequiredValue(parser, ret, encryptionDataItem.getThirdKey());
        }
        return ret;
    }

    private HashMap<String, String> extractRegistrationValues(DPKeyValueParser parser) throws DPAPPSFrameworkException {
        HashMap<String, String> ret = new HashMap<>();
        putRequiredValue(parser, ret, challengeKeyName);
        putRequiredValue(parser, ret, registrationResultKeyName);
        return ret;
    }

    /**
     * Stores each value under the server's own key name, so later lookups in exchange use the same
     * names. An absent key throws instead of storing null.
     */
    private void putRequiredValue(DPKeyValueParser parser, HashMap<String, String> ret, String key) throws DPAPPSFrameworkException {
        if (!parser.hasKey(key)) {
            throw new DPAPPSFrameworkException(-15403);
        }

        String value = parser.getValue(key);
        ret.put(key, value);
    }

    private DPNetworkRequest buildActivationRequest(String serialNumber, String activationSecret, String clientPublicValue) {
        HashMap<String, String> params = activationParams(serialNumber, activationSecret, clientPublicValue);
        return buildNetworkRequest(params);
    }

    private DPNetworkRequest buildRegistrationRequest(String serialNumber) {
        HashMap<String, String> params = registrationParams(serialNumber);
        return buildNetworkRequest(params);
    }

    /**
     * Both requests take their request type, URL, parser, timeout and headers from the same
     * inherited fields; only the parameter map differs.
     */
    private DPNetworkRequest buildNetworkRequest(HashMap<String, String> params) {
        DPNetworkRequest.DPNetworkRequestBuilder builder = new DPNetworkRequest.DPNetworkRequestBuilder();
        builder.setRequestType(this.requestType).setUrl(this.baseUrl).setNetworkParser(this.parser).setTimeout(this.port).setHeaders(this.parameters);
        builder.setParameters(params);
        return builder.build();
    }

    /**
     * Extra parameters go in first, so any fixed key that clashes with one overwrites it. For
     * example, an extra entry under paramKeyName ends up holding activationTypeValue.
     */
    private HashMap<String, String> activationParams(String serialNumber, String activationSecret, String clientPublicValue) {
        HashMap<String, String> ret = new HashMap<>();
        ret.putAll(this.activationRequestExtraParams);
        ret.put(this.paramKeyName, this.activationTypeValue);
        ret.put(this.deviceKeyName, serialNumber);
        ret.put(this.activationParamKeyName, activationSecret);
        ret.put(this.secondParamKeyName, clientPublicValue);
        return ret;
    }

    private HashMap<String, String> registrationParams(String serialNumber) {
        HashMap<String, String> ret = new HashMap<>();
        ret.putAll(this.registrationRequestExtraParams);
        ret.put(this.paramKeyName, this.registrationTypeValue);
        ret.put(this.deviceKeyName, serialNumber);
        return ret;
    }


    /**
     * A missing key in the activation reply surfaces as -15405. Errors thrown by sendRequest
     * itself are not rewrapped here.
     */
    private HashMap<String, String> fetchActivationResponse(String serialNumber,
                                                            String activationSecret,
                                                            String clientPublicValue) throws DPAPPSFrameworkException {

        DPNetworkRequest request = buildActivationRequest(serialNumber, activationSecret, clientPublicValue);
        DPKeyValueParser parser = (DPKeyValueParser) sendRequest(request);
        HashMap<String, String> response;
        try {
            response = extractActivationValues(parser);
        } catch (DPAPPSFrameworkException e) {
            e.printStackTrace();
            throw new DPAPPSFrameworkException(-15405, e);
        }
        return response;
    }

    /**
     * Same flow as activation, but a missing challenge or result key surfaces as -15404.
     */
    private HashMap<String, String> fetchRegistrationResponse(String serialNumber) throws DPAPPSFrameworkException {
        DPNetworkRequest request = buildRegistrationRequest(serialNumber);
        DPKeyValueParser parser = (DPKeyValueParser) sendRequest(request);
        HashMap<String, String> resp;
        try {
            resp = extractRegistrationValues(parser);
        } catch (DPAPPSFrameworkException e) {
            e.printStackTrace();
            throw new DPAPPSFrameworkException(-15404, e);
        }
        return resp;
    }

    @Override
    public Map exchange(String serialNumber, String challenge) throws DPAPPSFrameworkException {
        notifyStarted();
        try {
            super.validateInput(serialNumber);
            // The registration request is built from the challenge argument; the serial number is
            // only validated above and used later in key derivation.
            HashMap<String, String> registrationResponse = fetchRegistrationResponse(challenge);
            String secondChallenge = registrationResponse.get(this.challengeKeyName);
            String serverPublicValue = registrationResponse.get(this.registrationResultKeyName);
            SRPSession r5Session = super.createSession();
            // The session public key serves both as the activation secret sent to the server and
            // as an input to the key derivation.
            String activationSecret = r5Session.getPublicKey();
            SRPKeyPair sidData = super.deriveKeyPair(serialNumber, challenge, secondChallenge, serverPublicValue, activationSecret, r5Session.getSecretKey());

            String clientPublicValue = sidData.getClientProof();
            // The client proof is sent to the server as the client public value. The session key
            // stays on the device, where it is stored with the session data and used as the
            // encryption key below.
            String clientPrivateValue = sidData.getSessionKey();

            HashMap<String, String> activateResponse = fetchActivationResponse(challenge, activationSecret, clientPublicValue);
            super.storeSessionData(activationSecret, clientPublicValue, clientPrivateValue, activateResponse.get(this.responseKeyName));

            Map<String, String> ret = new HashMap<>();
            for (Map.Entry<String, EncryptionDataItem> e : this.encryptionItems.entrySet()) {
                EncryptionDataItem item = e.getValue();
                String key = item.getAlias();
                // Each item's three response values are encrypted with the session key. The result
                // map is keyed by alias, so if two items share an alias only the last one iterated
                // survives. The bytes become a String through the platform default charset.
                byte[] encryptedData = super.encryptData(clientPrivateValue, activateResponse.get(item.getFirstKey()), activateResponse.get(item.getSecondKey()), activateResponse.get(item.getThirdKey()));
                ret.put(key, new String(encryptedData));
            }
            return ret;

        } catch (DPAPPSFrameworkException e) {
            e.printStackTrace();
            throw e;
        } catch (SRPException e) {
            e.printStackTrace();
            int errorCode = e.getCode();
            if (errorCode == -4524) {
                throw new DPAPPSFrameworkException(-15404, e);
            } else if (errorCode == -4502) {
                throw new DPAPPSFrameworkException(-15404, e);
            } else if (
                errorCode == -4528 ||
                    errorCode == -4527 ||
                    errorCode == -4526 ||
                    errorCode == -4525
                ) {
                throw new DPAPPSFrameworkException(-15404, e);
            } else if (errorCode == -4534) {
                throw new DPAPPSFrameworkException(-15404, e);
            } else if (
                errorCode == -5707 ||
                    errorCode == -5706 ||
                    errorCode == -5705 ||
                    errorCode == -5704
                ) {
                throw new DPAPPSFrameworkException(-15404, e);
            }

            throw new DPAPPSFrameworkException(-15403, e);
        } finally {
            notifyFinished();
        }
    }

}
