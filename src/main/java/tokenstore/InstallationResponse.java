package tokenstore;

import java.util.ArrayList;
import java.util.List;

import app.session.TokenInfo;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;

/**
 * The activated tokens as the screens list them: serial number and name, the name being empty
 * until the user gives one.
 */
public class InstallationResponse {

    private static final InstallationResponse INSTANCE = new InstallationResponse();

    public static InstallationResponse getInstance() {
        return INSTANCE;
    }

    public List<TokenInfo> getTokens() throws DPAPPSFrameworkException {
        List<TokenInfo> tokens = new ArrayList<>();
        for (Obneza obneza : TokenStore.getInstance().list()) {
            String label = obneza.getLabel();
            tokens.add(new TokenInfo(obneza.getProperties().getName(), label == null ? "" : label));
        }
        return tokens;
    }
}
