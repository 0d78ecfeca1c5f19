/*
 * Produces a displayable activation code. The input goes to the shared offline manager's sign
 * step, and the first twelve characters of the result are split into three groups of four for a
 * format string from StringLookup.
 */
package app.activation;

import contract.ActivationCodeContract;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

import strings.StringLookup;

public class ActivationCodeFormatter implements ActivationCodeContract.Provider {
    @Override
    public String getActivationCode(String activationCode) throws DPAPPSFrameworkException {
        OfflineActivationManager activationManager = OfflineActivationManager.getInstance();
        String activationCodeResult = activationManager.sign(activationCode);
        // A signed result shorter than twelve characters makes substring throw.
        return String.format(StringLookup.get(4181), activationCodeResult.substring(0, 4), activationCodeResult.substring(4, 8), activationCodeResult.substring(8, 12));
    }

}
