package G5;

/**
 * Stand-in for a result type of the vendor's native token engine (see D5.ActivationRequests):
 * the result of answering a challenge without a code: result code, new state, expiry and sequence.
 */
public final class YuvToNv21Converter extends TokenResult {

    public YuvToNv21Converter(byte[] state, int resultCode, int expiry, int sequence, Throwable error) {
        super(state, resultCode, expiry, sequence, error);
    }
}
