package sdk.digipass.vasco.com.dpappsframework.core.utils;

/**
 * Keys of the extra user attributes an activation takes (setUserAttributes).
 */
public final class DPExtraId {

	/** The attribute that carries the protection the user chose: the PIN. */
	public static final String PROTECTION_TYPE_PIN = "protectionTypePin";

	private DPExtraId() {
	}
}
