/*
 * Holds the keystore type string, read once from ConstantProvider when the class loads.
 */
package storage;

public abstract class KeyStoreConstants {
    public static final String keyStoreType;


    static {
        String keyStoreTypeStr = ConstantProvider.getAndroidKeyStoreType();
        keyStoreType = keyStoreTypeStr;
    }

}
