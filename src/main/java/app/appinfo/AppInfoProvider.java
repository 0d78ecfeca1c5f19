package app.appinfo;

import com.db.coo.secureauthenticator.DbApplication;

import app.error.DefaultException;

import tokenstore.TokenStore;

/**
 * Reads the app info from the package and the token framework, which must be initialised.
 */
public class AppInfoProvider {

    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Activated when the token store holds a token. Any failure to read throws DefaultException.
     */
    public AppInfo getAppInfo() throws DefaultException {
        try {
            DbApplication application = DbApplication.getInstance();
            String version = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
            boolean activated = !TokenStore.getInstance().list().isEmpty();
            return new AppInfo(version, activated);
        } catch (Exception e) {
            throw new DefaultException();
        }
    }
}
