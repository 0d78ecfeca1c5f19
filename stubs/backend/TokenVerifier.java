// Seam between the backend stand-in (BackendServer) and the server side of the token engine
// stand-in, which the token framework's area writes with the engine: the backend knows neither
// the engine's secure-channel message format nor its signatures, and asks for both here.
package backend;

public interface TokenVerifier {

    /**
     * A secure-channel message that carries text to the token with this serial number, in the
     * form the app's token engine reads; null when no activated token has this serial number.
     */
    String createMessage(String serialNumber, String text);

    /**
     * Whether response is the token's answer to a message made by createMessage (a login
     * challenge or a transaction).
     */
    boolean verifyResponse(String serialNumber, String message, String response);

    /**
     * Whether signature is the token's signature over data (push registration signs the token's
     * own serial number).
     */
    boolean verifySignature(String serialNumber, String data, String signature);
}
