/*
 * Answers a challenge with a PIN by delegating to the shared offline activation manager, which
 * picks the signing method from the activation state.
 */
package app.activation;

import contract.ChallengeContract;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

public class ChallengeResponder implements ChallengeContract.Responder {

    @Override
    public String respond(String challenge, String pin) throws DPAPPSFrameworkException {
        return OfflineActivationManager.getInstance().respond(challenge, pin);
    }

}
