/*
 * Runs a two-phase activation of one or more obneza instances. activateDevices preactivates each
 * instance from one activation code and collects the device codes returned.
 * generateSequencesAndSignatures then activates each instance from a list of device codes and
 * signs that same code, collecting one sequence number and one signature per instance. When
 * handlesProtectionByObneza() is true, both phases loop over instanceIds, switch the obneza
 * instance group to each id, and restore the earlier type in a finally block. Each request parses
 * its input with ActivationRequests.parseMessage, throws DPAPPSFrameworkException on any non-zero
 * return code, and saves obneza through the ObnezaHolder after each success.
 */
package sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice;

import engine.ActivationRequests;

import results.ActivationResult;
import results.PreactivationResult;
import results.LookupResult;
import results.SignatureResult;

import java.util.ArrayList;
import java.util.List;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.activation.ActivationMethod;
import sdk.digipass.vasco.com.dpappsframework.core.deviceuid.DeviceFingerprintGenerator;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaInstanceGroup;

public abstract class MultiDeviceActivation extends ActivationMethod {
    /**
     * Created empty by initialize and set to null by reset; while it is null,
     * addInstanceActivationMessage drops messages without error.
     */
    private ArrayList<String> instanceActivationMessages;
    private String licenseActivationMessage;
    /**
     * Replaced by a new list on each activateDevices call and filled in instanceIds order; null
     * before that call and after reset.
     */
    private ArrayList<String> deviceCodes;
    /**
     * Rebuilt with sequenceNumbers on each generateSequencesAndSignatures call; after a failure
     * partway it holds only the entries made before the exception.
     */
    private ArrayList<String> signatures;
    private ArrayList<String> sequenceNumbers;

    /**
     * Activates the instance currently selected on obneza from one device code and returns its
     * sequence number as a decimal string. For a sequence number of 12 it returns "12". Any
     * non-zero return code throws before obneza is changed or saved.
     */
    private String activateForSequence(String devCode)
            throws DPAPPSFrameworkException {
        String rVal = null;
        ObnezaHolder obnezaHolder = DPApplicationContext.getInstance().getObnezaHolder();
        String deviceFingerprint = DeviceFingerprintGenerator
                .generate(activationPassword);
        LookupResult lookupResult = ActivationRequests.parseMessage(devCode);
        if (lookupResult.getReturnCode() != 0) {
            throw new DPAPPSFrameworkException(lookupResult.getReturnCode());
        }

        // Combines obneza's seed and key data with the parsed device code and the current
        // deviceId, which generateSequencesAndSignatures sets before each call.
        ActivationResult activationResult = ActivationRequests.activate(
                obneza.getSeed(), obneza.getKeyData(),
                lookupResult.getContent(), deviceId,
                deviceFingerprint);

        if (activationResult.getReturnCode() != 0) {
            throw new DPAPPSFrameworkException(activationResult.getReturnCode());
        } else {
            obneza.setKeyMaterial(activationResult.getKeyMaterial());
            obneza.setState(activationResult.getState());
            obneza.setStatus(Obneza.InstanceStatus.ACTIVATED);

            obnezaHolder.saveObneza(obneza);
            rVal = "" + (int) obneza.getProperties().getSequenceNumber();
        }
        return rVal;
    }

    /**
     * Preactivates the instance currently selected on obneza from an activation code and returns
     * the device code from the result. Unlike activateForSequence, it passes the app identifier,
     * protection level and app time instead of obneza's seed and key data. A non-zero return code
     * throws before obneza is changed or saved.
     */
    private String preactivateDevice(String deviceCode)
            throws DPAPPSFrameworkException {
        String rVal = null;
        DPApplicationContext appContext = DPApplicationContext.getInstance();
        ObnezaHolder obnezaHolder = appContext.getObnezaHolder();
        String deviceFingerprint = DeviceFingerprintGenerator
                .generate(activationPassword);
        long appTime = appContext.getAppTime();
        byte protectionLevel = appContext.getProtectionLevel();
        LookupResult lookupResult = ActivationRequests.parseMessage(deviceCode);
        if (lookupResult.getReturnCode() != 0) {
            throw new DPAPPSFrameworkException(lookupResult.getReturnCode());
        }

        PreactivationResult preactivationResult = ActivationRequests
                .preactivate(lookupResult.getContent(), appIdentifier,
                        deviceFingerprint, protectionLevel, appTime);
        if (preactivationResult.getReturnCode() != 0) {
            throw new DPAPPSFrameworkException(preactivationResult.getReturnCode());
        } else {
            obneza.setKeyMaterial(preactivationResult.getKeyMaterial());
            obneza.setState(preactivationResult.getState());
            obneza.setStatus(Obneza.InstanceStatus.PREACTIVATED);

            obnezaHolder.saveObneza(obneza);
            // A server URL that is already set, even from an earlier instance in the same loop, is
            // never replaced. Only a null or empty one is filled from the obneza properties.
            if (getServerUrl() == null || getServerUrl().isEmpty()) {
                setServerUrl(obneza.getProperties().getServerUrl());
            }
            rVal = preactivationResult.getDeviceCode();
        }
        return rVal;
    }

