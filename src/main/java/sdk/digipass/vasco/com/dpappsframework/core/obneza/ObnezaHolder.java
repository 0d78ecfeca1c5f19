package sdk.digipass.vasco.com.dpappsframework.core.obneza;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.storage.Storage;

/**
 * Keeps the app's obnezas. Each application (a storage id) has its own obneza store, opened with
 * the salt and iteration count it was configured with; the holder's directory remembers those and
 * the names of the application's obnezas. An obneza is stored as soon as an activation creates it,
 * and listed once the activation finished with success.
 */
public class ObnezaHolder {

	private static final String DIRECTORY_NAME = "obnezaHolder";
	private static final String APPLICATIONS = "applications";
	private static final String SALT = "salt";
	private static final String ITERATIONS = "iterations";
	private static final String NAMES = "names";
	private static final String GENERATIONS = "generations";

	private final Storage directory;
	private int protectionLevel;
	private boolean finalized = true;
	private Obneza obneza;

	public ObnezaHolder(int iterationCount, String salt) throws DPAPPSFrameworkException {
		directory = new Storage(iterationCount, salt, DIRECTORY_NAME);
	}

	/** Names the application the next obnezas are created for and how its store is opened. */
	public void configure(String storageId, String salt, int iterationCount) throws DPAPPSFrameworkException {
		JSONObject entry = readEntry(storageId);
		try {
			entry.put(SALT, salt).put(ITERATIONS, iterationCount);
		} catch (JSONException e) {
			throw new DPAPPSFrameworkException(-14701, e);
		}
		writeEntry(storageId, entry);
		JSONArray applications = readArray(APPLICATIONS);
		if (!contains(applications, storageId)) {
			directory.write(APPLICATIONS, applications.put(storageId).toString(), true);
		}
	}

	public void setProtectionLevel(int protectionLevel) {
		this.protectionLevel = protectionLevel;
	}

	public int getProtectionLevel() {
		return protectionLevel;
	}

	/** While not finalized, an activation is running and its obneza is not listed yet. */
	public void setFinalized(boolean finalized) {
		this.finalized = finalized;
	}

	/** The obneza of the running activation; once finalized it is listed with its application. */
	public void setObneza(Obneza obneza) throws DPAPPSFrameworkException {
		this.obneza = obneza;
		if (finalized && obneza != null) {
			list(obneza.getUserId(), obneza.getApplicationId());
		}
	}

	/** Drops the obneza of an activation that failed: it is deleted unless it was listed. */
	public void discard() throws DPAPPSFrameworkException {
		if (obneza != null && !listInstances(obneza.getUserId()).contains(obneza.getApplicationId())) {
			openStore(obneza.getUserId()).deleteObneza(obneza);
		}
		obneza = null;
	}

	/**
	 * A new obneza for the application; the password is not kept with it, the obneza takes the
	 * password holder's when it is activated (setActivated).
	 */
	public Obneza createObneza(String appIdentifier, String password, String deviceId) throws DPAPPSFrameworkException {
		return createObnezaGroup(appIdentifier, deviceId);
	}

	/** A new obneza named deviceId, with one instance of the type generations run on. */
	public Obneza createObnezaGroup(String appIdentifier, String deviceId) throws DPAPPSFrameworkException {
		ObnezaInstanceGroup group = new ObnezaInstanceGroup();
		group.addInstance(new ObnezaInstance(DPApplicationContext.getInstance().getInstanceType(), deviceId, appIdentifier, deviceId));
		return group;
	}

	public Obneza createObnezaInstance(String appIdentifier, String password, String deviceId, String instanceId) {
		return createObnezaGroupInstance(appIdentifier, deviceId, instanceId);
	}

	/** Adds an instance of the given type to the obneza deviceId being created, or starts it. */
	public Obneza createObnezaGroupInstance(String appIdentifier, String deviceId, String instanceId) {
		ObnezaInstanceGroup group = obneza instanceof ObnezaInstanceGroup && deviceId.equals(obneza.getApplicationId())
				? (ObnezaInstanceGroup) obneza : new ObnezaInstanceGroup();
		group.addInstance(new ObnezaInstance(instanceId, deviceId, appIdentifier, deviceId));
		obneza = group;
		return group;
	}

	public void save() throws DPAPPSFrameworkException {
		save(obneza);
	}

	/** Writes the obneza to the store of its application. */
	public void save(Obneza obneza) throws DPAPPSFrameworkException {
		openStore(obneza.getUserId()).storeObneza(obneza, true);
	}

	public void saveObneza(Obneza obneza) throws DPAPPSFrameworkException {
		save(obneza);
	}

