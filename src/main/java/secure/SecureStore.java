package secure;

import java.util.ArrayList;
import java.util.List;

import app.session.SerialInfo;
import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;
import session.SignableMessage;
import strings.StringLookup;

/**
 * The activated tokens as the backend knows them: by serial and sequence number.
 */
public final class SecureStore {
    /** The framework's code for an entry that is not there. */
    private static final int NOT_FOUND = -24311;
    private static SecureStore instance;

    private SecureStore() {
    }

    public static SecureStore getInstance() {
        if (instance == null) {
            instance = new SecureStore();
        }
        return instance;
    }

    /**
     * Every listed token of the app. The callers run inside Rx chains, so a storage failure is
     * unchecked here.
     */
    private List<Obneza> loadTokens() {
        try {
            ObnezaHolder holder = DPApplicationContext.getInstance().getObnezaHolder();
            List<Obneza> tokens = new ArrayList<>();
            for (String name : holder.listInstances(StringLookup.get(4217))) {
                tokens.add(holder.getObneza(StringLookup.get(4217), name));
            }
            return tokens;
        } catch (DPAPPSFrameworkException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<String> getDeviceIds() {
        List<String> serials = new ArrayList<>();
        for (Obneza token : loadTokens()) {
            serials.add(token.getProperties().getName());
        }
        return serials;
    }

    public List<SerialInfo> getDeviceKeys() {
        List<SerialInfo> keys = new ArrayList<>();
        for (Obneza token : loadTokens()) {
            Obneza.ObnezaProp properties = token.getProperties();
            keys.add(new SerialInfo(properties.getName(), String.valueOf(properties.getSequenceNumber())));
        }
        return keys;
    }

    /**
     * The serial number, to be signed by its own token.
     */
    public SignableMessage buildMessage(String serialNumber) throws DPAPPSFrameworkException {
        for (Obneza token : loadTokens()) {
            if (serialNumber.equals(token.getProperties().getName())) {
                return new SignableMessage(token, serialNumber);
            }
        }
        throw new DPAPPSFrameworkException(NOT_FOUND);
    }
}