    /**
     * Preactivates every instance for one activation code. If any instance fails, the exception
     * leaves the loop: deviceCodes keeps the codes already produced, and those instances keep
     * activation step "4".
     */
    protected void activateDevices(String activationCode)
            throws DPAPPSFrameworkException {
        DPApplicationContext appContext = DPApplicationContext.getInstance();
        ObnezaHolder obnezaHolder = appContext.getObnezaHolder();
        deviceCodes = new ArrayList<String>();
        if (handlesProtectionByObneza()) {
            // The value of getPasswordSeed() is what the finally block restores as the current
            // type, even when an instance throws.
            String origType = obneza.getPasswordSeed();
            try {
                for (String instanceId : (List<String>) instanceIds) {
                    // obneza must be an ObnezaInstanceGroup on this path, or the cast throws
                    // ClassCastException.
                    ObnezaInstanceGroup group = (ObnezaInstanceGroup) obneza;
                    group.setCurrentType(instanceId);
                    deviceCodes.add(preactivateDevice(activationCode));
                    // Step "4" is recorded for each instance as soon as its own preactivation
                    // succeeds.
                    obnezaHolder.setActivationStep(obneza, "4");
                }
            } finally {
                ((ObnezaInstanceGroup) obneza)
                        .setCurrentType(origType);
            }
        } else {
            // Without group handling, only the selected instance is preactivated, so deviceCodes
            // ends up with exactly one element.
            deviceCodes.add(preactivateDevice(activationCode));
            obnezaHolder.setActivationStep(obneza, "4");
        }
    }

    /**
     * Activates each instance from the device code at the same index in the given list and signs
     * that code, so the i-th sequence number and signature belong to the i-th instance id. The
     * parameter shadows the deviceCodes field, so the field is neither read nor changed here. The
     * list needs at least as many entries as instanceIds; otherwise get(index) throws
     * IndexOutOfBoundsException.
     */
    protected void generateSequencesAndSignatures(ArrayList deviceCodes)
            throws DPAPPSFrameworkException {
        DPApplicationContext appContext = DPApplicationContext.getInstance();
        ObnezaHolder obnezaHolder = appContext.getObnezaHolder();
        sequenceNumbers = new ArrayList<String>();
        signatures = new ArrayList<String>();

        if (handlesProtectionByObneza()) {
            String origType = obneza.getPasswordSeed();
            try {
                int index = 0;
                for (String instanceId : (List<String>) instanceIds) {
                    ObnezaInstanceGroup group = (ObnezaInstanceGroup) obneza;
                    group.setCurrentType(instanceId);

                    // activateForSequence and generateSignature both read deviceId, so the value
                    // for this instance is taken from the user attributes, keyed by instance id,
                    // before either runs.
                    setDeviceId((String) getUserAttributes().get(instanceId));
                    String deviceCode = (String) deviceCodes.get(index);

                    String sequence = activateForSequence(deviceCode);
                    sequenceNumbers.add(sequence);

                    // The device code doubles as the signing challenge; this runs after activation
                    // has stored the new key material and state.
                    String signature = generateSignature(deviceCode);
                    signatures.add(signature);
                    // Step "1" and the activated flag from the obneza properties are recorded only
                    // after activation and signing have both succeeded for this instance.
                    obnezaHolder.setActivationStep(obneza, "1");
                    boolean activated = obneza.getProperties().isActivated();
                    obnezaHolder.setActivated(obneza, activated);
                    index++;
                }
            } finally {
                ((ObnezaInstanceGroup) obneza)
                        .setCurrentType(origType);
            }
        } else {
            // With a single instance, the device id is refreshed rather than read from user
            // attributes, and only the first code is used; an empty list throws
            // IndexOutOfBoundsException.
            refreshDeviceId();

            String deviceCode = (String) deviceCodes.get(0);
            String sequence = activateForSequence(deviceCode);
            sequenceNumbers.add(sequence);

            String signature = generateSignature(deviceCode);
            signatures.add(signature);
            obnezaHolder.setActivationStep(obneza, "1");
            boolean activated = obneza.getProperties().isActivated();
            obnezaHolder.setActivated(obneza, activated);
        }
    }

