package srpdata;

/**
 * Stand-in for a data type of the vendor's SRP client library (see srp.SRPClient): the client's
 * ephemeral key pair, A and a, in hex.
 */
public final class SRPSession {

    private final String publicKey;
    private final String secretKey;

    public SRPSession(String publicKey, String secretKey) {
        this.publicKey = publicKey;
        this.secretKey = secretKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
