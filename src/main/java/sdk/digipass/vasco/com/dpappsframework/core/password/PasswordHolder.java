package sdk.digipass.vasco.com.dpappsframework.core.password;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.storage.Storage;

/**
 * Keeps the user's password: in its encrypted storage, and in memory once it was stored or read
 * in this process, for the generations that need it.
 */
public class PasswordHolder {

	private final int iterationCount;
	private final String salt;
	private int protectionLevel;
	private String password;

	public PasswordHolder(int iterationCount, String salt) {
		this.iterationCount = iterationCount;
		this.salt = salt;
	}

	/** The password stored or read last in this process, or null. */
	public String getPassword() {
		return password;
	}

	/**
	 * The level the next passwords are stored at: at 0 the password itself is kept and read back,
	 * above 0 only its derivation.
	 */
	public void setProtectionLevel(int protectionLevel) {
		this.protectionLevel = protectionLevel;
	}

	/** Stores the password in the storage storeId under passwordId. */
	public void storePassword(String storeId, String passwordId, String password) throws DPAPPSFrameworkException {
		String stored = protectionLevel == 0 ? password : derive(storeId, passwordId, password);
		new Storage(iterationCount, salt, storeId).write(passwordId, stored, true);
		this.password = password;
	}

	/** Reads the password stored in the storage storeId under passwordId; -24311 when none. */
	public String readPassword(String storeId, String passwordId) throws DPAPPSFrameworkException {
		password = new Storage(iterationCount, salt, storeId).getString(passwordId);
		return password;
	}

	/**
	 * The password an obneza generates with: the password bound to the user and the application,
	 * as the hex SHA-256 of the three. A null password gives null.
	 */
	public String derive(String userId, String applicationId, String password) {
		if (password == null) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			for (String part : new String[] { userId, applicationId, password }) {
				digest.update(String.valueOf(part).getBytes(StandardCharsets.UTF_8));
				digest.update((byte) 0);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
