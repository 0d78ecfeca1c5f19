/*
 * Declares a channel contract for readiness checks, sending and receiving strings, plus a static
 * factory that supplies PinStorage as the implementation.
 */
package app.obneza;

import app.pin2.PinStorage;
import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

public abstract class ChannelFactory
{
    public interface Channel
    {
        boolean isReady() throws DPAPPSFrameworkException;
        String receive() throws DPAPPSFrameworkException;
        void send(String param) throws DPAPPSFrameworkException;
    }

    /**
     * Each call constructs a new PinStorage instance.
     */
    public static Channel createChannel()
    {
        return new PinStorage();
    }
}
