/*
 * Checks a PIN entry against two stores: the check digit kept by PinRepository, and the first
 * activated instance in the framework's ObnezaHolder. It also keeps the failed-try counter. Each
 * outcome goes through a fresh PinRepository over the shared storage. When the counter reaches 5,
 * either in authenticate or in stop, the session storage, the holder and the biometric settings
 * are cleared and SimpleException is thrown. start resets the counter.
 */
package app.pin2;

import java.util.List;

import engine.ActivationRequests;
import app.obneza.SessionFactory;
import app.error.SimpleException;
import app.security.BiometricSettings;
import autolock.AutoLockManager;
import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;

import strings.StringLookup;

public class PinManager implements SessionFactory.Session {

  private static final int INVALID_OBNEZA_INSTANCE_CODE = 0;

  static {
    StringLookup.init(PinManager.class, 155);
  }

  /**
   * With no listed instance the PIN passes this check. Otherwise only the first instance is
   * checked, and only when it is ACTIVATED or POSTACTIVATED; any other status also passes.
   */
  private boolean checkObnezaState(final String pin) throws DPAPPSFrameworkException {
    boolean isValidResponse = true;
    ObnezaHolder obnezaHolder = DPApplicationContext.getInstance().getObnezaHolder();
    List<String> response = obnezaHolder.listInstances(StringLookup.get(4217));
    if (response.isEmpty()) {
      return true;
    }
    obnezaHolder = DPApplicationContext.getInstance().getObnezaHolder();
    String obnezaInstanceName = response.get(0);
    Obneza obneza = obnezaHolder.getObneza(StringLookup.get(4217), obnezaInstanceName);
    if ((obneza.getStatus() == Obneza.InstanceStatus.ACTIVATED)
        || (obneza.getStatus() == Obneza.InstanceStatus.POSTACTIVATED)) {
      isValidResponse = verifyResponse(obnezaHolder, obneza, pin);
    }
    return isValidResponse;
  }
  /**
   * Always ends by throwing, so no caller returns normally after a call to it.
   */
  private void lockAndReset(PinRepository pinRepository) throws DPAPPSFrameworkException {
    pinRepository.clearSession();
    DPApplicationContext.getInstance().getObnezaHolder().reset(true);
    BiometricSettings biometricSettings = new BiometricSettings();
    biometricSettings.clearStorage();
    throw new SimpleException();
  }

  private boolean verifyResponse(
      ObnezaHolder obnezaHolder, Obneza obneza, final String pin)
      throws DPAPPSFrameworkException {
    // Generating with the PIN is how the PIN is verified here: only a result code of 0 counts as
    // correct.
    Obneza.ObnezaGenerationResponse generationResponse = obneza.generateWithPassword(pin);
    // Result code -4031 locks the holder and the app.
    if (generationResponse.getResultCode() == -4031) {
      obnezaHolder.reset(true);
      AutoLockManager lockManager = AutoLockManager.getInstance();
      lockManager.setLocked(true);
      return false;
    }
    return (generationResponse.getResultCode() == 0);
  }

  @Override
  public int authenticate(final String pin) throws DPAPPSFrameworkException {
    PinRepository pinRepository = new PinRepository();
    boolean inputLengthCorrect = (pin.length() == 6);
    boolean pinSet = pinRepository.verifyPin(pin);
    // All three checks run before they are combined, so the holder generates with the PIN and may
    // reset even when the length or check digit is wrong.
    boolean obnezaState = this.checkObnezaState(pin);
    if (pinSet && obnezaState && inputLengthCorrect) {
      // On success the PIN is put in the password holder under the same ids that PinStorage reads
      // back.
      DPApplicationContext.getInstance()
          .getPasswordHolder()
          .storePassword(PinStorage.STORAGE_ID, PinStorage.DPPINSTORAGEID, pin);
      return 0;
    }
    // The counter grows only on failure. When the new value equals 5, storage, the holder and
    // biometrics are cleared and SimpleException is thrown; otherwise the new count is returned.
    pinRepository.incrementTryCount();
    int tryCount = pinRepository.getTryCount();
    if (pinRepository.getTryCount() == 5) {
      pinRepository.clearSession();
      DPApplicationContext.getInstance().getObnezaHolder().reset(true);
      BiometricSettings bs = new BiometricSettings();
      bs.clearStorage();
      throw new SimpleException();
    }
    return tryCount;
  }

  @Override
  public void start() throws DPAPPSFrameworkException {
    new PinRepository().resetTryCount();
  }

  @Override
  public void stop() throws DPAPPSFrameworkException {
    PinRepository pinRepository = new PinRepository();
    // Each stop counts as a failed try; at 5 or more everything is cleared through lockAndReset.
    pinRepository.incrementTryCount();
    if (pinRepository.getTryCount() >= 5) {
      lockAndReset(pinRepository);
    }
  }

  @Override
  public int getCount() {
    int count;
    try {
      PinRepository pinRepository = new PinRepository();
      count = pinRepository.getTryCount();
    } catch (DPAPPSFrameworkException e) {
      ErrorLogger.log(e, StringLookup.get(218));
      return 0;
    }
    return count;
  }

  @Override
  public Boolean isValid(final String pin) {
    return ActivationRequests.validate(pin);
  }
}
