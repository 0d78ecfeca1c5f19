package results;

/**
 * Stand-in for a result type of the vendor's native activation engine (see
 * engine.ActivationRequests): an activation result that also carries the device code the user
 * gives the server.
 */
public final class PreactivationResult extends ActivationResult {

    private final String deviceCode;

    public PreactivationResult(int returnCode, byte[] keyMaterial, byte[] state, String deviceCode) {
        super(returnCode, keyMaterial, state);
        this.deviceCode = deviceCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
