package obneza;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;

import tokenstore.TokenStore;

/**
 * Looks the app's tokens (obnezas) up in the token store.
 */
public class ObnezaManager {

    private static final ObnezaManager INSTANCE = new ObnezaManager();

    public static ObnezaManager getInstance() {
        return INSTANCE;
    }

    /**
     * The token whose serial number this is, or null when the app holds none.
     */
    public Obneza findBySerialNumber(String serialNumber) throws DPAPPSFrameworkException {
        for (Obneza obneza : TokenStore.getInstance().list()) {
            if (obneza.getProperties().getName().equals(serialNumber)) {
                return obneza;
            }
        }
        return null;
    }
}
