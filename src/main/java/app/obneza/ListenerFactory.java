/*
 * Declares a listener contract for named events carrying a string parameter, plus a static factory
 * that returns PinUpdater.
 */
package app.obneza;

import app.pin2.PinUpdater;
import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

public abstract class ListenerFactory
{
    public interface Listener
    {
        void onEvent(String name, String param) throws DPAPPSFrameworkException;
    }

    /**
     * Each call constructs a new PinUpdater.
     */
    public static Listener createListener()
    {
        return new PinUpdater();
    }
}
