package app.obneza;

import java.util.List;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import tokenstore.TokenStore;

public abstract class ObnezaFinderFactory
{
    public interface ObnezaFinder
    {
        List<?> findAll() throws DPAPPSFrameworkException;
    }

    /**
     * Finds the app's activated obnezas in the token store.
     */
    public static ObnezaFinder create()
    {
        return TokenStore.getInstance()::list;
    }
}
