package srpdata;

/**
 * Stand-in for a data type of the vendor's SRP client library (see srp.SRPClient): the client's
 * evidence message M1 and the session key K, in hex.
 */
public final class SRPKeyPair {

    private final String clientProof;
    private final String sessionKey;

    public SRPKeyPair(String clientProof, String sessionKey) {
        this.clientProof = clientProof;
        this.sessionKey = sessionKey;
    }

    public String getClientProof() {
        return clientProof;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
