package repository;

import java.util.ArrayList;
import java.util.List;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;

import logging.ErrorLogger;

import strings.StringLookup;

/**
 * The tokens activated on this device, read from the framework's holder under the app's key.
 */
public class DigipassRepository {

    /**
     * A store that cannot be read is logged and counts as holding no tokens.
     */
    public List<Obneza> getDigipasses() {
        List<Obneza> digipasses = new ArrayList<>();
        try {
            ObnezaHolder holder = DPApplicationContext.getInstance().getObnezaHolder();
            String key = StringLookup.get(4217);
            for (String name : holder.listInstances(key)) {
                digipasses.add(holder.getObneza(key, name));
            }
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.logError(e, "The activated tokens could not be read");
        }
        return digipasses;
    }

    public List<Obneza.ObnezaProp> getObnezaProps() {
        List<Obneza.ObnezaProp> props = new ArrayList<>();
        for (Obneza digipass : getDigipasses()) {
            props.add(digipass.getProperties());
        }
        return props;
    }

    public boolean contains(String serialNumber) {
        return find(serialNumber) != null;
    }

    /**
     * The token's sequence number, the name the device is known by at the server; null when no
     * token has the serial number.
     */
    public String getDisplayName(String serialNumber) {
        Obneza.ObnezaProp props = find(serialNumber);
        return props == null ? null : String.valueOf(props.getSequenceNumber());
    }

    private Obneza.ObnezaProp find(String serialNumber) {
        for (Obneza.ObnezaProp props : getObnezaProps()) {
            if (serialNumber != null && serialNumber.equals(props.getName())) {
                return props;
            }
        }
        return null;
    }
}
