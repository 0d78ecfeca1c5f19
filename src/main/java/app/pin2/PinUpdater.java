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
    ObnezaHolder obnezaHolder = DPApplicationContext.k().i();
    List<String> response = obnezaHolder.p(StringLookup.get(238));
    obnezaHolder = DPApplicationContext.k().i();
    for (String obnezaInstanceName : response) {
      Obneza obneza = obnezaHolder.n(StringLookup.get(238), obnezaInstanceName);
      obneza.a(eventName,eventData);
    }
    ChannelFactory.getInstance().send(eventData);
  }
}
