package G5;

import E5.SecureChannelMessage;

/**
 * Stand-in for a result type of the vendor's native token engine (see D5.ActivationRequests):
 * the result code of parsing a message, the error, and the parsed message.
 */
public final class LookupResult {

    private final int resultCode;
    private final Throwable error;
    private final SecureChannelMessage message;

    public LookupResult(int resultCode, Throwable error, SecureChannelMessage message) {
        this.resultCode = resultCode;
        this.error = error;
        this.message = message;
    }

    public int resultCode() {
        return resultCode;
    }

    public Throwable error() {
        return error;
    }

    public SecureChannelMessage message() {
        return message;
    }
}
