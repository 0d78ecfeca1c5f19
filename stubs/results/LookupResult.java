package results;

import E5.SecureChannelMessage;

/**
 * Stand-in for a result type of the vendor's native activation engine (see
 * engine.ActivationRequests): the return code of parsing a message, and the parsed message.
 */
public final class LookupResult {

    private final int returnCode;
    private final SecureChannelMessage content;

    public LookupResult(int returnCode, SecureChannelMessage content) {
        this.returnCode = returnCode;
        this.content = content;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public SecureChannelMessage getContent() {
        return content;
    }
}
