package sdk.digipass.vasco.com.dpappsframework.core.storage;

import android.content.Context;

import com.db.coo.secureauthenticator.DbApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import crypto.CryptoEngine;
import crypto.CryptoResponse;
import model.CipheredValue;
import sdk.SdkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import storage.InputValidator;
import storage.KeyManager;
import storage.StorageCodec;
import storage.StorageConstants;
import storage.StorageData;
import storage.StorageFiles;
import storage.StorageFormat;
import storage.StorageMigrator;
import storage.StorageUtils;

/**
 * A named, persistent key/value store, encrypted at rest. Its file (in the app's no-backup
 * directory) holds the version, a random vector, the AES ciphertext of every entry and an HMAC
 * over all of it (the format StorageCodec reads); the key is derived from the name and the salt.
 * In memory every value stays ciphered under a key of this object alone. Every change is written
 * to the file at once, over what the file holds then, so that storages of one name opened side by
 * side keep each other's changes.
 *
 * Error codes: -24304 nothing stored to clear, -24308 the key is set and may not be overwritten,
 * -24311 no such key; an error of the storage code keeps its code less 20000.
 */
public class Storage {

	/** Held while a file is read, or read, changed and written back. */
	private static final Object FILES = new Object();

	private final Context context;
	private final String name;
	private final File file;
	private final byte[] storageKey;
	private final byte[] dataKey;
	private final Map<String, CipheredValue> values = new HashMap<String, CipheredValue>();
	private final Map<String, CipheredValue> bytes = new HashMap<String, CipheredValue>();

	public Storage(int iterationCount, String salt, String name) throws DPAPPSFrameworkException {
		this(iterationCount, salt.getBytes(StandardCharsets.UTF_8), name);
	}

	public Storage(int iterationCount, byte[] salt, String name) throws DPAPPSFrameworkException {
		Context context = DbApplication.getInstance();
		this.context = context;
		this.name = name;
		this.file = new File(context.getNoBackupFilesDir(), StorageFiles.toFileName(name));
		this.storageKey = deriveKey(name, salt, iterationCount);
		this.dataKey = CryptoEngine.randomBytes(32).getOutputData();
		try {
			synchronized (FILES) {
				StorageMigrator.migrateToNoBackup(name, context);
				load();
			}
		} catch (Exception e) {
			throw failure(e);
		}
	}

	/** Takes the entries the file holds now, none when there is no file. */
	private void load() throws DPAPPSFrameworkException {
		values.clear();
		bytes.clear();
		try {
			if (StorageFiles.fileExists(name, context)) {
				StorageData data = StorageCodec.readStorage(StorageFiles.readFromNoBackup(name, context), storageKey, dataKey);
				if (data != null) {
					values.putAll(data.valueMap);
					bytes.putAll(data.bytesMap);
				}
			}
		} catch (Exception e) {
			throw failure(e);
		}
	}

	private static byte[] deriveKey(String name, byte[] salt, int iterationCount) throws DPAPPSFrameworkException {
		try {
			PBEKeySpec spec = new PBEKeySpec(name.toCharArray(), salt, Math.max(iterationCount, 1), 256);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new DPAPPSFrameworkException(-24300, e);
		}
	}

	private static DPAPPSFrameworkException failure(Exception e) {
		if (e instanceof DPAPPSFrameworkException) {
			return (DPAPPSFrameworkException) e;
		}
		if (e instanceof SdkException) {
			return new DPAPPSFrameworkException(((SdkException) e).getErrorCode() - 20000, e);
		}
		return new DPAPPSFrameworkException(-24300, e);
	}

	public boolean contains(String key) {
		return values.containsKey(key) || bytes.containsKey(key);
	}

	public String getString(String key) throws DPAPPSFrameworkException {
		return new String(open(values, key), StandardCharsets.UTF_8);
	}

	public byte[] getBytes(String key) throws DPAPPSFrameworkException {
		return open(bytes, key);
	}

