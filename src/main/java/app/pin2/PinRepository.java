/*
 * Keeps PIN data in a framework Storage: a check digit of the PIN for verification, a try counter
 * stored as a decimal string, and optionally the PIN itself. That copy is encrypted with
 * KeyStoreCipher when possible and stored plain otherwise. The Storage is a static field, so every
 * instance and every call works on the one built by the latest constructor.
 */
package app.pin2;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.storage.Storage;

import app.crypto2.EncryptedData;
import app.crypto2.KeyStoreCipher;
import app.security2.EncryptedSalts;
import crypto.CryptoUtils;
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

  /**
   * Each construction replaces the shared static pinStorage with a new Storage built from the
   * decoded salt.
   */
  public PinRepository() throws DPAPPSFrameworkException {
    byte[] salt = CryptoUtils.decode(EncryptedSalts.PIN_STORAGE_SALT_ENCRYPTED_BYTES);
    pinStorage = new Storage(PIN_STORAGE_ITERATION_COUNT, salt, PIN_STORAGE_ID);
  }

  /**
   * Doubles every second digit starting from the last one, subtracts 9 from any result of 10 or
   * more, sums the digits and multiplies the sum by 9. For "123456" the digits become 1,4,3,8,5,3,
   * which sum to 24, and 24 * 9 = 216. A looked-up string is appended to that product, and only
   * the last character is kept.
   */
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
    return pinStorage. contains(ENCRYPT_PIN_OBNEZA_ID);
  }

  private Boolean hasSimplePin() throws DPAPPSFrameworkException {
    return pinStorage. contains(ENCRYPT_SIMPLE_PIN_OBNEZA_ID);
  }

  private void storeEncryptedPin(EncryptedData encryptedData) throws DPAPPSFrameworkException {
    pinStorage.putBytes(ENCRYPT_PIN_OBNEZA_ID, encryptedData.getEncryptString());
    pinStorage.putBytes("ENCRYPTINITIALIZATIONVECTORDIGIPASSID", encryptedData.getInitializationVector());
  }

  private void removeKey(final String key) throws DPAPPSFrameworkException {
    if (pinStorage.contains(key)) {
      pinStorage.delete(key, true);
    }
  }

  private void storeValue(final String pin) throws DPAPPSFrameworkException {
    pinStorage.write(ENCRYPT_SIMPLE_PIN_OBNEZA_ID, pin, true);
  }

  /**
   * setPin stores only the check digit, so the input is checked by recomputing that one character
   * and comparing it ignoring case.
   */
  public boolean verifyPin(final String pin) throws DPAPPSFrameworkException {
    String checkDigit = computeCheckDigit(pin);
    String pinKey = pinStorage.getString(PIN_KEY);
    return checkDigit.equalsIgnoreCase(pinKey);
  }

  public int getTryCount() throws DPAPPSFrameworkException {
    return Integer.parseInt(pinStorage.getString(PIN_TRY_KEY));
  }

  /**
   * The counter goes through a read, parse, add and write cycle on the stored string, so a missing
   * or non-numeric value makes parseInt throw.
   */
  public void incrementTryCount() throws DPAPPSFrameworkException {
    String tryCount = pinStorage.getString(PIN_TRY_KEY);
    tryCount = Integer.toString(Integer.parseInt(tryCount) + 1);
    pinStorage.write(PIN_TRY_KEY, tryCount, true);
  }

  public Boolean isPinSet() throws DPAPPSFrameworkException {
    return pinStorage.contains(PIN_KEY);
  }

  /**
   * The encrypted copy is preferred. The plain copy is read only when no encrypted copy exists or
   * its decryption gives null or empty, and with neither present the empty string is returned.
   */
  public String readPin() throws DPAPPSFrameworkException {
    String pin = "";
    if (hasEncryptedPin()) {
      byte[] theEncryptedData = pinStorage.getBytes(ENCRYPT_PIN_OBNEZA_ID);
      byte[] initVector = pinStorage.getBytes("ENCRYPTINITIALIZATIONVECTORDIGIPASSID");
      EncryptedData encryptedData = new EncryptedData(theEncryptedData, initVector);
      pin = KeyStoreCipher.decrypt(encryptedData);
    }
    if (StringChecks.isNullOrEmpty(pin) && hasSimplePin()) {
      pin = pinStorage.getString(ENCRYPT_SIMPLE_PIN_OBNEZA_ID);
    }
    return pin;
  }

  /**
   * Removes both stored copies of the PIN and the IV but keeps the check digit and the counter;
   * clearSession wipes all of it.
   */
  public void clearPin() throws DPAPPSFrameworkException {
    removeKey(ENCRYPT_SIMPLE_PIN_OBNEZA_ID);
    removeKey(ENCRYPT_PIN_OBNEZA_ID);
    removeKey("ENCRYPTINITIALIZATIONVECTORDIGIPASSID");
    pinStorage.save();
  }

  public void clearSession() throws DPAPPSFrameworkException {
    pinStorage.clear();
  }

  public void resetTryCount() throws DPAPPSFrameworkException {
    pinStorage.write(PIN_TRY_KEY, StringLookup.get(305), true);
  }

  public void savePin(final String pin) throws DPAPPSFrameworkException {
    // When encryption gives null, the PIN is written under the plain key instead, and both paths
    // end in save.
    EncryptedData encryptedData = KeyStoreCipher.encrypt(pin);
    if (encryptedData != null) {
      storeEncryptedPin(encryptedData);
    } else {
      storeValue(pin);
    }
    pinStorage.save();
  }

  public void setPin(final String pin) throws DPAPPSFrameworkException {
    String checkDigit = computeCheckDigit(pin);
    // Storing a new check digit also resets the counter to its looked-up starting value.
    pinStorage.write(PIN_KEY, checkDigit, true);
    pinStorage.write(PIN_TRY_KEY, StringLookup.get(306), true);
  }
}
