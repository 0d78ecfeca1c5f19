/*
 * Handles an event by calling changePassword with the event name and data on every instance listed
 * in the holder. It then passes the event data to the channel from ChannelFactory.createChannel().
 * With no instances listed, nothing is changed, but the data is still sent.
 */
package app.pin2;

import java.util.List;

import app.obneza.ChannelFactory;
import app.obneza.ListenerFactory;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;

import strings.StringLookup;

public class PinUpdater implements ListenerFactory.Listener {

  @Override
  public void onEvent(final String eventName, String eventData) throws DPAPPSFrameworkException {
    ObnezaHolder obnezaHolder = DPApplicationContext.getInstance().getObnezaHolder();
    List<String> response = obnezaHolder.listInstances(StringLookup.get(4217));
    obnezaHolder = DPApplicationContext.getInstance().getObnezaHolder();
    for (String obnezaInstanceName : response) {
      Obneza obneza = obnezaHolder.getObneza(StringLookup.get(4217), obnezaInstanceName);
      obneza.changePassword(eventName,eventData);
    }
    // This runs only after every instance has been updated; an exception from any changePassword
    // call skips it.
    ChannelFactory.createChannel().send(eventData);
  }
}
