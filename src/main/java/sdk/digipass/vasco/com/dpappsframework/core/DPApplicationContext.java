package sdk.digipass.vasco.com.dpappsframework.core;

import java.util.Collections;
import java.util.List;

import keystore.AndroidKeyStoreProvider;

import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;
import sdk.digipass.vasco.com.dpappsframework.core.password.PasswordHolder;
import sdk.digipass.vasco.com.dpappsframework.core.utils.DPExtraId;

/**
 * The running framework: its obneza holder and password holder, and the settings activations and
 * generations read. Started once per process by initialize; starting it again re-reads every
 * holder from its storage.
 *
 * This app protects each obneza with the user's PIN: an obneza has one instance, of the PIN
 * protection type, and the PIN passed with an activation becomes its device id.
 */
public class DPApplicationContext {

	/** The iteration count of the holders' own storage. */
	private static final int HOLDER_ITERATION_COUNT = 300;

	private static DPApplicationContext current;

	private final ObnezaHolder obnezaHolder;
	private final PasswordHolder passwordHolder;

	private DPApplicationContext(String obnezaHolderSalt, String passwordHolderSalt) throws DPAPPSFrameworkException {
		obnezaHolder = new ObnezaHolder(HOLDER_ITERATION_COUNT, obnezaHolderSalt);
		passwordHolder = new PasswordHolder(HOLDER_ITERATION_COUNT, passwordHolderSalt);
	}

	/**
	 * Starts the framework with the salts of its holders' storage. Where the platform has no device
	 * key store (the JVM), its stand-in is registered first.
	 */
	public static synchronized void initialize(String obnezaHolderSalt, String passwordHolderSalt) throws DPAPPSFrameworkException {
		AndroidKeyStoreProvider.install();
		current = new DPApplicationContext(obnezaHolderSalt, passwordHolderSalt);
	}

	/** The running framework; -14000 before it is started. */
	public static synchronized DPApplicationContext getInstance() throws DPAPPSFrameworkException {
		if (current == null) {
			throw new DPAPPSFrameworkException(-14000);
		}
		return current;
	}

	public static DPApplicationContext getCurrent() throws DPAPPSFrameworkException {
		return getInstance();
	}

	public ObnezaHolder getObnezaHolder() {
		return obnezaHolder;
	}

	public PasswordHolder getPasswordHolder() {
		return passwordHolder;
	}

	/** The instance types every obneza of the app holds: the PIN-protected one. */
	public List<String> getInstanceIds() {
		return Collections.singletonList(DPExtraId.PROTECTION_TYPE_PIN);
	}

	/** The instance generations run on. */
	public String getInstanceType() {
		return DPExtraId.PROTECTION_TYPE_PIN;
	}

	/** The key of the user attribute that carries the device id of an activation. */
	public String getUserAttributeKey() {
		return DPExtraId.PROTECTION_TYPE_PIN;
	}

	/** False: an obneza is not split into one instance per protection type. */
	public boolean handlesProtectionByObneza() {
		return false;
	}

	/** True: the device id of an activation is the protection attribute of its first instance. */
	public boolean handlesProtectionByPassword() {
		return true;
	}

	/** False: generations use the password the password holder keeps, not one stored with the obneza. */
	public boolean usesStoredPassword() {
		return false;
	}

	/** The protection level the running activation set on the obneza holder. */
	public byte getProtectionLevel() {
		return (byte) obnezaHolder.getProtectionLevel();
	}

	/** The app's clock in seconds, which activations and generations are computed at. */
	public long getAppTime() {
		return System.currentTimeMillis() / 1000L;
	}

	public long getTime() {
		return getAppTime();
	}

	/** The data flags of a generation that takes a transient password: none. */
	public byte getFlags() {
		return 0;
	}
}
