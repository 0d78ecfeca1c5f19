/*
 * Declares a session contract covering start, stop, authentication, a count and validity checks,
 * plus a static factory that supplies PinManager.
 */
package app.obneza;

import app.pin2.PinManager;
import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

public abstract class SessionFactory
{
    public interface Session
    {
        void start() throws DPAPPSFrameworkException;
        void stop() throws DPAPPSFrameworkException;
        int authenticate(String param) throws DPAPPSFrameworkException;

        int getCount();
        /**
         * The boxed Boolean return type allows null as well as true or false.
         */
        Boolean isValid(String param);
    }

    public static Session createSession()
    {
        return new PinManager();
    }
}