	private byte[] open(Map<String, CipheredValue> map, String key) throws DPAPPSFrameworkException {
		CipheredValue value = map.get(key);
		if (value == null) {
			throw new DPAPPSFrameworkException(-24311);
		}
		try {
			return StorageCodec.encryptValue(value, dataKey);
		} catch (Exception e) {
			throw failure(e);
		}
	}

	/** Stores a string; with overwrite false an existing key is refused with -24308. */
	public void write(String key, String value, boolean overwrite) throws DPAPPSFrameworkException {
		synchronized (FILES) {
			load();
			if (!overwrite && contains(key)) {
				throw new DPAPPSFrameworkException(-24308);
			}
			put(values, key, value.getBytes(StandardCharsets.UTF_8), value);
		}
	}

	public void putBytes(String key, byte[] value) throws DPAPPSFrameworkException {
		put(bytes, key, value, StorageUtils.bytesToHexa(value));
	}

	private void put(Map<String, CipheredValue> map, String key, byte[] plain, String stored) throws DPAPPSFrameworkException {
		synchronized (FILES) {
			try {
				InputValidator.requireNoSeparators(key);
				InputValidator.requireNoSeparators(stored);
				load();
				values.remove(key);
				bytes.remove(key);
				map.put(key, StorageCodec.encryptDecryptedData(plain, dataKey));
			} catch (Exception e) {
				throw failure(e);
			}
			store();
		}
	}

	/** Removes a key; with checkOperation a missing key is reported with -24311. */
	public void delete(String key, boolean checkOperation) throws DPAPPSFrameworkException {
		synchronized (FILES) {
			load();
			if (!contains(key)) {
				if (checkOperation) {
					throw new DPAPPSFrameworkException(-24311);
				}
				return;
			}
			values.remove(key);
			bytes.remove(key);
			store();
		}
	}

	/** Removes every entry and the file; -24304 when nothing was stored. */
	public void clear() throws DPAPPSFrameworkException {
		values.clear();
		bytes.clear();
		if (!file.delete()) {
			throw new DPAPPSFrameworkException(-24304);
		}
	}

	/** Writes every entry to the file; each change has written itself already, so this keeps what the file holds. */
	public void save() throws DPAPPSFrameworkException {
		synchronized (FILES) {
			load();
			store();
		}
	}

	private void store() throws DPAPPSFrameworkException {
		try {
			StringBuilder records = new StringBuilder();
			appendRecords(records, values, "0", false);
			appendRecords(records, bytes, "1", true);
			byte[] plain = records.toString().getBytes(StandardCharsets.UTF_8);
			byte[] vector = CryptoEngine.randomBytes(16).getOutputData();
			CryptoResponse cipher = CryptoEngine.encrypt((byte) 3, (byte) 3, storageKey, vector, plain);
			StorageUtils.wipe(plain);
			if (cipher.getReturnCode() != 0) {
				throw new SdkException(cipher.getReturnCode(), null, 2, null);
			}
			String body = StorageConstants.storageVersion0006 + StorageUtils.bytesToHexa(vector)
					+ StorageUtils.bytesToHexa(cipher.getOutputData());
			String content = body + KeyManager.computeHmac(StorageUtils.hexaToBytes(body), storageKey);
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(content.getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new DPAPPSFrameworkException(-24300, e);
		} catch (Exception e) {
			throw failure(e);
		}
	}

	/** One record a key: key, value and type ("0" a string, "1" bytes written as hex). */
	private void appendRecords(StringBuilder records, Map<String, CipheredValue> map, String type, boolean hex) {
		for (Map.Entry<String, CipheredValue> entry : map.entrySet()) {
			byte[] plain = StorageCodec.encryptValue(entry.getValue(), dataKey);
			if (records.length() != 0) {
				records.append(StorageFormat.SEPARATOR_KEY_VALUE_PAIRS);
			}
			records.append(entry.getKey()).append(StorageFormat.SEPARATOR_KEY_VALUE)
					.append(hex ? StorageUtils.bytesToHexa(plain) : new String(plain, StandardCharsets.UTF_8))
					.append(StorageFormat.SEPARATOR_KEY_VALUE).append(type);
			StorageUtils.wipe(plain);
		}
	}
}
