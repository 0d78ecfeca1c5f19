package devicebinding;

import android.content.Context;

import deviceid.AndroidIdHasher;
import hasher.IdHasher;

/**
 * Device binding: identifiers that are the same on every call on this device and install, and
 * differ elsewhere, made from an input of at least 64 characters.
 */
public final class DeviceBinding {

    public static final Companion Companion = new Companion();

    private final IdHasher hasher;

    /** What the identifier is bound to. */
    public enum IdentifierType {
        /** The device's own id (its serial, or an id kept for this install), with the input. */
        ANDROID_ID
    }

    public static final class Companion {

        private Companion() {
        }

        public DeviceBinding create(Context context, IdentifierType type) {
            return new DeviceBinding(new AndroidIdHasher(context));
        }
    }

    private DeviceBinding(IdHasher hasher) {
        this.hasher = hasher;
    }

    public String getIdentifier(String input) throws DeviceBindingException {
        try {
            return hasher.hash(input);
        } catch (Exception e) {
            throw BindingIdGenerator.failure(e);
        }
    }
}
