/*
 * ScreenCallbacks contract extended with one callback that delivers a result string alongside its
 * uri.
 */
package app.listeners;

import app.ui3.ScreenCallbacks;

public interface ResultListener extends ScreenCallbacks
{
    void onResult(String uri, String result);
}