    protected void addInstanceActivationMessage(String message) {
        if (instanceActivationMessages != null) {
            instanceActivationMessages.add(message);
        }
    }

    /**
     * Gives the first device code, or an empty string before activateDevices or after reset, so
     * callers never receive null here.
     */
    public String getDeviceCode() {
        if (deviceCodes != null && !deviceCodes.isEmpty()) {
            return (String) getDeviceCodes().get(0);
        }
        return "";
    }

    /**
     * Returns the live list, which is null before activateDevices and after reset.
     */
    public ArrayList getDeviceCodes() {
        return this.deviceCodes;
    }

    protected ArrayList getInstanceActivationMessages() {
        return instanceActivationMessages;
    }

    protected String getLicenseActivationMessage() {
        return licenseActivationMessage;
    }

    public String getSequenceNumber() {
        if (sequenceNumbers != null && !sequenceNumbers.isEmpty()) {
            return (String) getSequenceNumbers().get(0);
        }
        return "";
    }

    public ArrayList getSequenceNumbers() {
        return this.sequenceNumbers;
    }

    public ArrayList getSignatures() {
        return this.signatures;
    }

    protected void setLicenseActivationMessage(
            String licenseActivationMessage) {
        this.licenseActivationMessage = licenseActivationMessage;
    }

    /**
     * Signs a challenge with obneza's seed and key data, the current deviceId, the app time and
     * the retry count as the counter. It then stores the new state, marks the instance ACTIVATED
     * and saves it. A non-zero return code throws before obneza is touched.
     */
    public String generateSignature(String challenge)
            throws DPAPPSFrameworkException {
        String rVal = null;
        DPApplicationContext appContext = DPApplicationContext.getInstance();
        ObnezaHolder obnezaHolder = appContext.getObnezaHolder();
        String deviceFingerprint = DeviceFingerprintGenerator
                .generate(activationPassword);
        long appTime = appContext.getAppTime();
        LookupResult lookupResult = ActivationRequests
                .parseMessage(challenge);
        if (lookupResult.getReturnCode() != 0) {
            throw new DPAPPSFrameworkException(lookupResult.getReturnCode());
        }

        int signatureCounter = getRetryCount();
        SignatureResult signatureResult = ActivationRequests
                .generateSignature(obneza.getSeed(), obneza.getKeyData(),
                        lookupResult.getContent(), deviceId, appTime,
                        signatureCounter, deviceFingerprint);
        if (signatureResult.getReturnCode() != 0) {
            throw new DPAPPSFrameworkException(signatureResult
                    .getReturnCode());
        } else {
            obneza.setState(signatureResult.getState());
            obneza.setStatus(Obneza.InstanceStatus.ACTIVATED);

            obnezaHolder.saveObneza(obneza);

            rVal = signatureResult.getSignature();
        }
        return rVal;
    }

    @Override
    protected void initialize(String username, String activationPassword, String appIdentifier, int numrecords, String serverUrl, String appInfoKey, String group) throws DPAPPSFrameworkException {
        // After the base setup, marks a restart as required and creates the message list; the
        // code, sequence and signature lists stay null until their phases run.
        super.initialize(username, activationPassword, appIdentifier, numrecords, serverUrl, appInfoKey, group);

        setRestartRequired(true);
        instanceActivationMessages = new ArrayList<String>();
    }

    @Override
    public void reset() {
        if (deviceCodes != null && !deviceCodes.isEmpty()) {
            deviceCodes.clear();
        }
        deviceCodes = null;

        if (signatures != null && !signatures.isEmpty()) {
            signatures.clear();
        }
        signatures = null;

        if (sequenceNumbers != null && !sequenceNumbers.isEmpty()) {
            sequenceNumbers.clear();
        }
        sequenceNumbers = null;

        licenseActivationMessage = null;

        if (instanceActivationMessages != null
                && !instanceActivationMessages.isEmpty()) {
            instanceActivationMessages.clear();
        }
        instanceActivationMessages = null;

        super.reset();
    }
}
