/*
 * Holds one obneza instance's owner identifiers, its label, status, activation step and two byte
 * vectors, and turns them into a JSONObject and back. toJson always writes type, applicationId,
 * userId and status, and writes the other fields only when they are non-null, since putOpt skips
 * null values; byte vectors are written as unwrapped Base64. The JSON constructor reads the same
 * keys and encodings back, so the two must change together. The five protected generation methods
 * pass their arguments unchanged to inherited Obneza methods.
 */
package sdk.digipass.vasco.com.dpappsframework.core.obneza;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * One instance of an obneza: its vectors (the seed, or key material, and the key data, or state)
 * and what it belongs to. Generations run on the instance itself.
 */
public class ObnezaInstance extends Obneza {

	/**
	 * Keys shared by toJson and the JSON constructor; renaming one makes states already exported
	 * fail to restore with -14702.
	 */
	private static final String JSON_TYPE = "type";
	private static final String JSON_APPLICATION_ID = "applicationId";
	private static final String JSON_USER_ID = "userId";
	private static final String JSON_DEVICE_ID = "deviceId";
	private static final String JSON_LABEL = "label";
	private static final String JSON_STATUS = "status";
	private static final String JSON_STEP = "activationStep";
	private static final String JSON_SEED = "seed";
	private static final String JSON_KEY_DATA = "keyData";

	/** The instance type, which a group keys its instances by. */
	private final String type;
	private final String applicationId;
	private final String userId;
	private String deviceId;
	private String label;
	/**
	 * A new instance starts UNKNOWN; toJson calls status.name(), so setting null makes it throw
	 * NullPointerException.
	 */
	private InstanceStatus status = InstanceStatus.UNKNOWN;
	private String activationStep;
	private byte[] seed;
	private byte[] keyData;

	public ObnezaInstance(String type, String applicationId, String userId, String deviceId) {
		this.type = type;
		this.applicationId = applicationId;
		this.userId = userId;
		this.deviceId = deviceId;
	}

	/** Restores an instance written by toJson. */
	public ObnezaInstance(JSONObject json) throws DPAPPSFrameworkException {
		try {
			type = json.getString(JSON_TYPE);
			applicationId = json.getString(JSON_APPLICATION_ID);
			userId = json.getString(JSON_USER_ID);
			// With a null fallback, a key that toJson left out restores as null, matching the null
			// it had before export.
			deviceId = json.optString(JSON_DEVICE_ID, null);
			label = json.optString(JSON_LABEL, null);
			// valueOf throws IllegalArgumentException for any text that is not an InstanceStatus
			// name. Android's Base64.decode throws the same for bad input. Both are reported as
			// -14702, like a missing required key.
			status = InstanceStatus.valueOf(json.getString(JSON_STATUS));
			activationStep = json.optString(JSON_STEP, null);
			seed = decode(json.optString(JSON_SEED, null));
			keyData = decode(json.optString(JSON_KEY_DATA, null));
		} catch (JSONException | IllegalArgumentException e) {
			throw new DPAPPSFrameworkException(-14702, e);
		}
	}

	/**
	 * Null passes through both ways, so an unset vector stays unset after a round trip. For
	 * example, bytes 0x00 0x01 encode to "AAE=" and decode back.
	 */
	private static byte[] decode(String value) {
		return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
	}

	private static String encode(byte[] value) {
		return value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP);
	}

	@Override
	public JSONObject toJson() throws DPAPPSFrameworkException {
		try {
			return new JSONObject()
					.put(JSON_TYPE, type)
					.put(JSON_APPLICATION_ID, applicationId)
					.put(JSON_USER_ID, userId)
					.putOpt(JSON_DEVICE_ID, deviceId)
					.putOpt(JSON_LABEL, label)
					.put(JSON_STATUS, status.name())
					.putOpt(JSON_STEP, activationStep)
					.putOpt(JSON_SEED, encode(seed))
					.putOpt(JSON_KEY_DATA, encode(keyData));
		} catch (JSONException e) {
			// Export failures use -14701, apart from the -14702 of a failed restore.
			throw new DPAPPSFrameworkException(-14701, e);
		}
	}

	@Override
	public String exportState() throws DPAPPSFrameworkException {
		// The text can be restored with new ObnezaInstance(new JSONObject(text)).
		return toJson().toString();
	}

	/** The last activation step the holder recorded ("4" preactivated, "1" activated, "5" completed). */
	public void setActivationStep(String activationStep) {
		this.activationStep = activationStep;
	}

	@Override
	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public byte[] getKeyData() {
		return keyData;
	}

	/**
	 * Keeps the caller's array itself, not a copy, so later changes to that array show in
	 * getKeyData and in the next toJson.
	 */
	@Override
	public void setState(byte[] state) {
		this.keyData = state;
	}

	@Override
	public byte[] getSeed() {
		return seed;
	}

	/**
	 * Like setState, stores the given array reference without copying it.
	 */
	@Override
	public void setKeyMaterial(byte[] keyMaterial) {
		this.seed = keyMaterial;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public String getApplicationId() {
		return applicationId;
	}

	@Override
	public String getPasswordSeed() {
		return type;
	}

	@Override
	public InstanceStatus getStatus() {
		return status;
	}

	@Override
	public void setStatus(InstanceStatus status) {
		this.status = status;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Each generation override calls an inherited Obneza method with the same arguments and
	 * returns its response unchanged.
	 */
	@Override
	protected ObnezaGenerationResponse generateResponse(String otpp) throws DPAPPSFrameworkException {
		return generateChallengeResponse(otpp);
	}

	@Override
	protected ObnezaGenerationResponse generatePaired(String transactionData, String challenge) throws DPAPPSFrameworkException {
		return generateWithKeys(transactionData, challenge);
	}

	@Override
	protected ObnezaGenerationResponse generateTimeBasedImpl(int transientPassword, String challenge, boolean requireTransientPassword) throws DPAPPSFrameworkException {
		return generateTimeBased(transientPassword, challenge, requireTransientPassword);
	}

	@Override
	protected ObnezaGenerationResponse generateIndexed(int transientPassword, boolean requireTransientPassword) throws DPAPPSFrameworkException {
		return generateCounterBased(transientPassword, requireTransientPassword);
	}

	@Override
	protected ObnezaGenerationResponse generateChallengeBased(int transientPassword, String challenge, boolean requireTransientPassword) throws DPAPPSFrameworkException {
		return generateFromPayload(transientPassword, challenge, requireTransientPassword);
	}
}
