package data;

import java.util.ArrayList;
import java.util.List;

import app.error.DefaultException;

import app.session.TokenInfo;

import logging.ErrorLogger;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.Obneza;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;

import strings.StringLookup;

/**
 * The activated tokens of the app, read from the framework's obnezas of the app's application
 * key. A token's id is the obneza's name there; its name is the label the user gave it, else its
 * serial number.
 */
public final class TokenRepository {

    private static final TokenRepository INSTANCE = new TokenRepository();

    private TokenRepository() {
    }

    public static TokenRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Obnezas not (yet) activated are left out. A framework failure is logged and reported as a
     * DefaultException.
     */
    public List<TokenInfo> getTokens() {
        try {
            ObnezaHolder holder = DPApplicationContext.getInstance().getObnezaHolder();
            String application = StringLookup.get(4217);
            List<TokenInfo> tokens = new ArrayList<>();
            for (String id : holder.listInstances(application)) {
                Obneza obneza = holder.getObneza(application, id);
                if (obneza.getProperties().isActivated()) {
                    String label = obneza.getLabel();
                    tokens.add(new TokenInfo(id, label != null ? label : obneza.getProperties().getName()));
                }
            }
            return tokens;
        } catch (DPAPPSFrameworkException e) {
            ErrorLogger.error(e, e.getMessage());
            throw new DefaultException();
        }
    }
}
