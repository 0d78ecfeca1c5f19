package obneza;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;

import strings.StringLookup;

import tokenstore.TokenStore;

/**
 * The app's tokens (obnezas) in the token framework, listed under the app's obneza application
 * key.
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
        ObnezaHolder holder = DPApplicationContext.getInstance().getObnezaHolder();
        for (String name : holder.listInstances(StringLookup.get(4217))) {
            Obneza obneza = holder.getObneza(StringLookup.get(4217), name);
            if (obneza.getProperties().getName().equals(serialNumber)) {
                return obneza;
            }
        }
        return null;
    }

    /**
     * Deletes every token the app holds.
     */
    public void reset() throws DPAPPSFrameworkException {
        TokenStore.getInstance().clear();
    }
}
