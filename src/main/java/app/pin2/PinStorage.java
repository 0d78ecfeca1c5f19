/*
 * Acts as the channel for the PIN. Sending stores a check digit through PinRepository, which also
 * resets the try counter, and puts the PIN itself in the framework password holder. Receiving
 * reads it back from the holder only while a check digit is stored.
 */
package app.pin2;

import app.obneza.ChannelFactory;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.password.PasswordHolder;

import strings.StringLookup;

public class PinStorage implements ChannelFactory.Channel {

  public static String STORAGE_ID;
  public static String DPPINSTORAGEID;

  static {
    StringLookup.init(PinStorage.class, 148);
  }

  @Override
  public boolean isReady() throws DPAPPSFrameworkException {
    return new PinRepository().isPinSet();
  }

  @Override
  public void send(final String pin) throws DPAPPSFrameworkException {
    new PinRepository().setPin(pin);
    PasswordHolder passwordHolder = DPApplicationContext.getInstance().getPasswordHolder();
    // The protection level is set to 0 before the password is stored under the shared STORAGE_ID
    // and DPPINSTORAGEID.
    passwordHolder.setProtectionLevel(0);
    passwordHolder.storePassword(STORAGE_ID, DPPINSTORAGEID, pin);
  }

  @Override
  public String receive() throws DPAPPSFrameworkException {
    // Without a stored check digit, a looked-up constant is returned instead of reading the
    // password holder.
    if (!new PinRepository().isPinSet()) {
      return StringLookup.get(198);
    } else {
      return DPApplicationContext.getInstance()
          .getPasswordHolder()
          .readPassword(STORAGE_ID, DPPINSTORAGEID);
    }
  }
}
