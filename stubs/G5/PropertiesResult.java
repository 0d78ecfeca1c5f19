package G5;

/**
 * Stand-in for a result type of the vendor's native token engine (see D5.ActivationRequests):
 * the properties of an instance: version, name (its serial), whether it generates, its sequence number and whether it is activated.
 */
public final class PropertiesResult {

    private final byte version;
    private final String name;
    private final boolean enabled;
    private final long sequenceNumber;
    private final boolean activated;

    public PropertiesResult(byte version, String name, boolean enabled, long sequenceNumber, boolean activated) {
        this.version = version;
        this.name = name;
        this.enabled = enabled;
        this.sequenceNumber = sequenceNumber;
        this.activated = activated;
    }

    public byte version() {
        return version;
    }

    public String name() {
        return name;
    }

    public boolean enabled() {
        return enabled;
    }

    public long sequenceNumber() {
        return sequenceNumber;
    }

    public boolean activated() {
        return activated;
    }
}