	/** Saves after a generation; a counted one adds to its application's count of generations. */
	public void saveAfterGeneration(Obneza obneza, boolean counted) throws DPAPPSFrameworkException {
		save(obneza);
		if (counted) {
			JSONObject entry = readEntry(obneza.getUserId());
			try {
				entry.put(GENERATIONS, entry.optLong(GENERATIONS) + 1);
			} catch (JSONException e) {
				throw new DPAPPSFrameworkException(-14701, e);
			}
			writeEntry(obneza.getUserId(), entry);
		}
	}

	/** Records the activation step the obneza reached and saves it. */
	public void updateObneza(Obneza obneza, String activationStep) throws DPAPPSFrameworkException {
		currentInstance(obneza).setActivationStep(activationStep);
		save(obneza);
	}

	public void setActivationStep(Obneza obneza, String activationStep) throws DPAPPSFrameworkException {
		updateObneza(obneza, activationStep);
	}

	/**
	 * Records whether the obneza is activated. An activated obneza takes the password the password
	 * holder keeps as its protection: generations with another password are refused from then on.
	 */
	public void setActivated(Obneza obneza, boolean activated) throws DPAPPSFrameworkException {
		String password = DPApplicationContext.getInstance().getPasswordHolder().getPassword();
		if (activated && password != null) {
			obneza.changePassword(null, password);
		}
		save(obneza);
	}

	/** The names of the obnezas listed for an application. */
	public List<String> listInstances(String storageId) throws DPAPPSFrameworkException {
		JSONArray names = readEntry(storageId).optJSONArray(NAMES);
		List<String> result = new ArrayList<String>();
		for (int i = 0; names != null && i < names.length(); i++) {
			result.add(names.optString(i));
		}
		return result;
	}

	/** Loads a listed obneza of an application. */
	public Obneza getObneza(String storageId, String name) throws DPAPPSFrameworkException {
		return openStore(storageId).loadInstanceGroup(name);
	}

	/** Deletes an obneza and takes it off its application's list. */
	public void deleteObneza(Obneza obneza) throws DPAPPSFrameworkException {
		String application = obneza.getUserId();
		openStore(application).deleteObneza(obneza);
		JSONObject entry = readEntry(application);
		JSONArray names = entry.optJSONArray(NAMES);
		JSONArray kept = new JSONArray();
		for (int i = 0; names != null && i < names.length(); i++) {
			if (!names.optString(i).equals(obneza.getApplicationId())) {
				kept.put(names.optString(i));
			}
		}
		try {
			entry.put(NAMES, kept);
		} catch (JSONException e) {
			throw new DPAPPSFrameworkException(-14701, e);
		}
		writeEntry(application, entry);
	}

	/** With wipe, deletes every obneza of every application; in any case forgets the running one. */
	public void reset(boolean wipe) throws DPAPPSFrameworkException {
		obneza = null;
		if (wipe) {
			JSONArray applications = readArray(APPLICATIONS);
			for (int i = 0; i < applications.length(); i++) {
				String application = applications.optString(i);
				for (String name : listInstances(application)) {
					deleteObneza(getObneza(application, name));
				}
			}
		}
	}

	private static ObnezaInstance currentInstance(Obneza obneza) {
		return (ObnezaInstance) (obneza instanceof ObnezaInstanceGroup ? ((ObnezaInstanceGroup) obneza).getCurrentInstance() : obneza);
	}

	private void list(String application, String name) throws DPAPPSFrameworkException {
		JSONObject entry = readEntry(application);
		JSONArray names = entry.optJSONArray(NAMES);
		if (names == null) {
			names = new JSONArray();
		}
		if (!contains(names, name)) {
			try {
				entry.put(NAMES, names.put(name));
			} catch (JSONException e) {
				throw new DPAPPSFrameworkException(-14701, e);
			}
			writeEntry(application, entry);
		}
	}

	private ObnezaStore openStore(String application) throws DPAPPSFrameworkException {
		JSONObject entry = readEntry(application);
		if (!entry.has(SALT)) {
			throw new DPAPPSFrameworkException(-14303);
		}
		return new ObnezaStore(entry.optInt(ITERATIONS), entry.optString(SALT), application);
	}

	private JSONObject readEntry(String application) throws DPAPPSFrameworkException {
		try {
			return directory.contains(application) ? new JSONObject(directory.getString(application)) : new JSONObject();
		} catch (JSONException e) {
			throw new DPAPPSFrameworkException(-14702, e);
		}
	}

	private void writeEntry(String application, JSONObject entry) throws DPAPPSFrameworkException {
		directory.write(application, entry.toString(), true);
	}

	private JSONArray readArray(String key) throws DPAPPSFrameworkException {
		try {
			return directory.contains(key) ? new JSONArray(directory.getString(key)) : new JSONArray();
		} catch (JSONException e) {
			throw new DPAPPSFrameworkException(-14702, e);
		}
	}

	private static boolean contains(JSONArray array, String value) {
		for (int i = 0; i < array.length(); i++) {
			if (value.equals(array.optString(i))) {
				return true;
			}
		}
		return false;
	}
}
