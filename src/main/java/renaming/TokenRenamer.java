package renaming;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;

import tokenstore.TokenStore;

/**
 * Gives a token the name the user typed; the token keeps it as its label.
 */
public class TokenRenamer {

    private static final TokenRenamer INSTANCE = new TokenRenamer();

    public static TokenRenamer getInstance() {
        return INSTANCE;
    }

    public void rename(String name, String serialNumber) throws DPAPPSFrameworkException {
        Obneza obneza = TokenStore.getInstance().find(serialNumber);
        obneza.setLabel(name);
        TokenStore.getInstance().save(obneza);
    }
}
