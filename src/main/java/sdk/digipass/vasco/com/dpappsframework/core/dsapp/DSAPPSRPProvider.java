package sdk.digipass.vasco.com.dpappsframework.core.dsapp;

import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * Client side of a Secure Remote Password exchange with a server.
 */
public interface DSAPPSRPProvider {
    /**
     * Runs the Secure Remote Password exchange.
     *
     * @return
     *  A map containing the values obtained through the exchange
     * @throws DPAPPSFrameworkException
     *  when the exchange fails
     */
    Map exchange(String serialNumber, String challenge) throws DPAPPSFrameworkException;
}
