package tokenstore;

import java.util.ArrayList;
import java.util.List;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;

import strings.StringLookup;

/**
 * The app's activated tokens, as the framework keeps them under the app's key (4217). A token is
 * known by its serial number.
 */
public class TokenStore {

    private static final TokenStore INSTANCE = new TokenStore();

    public static TokenStore getInstance() {
        return INSTANCE;
    }

    private static ObnezaHolder holder() throws DPAPPSFrameworkException {
        return DPApplicationContext.getInstance().getObnezaHolder();
    }

    public List<Obneza> list() throws DPAPPSFrameworkException {
        ObnezaHolder holder = holder();
        List<Obneza> obnezas = new ArrayList<>();
        for (String name : holder.listInstances(StringLookup.get(4217))) {
            obnezas.add(holder.getObneza(StringLookup.get(4217), name));
        }
        return obnezas;
    }

    /**
     * Throws with -14303 when no token has the serial number.
     */
    public Obneza find(String serialNumber) throws DPAPPSFrameworkException {
        for (Obneza obneza : list()) {
            if (obneza.getProperties().getName().equals(serialNumber)) {
                return obneza;
            }
        }
        throw new DPAPPSFrameworkException(-14303);
    }

    public void save(Obneza obneza) throws DPAPPSFrameworkException {
        holder().save(obneza);
    }

    public void delete(String serialNumber) throws DPAPPSFrameworkException {
        holder().deleteObneza(find(serialNumber));
    }

    /**
     * Deletes every token of the app.
     */
    public void clear() throws DPAPPSFrameworkException {
        for (Obneza obneza : list()) {
            holder().deleteObneza(obneza);
        }
    }
}
