package app.pin2;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.storage.Storage;

import app.crypto2.EncryptedData;
import app.crypto2.KeyStoreCipher;
import app.security2.EncryptedSalts;
import codec.CryptoUtils;
import text.StringChecks;

import strings.StringLookup;

public class PinRepository {
  private static String PIN_STORAGE_ID;
  private static String PIN_KEY;
  private static Storage pinStorage;
  private static int PIN_STORAGE_ITERATION_COUNT;
  private static String PIN_TRY_KEY;
  private static final String ENCRYPT_PIN_OBNEZA_ID = null;
  private static final String ENCRYPT_SIMPLE_PIN_OBNEZA_ID = null;
  private static final String ENCRYPT_INITIALIZATION_VECTOR_OBNEZA_ID = null;

  static {
    StringLookup.init(PinRepository.class, 99);
  }

  public PinRepository() throws DPAPPSFrameworkException {
    byte[] salt = CryptoUtils.decode(EncryptedSalts.PIN_STORAGE_SALT_ENCRYPTED_BYTES);
    pinStorage = new Storage(PIN_STORAGE_ITERATION_COUNT, salt, PIN_STORAGE_ID);
  }

  private String computeCheckDigit(final String pin) {
    if (pin == null) {
      return null;
    }
    int[] numbers = new int[pin.length()];
    int number;
    for (int i = 0; i < pin.length(); i++) {
      numbers[i] = Character.getNumericValue(pin.charAt(i));
    }
    for (int i = numbers.length - 1; i >= 0; i -= 2) {
      number = numbers[i];
      number = number + number;
      numbers[i] = number;
      if (numbers[i] >= 10) {
        number = numbers[i] - 9;
        numbers[i] = number;
      }
    }
    int sum = 0;
    for (int i = 0; i < numbers.length; i++) {
      sum =    sum + numbers[i];
    }
    String result = (sum * 9) + StringLookup.get(298);
    return result.substring(result.length() - 1);
  }

  private Boolean hasEncryptedPin() throws DPAPPSFrameworkException {
    return pinStorage. b(StringLookup.get(299));
  }

  private Boolean hasSimplePin() throws DPAPPSFrameworkException {
    return pinStorage. c(StringLookup.get(300));
  }

  private void storeEncryptedPin(EncryptedData encryptedData) throws DPAPPSFrameworkException {
    pinStorage.n(StringLookup.get(301), encryptedData.getEncryptString());
    pinStorage.n("ENCRYPTINITIALIZATIONVECTORDIGIPASSID", encryptedData.getInitializationVector());
  }

  private void removeKey(final String key) throws DPAPPSFrameworkException {
    if (pinStorage.c(key)) {
      pinStorage.r(key);
    }
  }

  private void storeValue(final String pin) throws DPAPPSFrameworkException {
    pinStorage.p(StringLookup.get(302), pin);
  }

  public boolean verifyPin(final String pin) throws DPAPPSFrameworkException {
    String checkDigit = computeCheckDigit(pin);
    String pinKey = pinStorage.l(PIN_KEY);
    return checkDigit.equalsIgnoreCase(pinKey);
  }

  public int getTryCount() throws DPAPPSFrameworkException {
    return Integer.parseInt(pinStorage.l(PIN_TRY_KEY));
  }

  public void incrementTryCount() throws DPAPPSFrameworkException {
    String tryCount = pinStorage.l(PIN_TRY_KEY);
    tryCount = Integer.toString(Integer.parseInt(tryCount) + 1);
    pinStorage.p(PIN_TRY_KEY, tryCount);
  }

  public Boolean isPinSet() throws DPAPPSFrameworkException {
    return pinStorage.c(PIN_KEY);
  }

  public String readPin() throws DPAPPSFrameworkException {
    String pin = "";
    if (hasEncryptedPin()) {
      byte[] theEncryptedData = pinStorage.i(StringLookup.get(303));
      byte[] initVector = pinStorage.i("ENCRYPTINITIALIZATIONVECTORDIGIPASSID");
      EncryptedData encryptedData = new EncryptedData(theEncryptedData, initVector);
      pin = KeyStoreCipher.decrypt(encryptedData);
    }
    if (!StringChecks.isNullOrEmpty(pin) && hasSimplePin()) {
      pin = pinStorage.l("SIMPLEPINDIGIPASSID");
    }
    return pin;
  }

  public void clearPin() throws DPAPPSFrameworkException {
    removeKey(StringLookup.get(304));
    removeKey("ENCRYPTPINDIGIPASSID");
    removeKey("ENCRYPTINITIALIZATIONVECTORDIGIPASSID");
    pinStorage.u();
  }

  public void clearSession() throws DPAPPSFrameworkException {
    pinStorage.h();
  }

  public void resetTryCount() throws DPAPPSFrameworkException {
    pinStorage.p(PIN_TRY_KEY, StringLookup.get(305));
  }

  public void savePin(final String pin) throws DPAPPSFrameworkException {
    EncryptedData encryptedData = KeyStoreCipher.encrypt(pin);
    if (encryptedData != null) {
      storeEncryptedPin(encryptedData);
    } else {
      storeValue(pin);
    }
    pinStorage.u();
  }

  public void setPin(final String pin) throws DPAPPSFrameworkException {
    String checkDigit = computeCheckDigit(pin);
    pinStorage.p(PIN_KEY, checkDigit);
    pinStorage.p(PIN_TRY_KEY, StringLookup.get(306));
  }
}
