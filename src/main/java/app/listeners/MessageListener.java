/*
 * Presenter contract extended with a single callback that receives a string message.
 */
package app.listeners;

import app.ui3.Presenter;

public interface MessageListener extends Presenter
{
    void onMessage(String message);
}
