package sdk.digipass.vasco.com.dpappsframework.core.obneza;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;

import strings.StringLookup;

/**
 * Each instance of a DP has it's own password seed and data.
 * However there should be an easy way to switch between them, eventually
 * perform an action on all of them, or also detect which instance is generating
 * an OTP (or other operation result).
 * 
 * ObnezaInstanceGroup is a container for instances of a obneza. Any
 * generation operational on this container will occur on the current instance.
 * 
 * A unified ObnezaInstanceGroup repeats generation operations of the current
 * instance on all other instances.
 * 
 */
public class ObnezaInstanceGroup extends Obneza {

	/**
	 * These keys name the fields written by toJson and read back by loadFromJson; changing one
	 * stops previously exported state from loading.
	 */
	public static final String JSON_IS_UNIFIED = XStrings.jsonIsUnifiedKey();

	public static final String JSON_CURRENT_TYPE = XStrings.jsonCurrentTypeKey();

	public static final String JSON_INSTANCES = XStrings.jsonInstancesKey();

	// when set to true, all stateful operations will be duplicated on other
	// instance of the obneza
	private boolean instanceUnified = true;

	// the instances inside this group
	private HashMap<String, Obneza> instances;

	// the type of the current instance.
	private String currentType;

	/*
	 * @see sdk.digipass.vasco.com
	 * .dpappsframework.core.obneza.Obneza#setStatus(sdk
	 * .obneza.vasco.com
	 * .dpappsframework.core.obneza.Obneza.InstanceStatus)
	 */
	@Override
	public void setStatus(InstanceStatus status) {
		getCurrentInstance().setStatus(status);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#setLabel
	 * (java.lang.String)
	 */
	@Override
	public void setLabel(String label) {
		getCurrentInstance().setLabel(label);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#setKeyMaterial
	 * (byte[])
	 */
	@Override
	public void setKeyMaterial(byte[] keyMaterial) {
		getCurrentInstance().setKeyMaterial(keyMaterial);
	}

	public ObnezaInstanceGroup() {
		super();
		instances = new HashMap<String, Obneza>();
		// Until an instance is added, the current type matches no key in the empty map, so
		// getCurrentInstance returns null and every delegating getter or setter throws
		// NullPointerException.
		this.currentType = StringLookup.get(226);
	}

	/**
	 * Loads the state of this group from a json object.
	 * 
	 * @param jsonObject
	 *            the json object from which the object will be read (exported with toJson() method)
	 *            
	 * @throws DPAPPSFrameworkException
	 *             thrown on failure.
	 */
	private void loadFromJson(final JSONObject jsonObject) throws DPAPPSFrameworkException {
		try {
			// A fresh map makes loading replace any existing instances instead of merging with
			// them.
			instances = new HashMap<String, Obneza>();

			// Each required field throws JSONException when absent, which is reported as -14702.
			instanceUnified = jsonObject.getBoolean(JSON_IS_UNIFIED);

			currentType = jsonObject.getString(JSON_CURRENT_TYPE);

			JSONArray jsonInstances = jsonObject.getJSONArray(JSON_INSTANCES);

			for (int i = 0; i < jsonInstances.length(); i++) {
				final JSONObject instanceObj = jsonInstances.getJSONObject(i);
				final ObnezaInstance instance = new ObnezaInstance(instanceObj);
				// Instances are keyed by password seed, the same value used as the current type;
				// two entries with the same seed leave only the later one.
				instances.put(instance.getPasswordSeed(), instance);
			}

		} catch (JSONException e) {
			e.printStackTrace(System.err);
			throw new DPAPPSFrameworkException(-14702, e);
		}

	}

	/*
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * toJson()
	 */
	@Override
	public JSONObject toJson() throws DPAPPSFrameworkException {
		final JSONObject json = new JSONObject();

		try {

			json.put(JSON_IS_UNIFIED, isInstanceUnified());

			json.put(JSON_CURRENT_TYPE, currentType);
			final JSONArray instancesArray = new JSONArray();

			// HashMap iteration order is unspecified, so the array order may vary; loading re-keys
			// by seed, so the order does not matter.
			final Iterator<String> keysIt = instances.keySet().iterator();
			while (keysIt.hasNext()) {
				final String key = keysIt.next();
				instancesArray.put(instances.get(key).toJson());
			}

			json.put(JSON_INSTANCES, instancesArray);

			return json;

		} catch (JSONException e) {
			e.printStackTrace(System.err);
			throw new DPAPPSFrameworkException(-14701, e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#exportState
	 * ()
	 */
	@Override
	public String exportState() throws DPAPPSFrameworkException {
		return toJson().toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#generateResponse
	 * (java.lang.String)
	 */
	@Override
	protected ObnezaGenerationResponse generateResponse(String action) throws DPAPPSFrameworkException {
		// The type current on entry is captured before switching so it can be restored after the
		// replay; reading it delegates to the current instance, so one must be set.
		String originalType = this.getPasswordSeed();

		try {
			// Generation runs on the instance type reported by the application context, not on the
			// group's previous current type.
			setCurrentType(DPApplicationContext.getInstance().getInstanceType());

			ObnezaGenerationResponse result = null;

			result = generateChallengeResponse(action);

			// The finally block runs before this value reaches the caller, so in unified mode
			// every other instance is replayed first.
			return result;
		} catch (DPAPPSFrameworkException e) {
			logError(e);
		} finally {
			if (isInstanceUnified() == true) {
				try {
					for (final String instKey : instances.keySet()) {

						// don't operate again on current instance
						if (instKey.equalsIgnoreCase(DPApplicationContext.getInstance().getInstanceType()) == true) {
							continue;
						}

						setCurrentType(instKey);
						try {
							generateChallengeResponse(action);
						} catch (DPAPPSFrameworkException e) {
							// A failure on another instance is only logged and does not change the
							// returned result.
							logError(e);
						}
					}

				} finally {
					// Restores the type current on entry even if a replay throws.
					setCurrentType(originalType);
				}
			}
		}

		// Reached only after the primary generation failed; its exception was logged and callers
		// see -14600 instead.
		throw new DPAPPSFrameworkException(-14600);
	}

	/**
	 * Adds an instance to the container. It will automatically set this instance
	 * as the current one.
	 * 
	 * @param obneza
	 *            the obneza instance to add to the group
	 */
	public void addInstance(final Obneza obneza) {
		// An instance with the same password seed replaces the stored one, and the added one
		// becomes current.
		instances.put(obneza.getPasswordSeed(), obneza);
		this.setCurrentType(obneza.getPasswordSeed());
	}

	/** Returns the current instance. */
	public Obneza getCurrentInstance() {
		// Returns null when the current type is not a key in the map.
		return instances.get(currentType);
	}

	/**
	 * @return true if the instances are unified.
	 */
	public boolean isInstanceUnified() {
		return instanceUnified;
	}

	/**
	 * Sets the current type of the obneza instance. This value MUST be a
	 * obneza instance present inside this container.
	 * 
	 * @param currentType
	 *            the current type to set.
	 */
	public void setCurrentType(String currentType) {
		// Not checked against the map; an unknown type makes getCurrentInstance return null.
		this.currentType = currentType;
	}

	/**
	 * Set the instance unified flag. If the flag is set to false, there won't be any
	 * way of setting it true again.
	 * 
	 * @param instanceUnified
	 *            : true if you want to unify your the instances in this
	 *            digipasss class.
	 */
	public void setInstanceUnified(boolean instanceUnified) {
		// once cleared, the flag stays false
		if (this.instanceUnified == true) {
			this.instanceUnified = instanceUnified;
		}
	}

	/*
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * generatePaired(java.lang.String, java.lang.String)
	 */
	@Override
	protected ObnezaGenerationResponse generatePaired(String challenge, String pairedPasswordSeed) throws DPAPPSFrameworkException {
		// Same switch, replay and restore sequence as generateResponse, using generateWithKeys.
		String originalType = this.getPasswordSeed();

		try {

			setCurrentType(DPApplicationContext.getInstance().getInstanceType());

			ObnezaGenerationResponse result = null;

			result = generateWithKeys(challenge, pairedPasswordSeed);

			return result;

		} catch (DPAPPSFrameworkException e) {
			logError(e);
		} finally {

			if (isInstanceUnified() == true) {
				try {
					for (final String instKey : instances.keySet()) {

						// don't operate again on current instance
						if (instKey.equalsIgnoreCase(DPApplicationContext.getInstance().getInstanceType()) == true) {
							continue;
						}

						setCurrentType(instKey);

						try {
							generateWithKeys(challenge, pairedPasswordSeed);
						} catch (DPAPPSFrameworkException e) {
							logError(e);
						}
					}
				} finally {
					setCurrentType(originalType);
				}
			}
		}

		throw new DPAPPSFrameworkException(-14600);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * generateTimeBasedImpl(int, java.lang.String, boolean)
	 */
	@Override
	public ObnezaGenerationResponse generateTimeBasedImpl(int timeGap, String optionalText, boolean zeroPad) throws DPAPPSFrameworkException {
		// Same switch, replay and restore sequence as generateResponse, using generateTimeBased.
		String originalType = this.getPasswordSeed();

		try {
			setCurrentType(DPApplicationContext.getInstance().getInstanceType());

			ObnezaGenerationResponse result = null;

			result = generateTimeBased(timeGap, optionalText, zeroPad);

			return result;
		} catch (DPAPPSFrameworkException e) {
			logError(e);
		} finally {
			if (isInstanceUnified() == true) {
				try {
					for (final String instKey : instances.keySet()) {

						// don't operate again on current instance
						if (instKey.equalsIgnoreCase(DPApplicationContext.getInstance().getInstanceType()) == true) {
							continue;
						}
						setCurrentType(instKey);
						try {
							generateTimeBased(timeGap, optionalText, zeroPad);
						} catch (DPAPPSFrameworkException e) {
							logError(e);
						}
					}
				} finally {
					setCurrentType(originalType);
				}
			}
		}

		throw new DPAPPSFrameworkException(-14600);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#generateIndexed
	 * (int, boolean)
	 */
	@Override
	public ObnezaGenerationResponse generateIndexed(int index, boolean zeroPad) throws DPAPPSFrameworkException {
		// Same switch, replay and restore sequence as generateResponse, using
		// generateCounterBased.
		String originalType = this.getPasswordSeed();

		try {

			setCurrentType(DPApplicationContext.getInstance().getInstanceType());

			ObnezaGenerationResponse result = null;

			result = generateCounterBased(index, zeroPad);

			return result;

		} catch (DPAPPSFrameworkException e) {
			logError(e);
		} finally {

			if (isInstanceUnified() == true) {
				try {
					for (final String instKey : instances.keySet()) {

						// don't operate again on current instance
						if (instKey.equalsIgnoreCase(DPApplicationContext.getInstance().getInstanceType()) == true) {
							continue;
						}
						setCurrentType(instKey);
						try {
							generateCounterBased(index, zeroPad);
						} catch (DPAPPSFrameworkException e) {
							logError(e);
						}
					}
				} finally {
					setCurrentType(originalType);
				}
			}
			setCurrentType(originalType);
		}

		throw new DPAPPSFrameworkException(-14600);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * generateChallengeBased(int, java.lang.String, boolean)
	 */
	@Override
	protected ObnezaGenerationResponse generateChallengeBased(int pOptions, String pChallenge, boolean pOptionalChallenge) throws DPAPPSFrameworkException {
		// Same switch, replay and restore sequence as generateResponse, using generateFromPayload.
		String originalType = this.getPasswordSeed();

		try {

			setCurrentType(DPApplicationContext.getInstance().getInstanceType());

			ObnezaGenerationResponse result = null;

			result = generateFromPayload(pOptions, pChallenge, pOptionalChallenge);

			return result;

		} catch (DPAPPSFrameworkException e) {
			logError(e);
		} finally {

			if (isInstanceUnified() == true) {
				try {
					for (final String instKey : instances.keySet()) {

						// don't operate again on current instance
						if (instKey.equalsIgnoreCase(DPApplicationContext.getInstance().getInstanceType()) == true) {
							continue;
						}
						setCurrentType(instKey);
						try {
							generateFromPayload(pOptions, pChallenge, pOptionalChallenge);
						} catch (DPAPPSFrameworkException e) {
							logError(e);
						}
					}
				} finally {
					setCurrentType(originalType);
				}
			}
		}

		throw new DPAPPSFrameworkException(-14600);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * getKeyData()
	 */
	@Override
	public byte[] getKeyData() {
		return getCurrentInstance().getKeyData();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * getDeviceId()
	 */
	@Override
	public String getDeviceId() throws DPAPPSFrameworkException {
		return getCurrentInstance().getDeviceId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * getLabel()
	 */
	@Override
	public String getLabel() {
		return getCurrentInstance().getLabel();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * getApplicationId()
	 */
	@Override
	public String getApplicationId() {
		return getCurrentInstance().getApplicationId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * getStatus()
	 */
	@Override
	public InstanceStatus getStatus() {
		return getCurrentInstance().getStatus();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * getPasswordSeed()
	 */
	@Override
	public String getPasswordSeed() {
		return getCurrentInstance().getPasswordSeed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * getSeed()
	 */
	@Override
	public byte[] getSeed() {
		return getCurrentInstance().getSeed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * getUserId()
	 */
	@Override
	public String getUserId() {
		return getCurrentInstance().getUserId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#setState
	 * (byte[])
	 */
	@Override
	public void setState(byte[] signature) {
		getCurrentInstance().setState(signature);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza#
	 * setDeviceId(java.lang.String)
	 */
	@Override
	public void setDeviceId(String deviceId) {
		getCurrentInstance().setDeviceId(deviceId);
	}

	/**
	 * Restores a {@link ObnezaInstanceGroup} from the data contained inside
	 * the string. The string must have been generated with the
	 * {@link #toJson()}
	 * 
	 * @param data
	 * @throws DPAPPSFrameworkException
	 */
	public ObnezaInstanceGroup(String data) throws DPAPPSFrameworkException {
		super();

		try {
			JSONObject jObject = new JSONObject(data);
			loadFromJson(jObject);
		} catch (JSONException e) {
			e.printStackTrace(System.err);
			// Malformed text gives the same -14702 code as a missing field inside loadFromJson.
			throw new DPAPPSFrameworkException(-14702, e);

		}
	}
}
