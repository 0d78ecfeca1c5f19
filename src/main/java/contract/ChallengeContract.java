package contract;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

/**
 * Offline activation, second step: the response to the server's challenge.
 */
public interface ChallengeContract {

    interface Responder {
        String respond(String challenge, String pin) throws DPAPPSFrameworkException;
    }
}
