package otp;

import app.session.TokenInfo;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;

import tokenstore.TokenStore;

/**
 * Computes a token's time-based code for a challenge, under the password the PIN sign-in handed
 * the framework.
 */
public class ResponseGenerator {

    private static final ResponseGenerator INSTANCE = new ResponseGenerator();

    public static ResponseGenerator getInstance() {
        return INSTANCE;
    }

    /**
     * A null challenge gives the token's one-time password. A refused generation throws with the
     * engine's result code.
     */
    public String generateResponse(TokenInfo token, String challenge) throws DPAPPSFrameworkException {
        Obneza.ObnezaGenerationResponse response = TokenStore.getInstance()
                .find(token.getTokenId())
                .generateWithNumber(0, challenge);
        if (response.getResultCode() != Obneza.SUCCESS) {
            throw new DPAPPSFrameworkException(response.getResultCode());
        }
        return response.getOtp();
    }
}
