/*
 * Produces a token's one-time password through the shared ResponseGenerator. The single instance
 * holds no state, and a framework failure reaches the caller as DPAPPSFrameworkException.
 */
package app.generator;

import app.session.TokenInfo;

import otp.ResponseGenerator;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * A token's one-time password: its response to no challenge.
 */
public class OtpGenerator {

    private static final OtpGenerator INSTANCE = new OtpGenerator();

    public static OtpGenerator getInstance() {
        return INSTANCE;
    }

    public String generate(TokenInfo token) throws DPAPPSFrameworkException {
        return ResponseGenerator.getInstance().generateResponse(token, null);
    }
}
