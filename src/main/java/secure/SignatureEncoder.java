package secure;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import session.SignableMessage;

/**
 * Signs data with a token: a time-based code over the data as its challenge.
 */
public final class SignatureEncoder {
    private static SignatureEncoder instance;

    private SignatureEncoder() {
    }

    public static SignatureEncoder getInstance() {
        if (instance == null) {
            instance = new SignatureEncoder();
        }
        return instance;
    }

    /**
     * A code the token refuses to make (a wrong or missing PIN, a locked token) throws its code.
     */
    public String encode(SignableMessage message) throws DPAPPSFrameworkException {
        Obneza.ObnezaGenerationResponse response = message.getToken().generateWithNumber(0, message.getData());
        if (response.getResultCode() != 0) {
            throw new DPAPPSFrameworkException(response.getResultCode());
        }
        return response.getOtp();
    }
}
