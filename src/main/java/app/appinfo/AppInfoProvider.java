package app.appinfo;

import com.db.coo.secureauthenticator.DbApplication;

import app.error.DefaultException;

import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;

import strings.StringLookup;

/**
 * Reads the app info from the package and the token framework, which must be initialised.
 */
public class AppInfoProvider {

    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    /**
     * A token counts as activated when the framework lists one under the app's obneza
     * application key. Any failure to read throws DefaultException.
     */
    public AppInfo getAppInfo() throws DefaultException {
        try {
            DbApplication application = DbApplication.getInstance();
            String version = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
            boolean activated = !DPApplicationContext.getInstance().getObnezaHolder()
                    .listInstances(StringLookup.get(4217)).isEmpty();
            return new AppInfo(version, activated);
        } catch (Exception e) {
            throw new DefaultException();
        }
    }
}
