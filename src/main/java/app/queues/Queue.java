/*
 * Minimal queue contract whose poll may throw the app's checked exception and a framework
 * exception.
 */
package app.queues;

import app.error.CheckedAppException;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

public interface Queue {
    void clear();

    boolean isEmpty();

    boolean offer(Object obj);

    Object poll() throws CheckedAppException, DPAPPSFrameworkException;
}
