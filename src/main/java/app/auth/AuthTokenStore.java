/*
 * Keeps an auth token, its expiration date and the authentication mode in one encrypted Storage,
 * reached through a single lazily created instance. Every accessor goes through
 * getSecureTokenStorage, so whichever is called first builds the Storage, and each call looks up
 * its key through StringLookup. Token and expiration are written with the flag false and the mode
 * with true. clearTokens removes only the token and expiration and leaves the mode in place.
 */
package app.auth;

import crypto.CryptoUtils;
import app.security2.EncryptedSalts;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.storage.Storage;

import strings.StringLookup;

/**
 * For storing authorisation tokens in encrypted form
 */
public class AuthTokenStore {
    private static final int ITERATION_NUMBER = 0;
    private static final String SECURE_TOKEN_STORAGE_NAME = null;
    private static final String TOKEN_KEY = null;
    private static final String TOKEN_EXPIRATION_DATE_KEY = null;
    private static final String AUTHENTICATION_MODE_KEY = null;

    private static AuthTokenStore authStorage;
    private Storage secureTokenStorage;

    static {
        StringLookup.register(AuthTokenStore.class, 165);
    }

    private AuthTokenStore() {
    }

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static AuthTokenStore getInstance() {
        if (authStorage == null) {
            authStorage = new AuthTokenStore();
        }
        return authStorage;
    }

    /**
     * Builds the Storage once from 300, a salt decoded from EncryptedSalts and a name from
     * StringLookup. If the constructor throws, the field stays null, so the next call tries again.
     */
    private Storage getSecureTokenStorage() throws DPAPPSFrameworkException {
        if (secureTokenStorage == null) {
            secureTokenStorage = new Storage(300, CryptoUtils.decode(EncryptedSalts.SECURE_TOKEN_STORAGE_SALT_ENCRYPTED_BYTES), StringLookup.get(3263));
        }
        return secureTokenStorage;
    }

    public AuthenticationMode getAuthenticationMode() throws DPAPPSFrameworkException {
        // fromValue throws IllegalArgumentException when the stored string is neither "PIN" nor
        // "Biometric".
        String authenticationMode = getSecureTokenStorage().getString(StringLookup.get(3268));
        return AuthenticationMode.fromValue(authenticationMode);
    }

    public String getToken() throws DPAPPSFrameworkException {
        return getSecureTokenStorage().getString(StringLookup.get(3269));
    }

    public String getTokenExpirationDate() throws DPAPPSFrameworkException {
        return getSecureTokenStorage().getString(StringLookup.get(3270));
    }

    public void clearTokens() throws DPAPPSFrameworkException {
        // Only error code -24311 is swallowed; any other storage error propagates. A swallowed
        // error from the first removal does not skip the second one.
        deleteIfPresent(StringLookup.get(3269));
        deleteIfPresent(StringLookup.get(3270));
    }

    private void deleteIfPresent(String key) throws DPAPPSFrameworkException {
        try {
            getSecureTokenStorage().delete(key, false);
        } catch (DPAPPSFrameworkException e) {
            // a missing entry is not an error here
            if (e.getErrorCode() != -24311) {
                throw e;
            }
        }
    }

    /**
     * getValue yields the label that getAuthenticationMode later maps back through fromValue, so
     * the two must stay in step.
     */
    public void setAuthenticationMode(AuthenticationMode authenticationMode) throws DPAPPSFrameworkException {
        getSecureTokenStorage().write(StringLookup.get(3268), authenticationMode.getValue(), true);
    }

    public void setToken(String authToken) throws DPAPPSFrameworkException {
        getSecureTokenStorage().write(StringLookup.get(3269), authToken, false);
    }

    public void setTokenExpirationDate(String tokenExpirationDate) throws DPAPPSFrameworkException {
        getSecureTokenStorage().write(StringLookup.get(3270), tokenExpirationDate, false);
    }
}
