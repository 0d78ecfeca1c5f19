package sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.offline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.MultiDeviceActivation;

/**
 * Offline multiple device activation class.
 * 
 */
public class MDAOffline extends MultiDeviceActivation {
    /**
     * Creates an offline multiple device activation.
     * 
     * @throws DPAPPSFrameworkException
     *          If an error occurs.
     */
    public MDAOffline(String username, String activationPassword,
                      String appIdentifier, int numrecords, String serverUrl, String appInfoKey,
                      String group) throws DPAPPSFrameworkException {
        // The inherited initialize is called directly, so an override of initialize in a subclass
        // is not used here.
        super.initialize(username, activationPassword, appIdentifier,
                numrecords, serverUrl, appInfoKey, group);
    }

    /**
     * Builds a map with a single entry: the device id stored under the attribute key from the
     * application context.
     */
    private Map buildUserParams(String deviceId) throws DPAPPSFrameworkException {
        Map rVal = new HashMap();
        DPApplicationContext appContext = DPApplicationContext.getInstance();
        rVal.put(appContext.getUserAttributeKey(), deviceId);
        return rVal;
    }

    /**
     * Preactivates the device instances with the given activation code.
     * 
     * @param activationCode
     *          the activation code.
     * @return the first device code.
     * @throws DPAPPSFrameworkException
     *          If an error occurs.
     * @see ActivationMethod#finalizeActivation(boolean)
     */
    public String activateWithCode(String activationCode)
            throws DPAPPSFrameworkException {
        // Any failure ends the activation as failed before the exception is passed on. Exceptions
        // that are not framework exceptions are wrapped with code -15000, and the original is kept
        // as the cause.
        String rVal = null;
        try {
            super.activateDevices(activationCode);
            // Only the first device code is returned. If none were produced, this is "".
            rVal = getDeviceCode();
        } catch (DPAPPSFrameworkException frameworkError) {
            finalizeActivation(false);
            throw frameworkError;
        } catch (Exception e) {
            finalizeActivation(false);
            e.printStackTrace(System.err);
            throw new DPAPPSFrameworkException(-15000, e);
        }
        return rVal;
    }

    /**
     * Generates a signature from a challenge and a device identifier.
     * 
     * @param challenge
     *          the challenge.
     * @param deviceId
     *          the device identifier.
     * @return the first signature.
     * @see ActivationMethod#finalizeActivation(boolean)
     * @throws DPAPPSFrameworkException
     *          If an error occurs.
     */
    public String signWithCode(String challenge, String deviceId)
            throws DPAPPSFrameworkException {
        // The challenge is sent as a one-element device code list, so exactly one code is
        // processed in single mode.
        String rVal = null;
        try {
            ArrayList deviceCodes = new ArrayList();
            deviceCodes.add(challenge);
            ArrayList sequenceNumbers = generateSequences(
                    deviceCodes, deviceId);
            // generateSequences returns the signature list, so despite the variable name this is
            // the first signature.
            rVal = (String) sequenceNumbers.get(0);
        } catch (DPAPPSFrameworkException frameworkError) {
            finalizeActivation(false);
            throw frameworkError;
        } catch (Exception e) {
            finalizeActivation(false);
            e.printStackTrace(System.err);
            throw new DPAPPSFrameworkException(-15000, e);
        }
        return rVal;
    }

    /**
     * Generates sequence numbers and signatures from given device codes
     * and a device identifier.
     * 
     * @param deviceCodes
     *          a list of device codes.
     * @param deviceId
     *          the device identifier.
     * @return the list of signatures.
     * @throws DPAPPSFrameworkException
     *          If an error occurs.
     * @see ActivationMethod#finalizeActivation(boolean)
     */
    protected ArrayList generateSequences(ArrayList deviceCodes,
                                          String deviceId) throws DPAPPSFrameworkException {
        try {
            // The device id and user attributes have to be in place before
            // generateSequencesAndSignatures runs, because it reads them.
            setDeviceId(deviceId);
            setUserAttributes(buildUserParams(deviceId));
            super.generateSequencesAndSignatures(deviceCodes);
            return getSignatures();
        } catch (DPAPPSFrameworkException frameworkError) {
            finalizeActivation(false);
            throw frameworkError;
        } catch (Exception ex) {
            finalizeActivation(false);
            ex.printStackTrace(System.err);
            throw new DPAPPSFrameworkException(-15000, ex);
        }
    }

    /**
     * Reset this object.
     * 
     * @see ActivationMethod#reset()
     */
    @Override
    public void reset() {
        super.reset();
    }

    /**
     * Completes the activation.
     * 
     * @return the result of the superclass completion.
     * @see ActivationMethod#completeActivation()
     * @see ActivationMethod#finalizeActivation(boolean)
     * @throws DPAPPSFrameworkException
     *          If an error occurs.
     */
    @Override
    public boolean completeActivation() throws DPAPPSFrameworkException {
        boolean rVal = false;
        try {
            rVal = super.completeActivation();
            // The activation is finalized as successful only when the superclass completes without
            // throwing, whatever boolean it returns.
            finalizeActivation(true);
        } catch (DPAPPSFrameworkException frameworkError) {
            finalizeActivation(false);
            throw frameworkError;
        } catch (Exception e) {
            finalizeActivation(false);
            e.printStackTrace(System.err);
            throw new DPAPPSFrameworkException(-15000, e);
        }
        return rVal;
    }

}
