package obneza;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;

import repository.DigipassRepository;

/**
 * Hands out the manager that changes the tokens kept by the framework.
 */
public final class ObnezaManagerFactory {

    private ObnezaManagerFactory() {
    }

    public static ObnezaManager getManager() {
        return new ObnezaManager();
    }

    public static class ObnezaManager {

        /**
         * Drops the token of the activation that is running, unless it is already listed.
         */
        public void clear() throws DPAPPSFrameworkException {
            DPApplicationContext.getInstance().getObnezaHolder().discard();
        }

        /**
         * Deletes the listed tokens with the serial number and version given.
         */
        public void removeObneza(String serialNumber, byte version) throws DPAPPSFrameworkException {
            ObnezaHolder holder = DPApplicationContext.getInstance().getObnezaHolder();
            for (Obneza digipass : new DigipassRepository().getDigipasses()) {
                if (serialNumber.equals(digipass.getProperties().getName())
                        && digipass.getProperties().getVersion() == version) {
                    holder.deleteObneza(digipass);
                }
            }
        }
    }
}
