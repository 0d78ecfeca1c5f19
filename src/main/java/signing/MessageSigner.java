package signing;

import app.transaction.SecureChannelMessage;
import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import secure.SecureStore;

/**
 * Answers a secure channel message (a login challenge or a transaction) with the signature of
 * the token it was sent to.
 */
public final class MessageSigner {
    private static MessageSigner instance;

    private MessageSigner() {
    }

    public static MessageSigner getInstance() {
        if (instance == null) {
            instance = new MessageSigner();
        }
        return instance;
    }

    /**
     * A message no token of the app can sign throws the token's code.
     */
    public Signature sign(SecureChannelMessage message) throws DPAPPSFrameworkException {
        Obneza token = SecureStore.getInstance().buildMessage(message.getSerialNumber()).getToken();
        Obneza.ObnezaGenerationResponse response = token.generateForChallenge(0, message.getMessage());
        if (response.getResultCode() != 0) {
            throw new DPAPPSFrameworkException(response.getResultCode());
        }
        return new Signature(response.getOtp());
    }

    public static final class Signature {
        private final String signature;

        Signature(String signature) {
            this.signature = signature;
        }

        public String getSignature() {
            return signature;
        }
    }
}
