/*
 * Owns one shared offline multi-device activation object and exposes its steps: creating it under
 * a fresh instance id, signing an activation code, answering challenges, finishing activation and
 * tearing it down. getInstance and initInstance share the static instance. initInstance rebuilds
 * the activation object on every call, while getInstance builds only when no instance exists.
 * reset clears both the activation object and the static reference, so a later getInstance
 * constructs and sets up a new manager.
 */
package app.activation;

import java.util.List;
import java.util.Locale;

import crypto.CryptoUtils;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.activation.multidevice.offline.MDAOffline;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;

import app.security2.EncryptedSalts;

import strings.StringLookup;

public class OfflineActivationManager {

    private static OfflineActivationManager instance;

    private MDAOffline activationOffline = null;
    private String instanceId = null;

    /**
     * Runs the same search as InstanceIds.nextInstanceId: it returns the first instanceN not
     * already listed under the fixed StringLookup key.
     */
    private String nextInstanceId() throws DPAPPSFrameworkException {
        ObnezaHolder manager = DPApplicationContext.getInstance().getObnezaHolder();
        List<String> ids = manager.listInstances(StringLookup.get(4217));
        int start = 0;
        String id = String.format(Locale.US, "instance%d", start);
        if (ids != null) {
            while (ids.contains(id)) {
                start += 1;
                id = String.format("instance%d", start);
            }
        }
        return id;
    }

    public static OfflineActivationManager getInstance() throws DPAPPSFrameworkException {
        if (instance == null) {
            instance = initInstance();
        }

        return instance;
    }

    /**
     * Calling this while an instance exists keeps the manager but replaces its instance id and
     * activation object with newly built ones.
     */
    public static OfflineActivationManager initInstance() throws DPAPPSFrameworkException {
        if (instance == null) {
            instance = new OfflineActivationManager();
        }
        instance.setUpActivation();
        return instance;
    }

    private void setUpActivation() throws DPAPPSFrameworkException {

        // The id must be known before MDAOffline is built, because it is passed both to the
        // constructor and to setDeviceId.
        instanceId = nextInstanceId();


        String activationStorageSalt = CryptoUtils.decrypt(EncryptedSalts.ACTIVATION_STORAGE_SALT_ENCRYPTED_BYTES);
        String activationStorageSaltIv = CryptoUtils.decrypt(EncryptedSalts.ACTIVATION_STORAGE_SALT_IV_ENCRYPTED_BYTES);

        String activationObnezaInstanceId = instanceId;
        String activationObnezaSalt = CryptoUtils.decrypt(EncryptedSalts.ACTIVATION_OBNEZA_SALT_ENCRYPTED_BYTES);
        String activationObnezaSaltIv = CryptoUtils.decrypt(EncryptedSalts.ACTIVATION_OBNEZA_SALT_IV_ENCRYPTED_BYTES);
        String instanceName = StringLookup.get(4217);

        // Salts and IVs are decrypted afresh on each setup and passed with the instance name and
        // id. The online path in OnlineActivationPresenter builds its configuration from the same
        // values.
        activationOffline = new MDAOffline(instanceName, activationStorageSalt, activationStorageSaltIv, 355, activationObnezaInstanceId,
                activationObnezaSalt, activationObnezaSaltIv);
        activationOffline.setAppIdentifier(CryptoUtils.decrypt(EncryptedSalts.STATIC_VECTOR_V1_ENCRYPTED_BYTES));
        activationOffline.setRetryCount(1);

        activationOffline.setDeviceId(instanceId);
    }

    /**
     * getDeviceId and getPublicKey return the framework's sequence number and server URL
     * unchanged. They need setup to have run, since activationOffline is null before then and
     * after reset.
     */
    public String getDeviceId() {
        return activationOffline.getSequenceNumber();
    }

    public String getPublicKey() {
        return activationOffline.getServerUrl();
    }

    String sign(String challenge) throws DPAPPSFrameworkException {
        String signature = activationOffline.activateWithCode(challenge);
        return signature;
    }

    String respond(String challenge, String pin) throws DPAPPSFrameworkException {
        String response;

        // An already activated instance signs the challenge alone; otherwise the PIN is used
        // through signWithCode.
        if (activationOffline.getInstanceStatus() == Obneza.InstanceStatus.ACTIVATED) {
            response = activationOffline.generateSignature(challenge);
        } else {
            response = activationOffline.signWithCode(challenge, pin);
        }

        return response;
    }

    public void reset() {
        instanceId = null;
        if (activationOffline != null) {
            // tryActivate runs on the existing object before it is reset. Clearing the static
            // reference afterwards makes getInstance construct and set up a new manager.
            activationOffline.tryActivate();
            activationOffline.reset();
            activationOffline = null;
        }
        instance = null;
    }

    /**
     * completeActivation is called on every query, so this both finishes the activation and
     * reports whether it succeeded.
     */
    boolean isReady() throws DPAPPSFrameworkException {
        activationOffline.completeActivation();
        return activationOffline.isFinalizedWithSuccess();
    }
}
