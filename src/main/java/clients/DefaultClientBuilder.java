/*
 * Builds a DeviceInfo from the build constants, the default locale and this app's package info,
 * reading all of them anew on each build() call.
 */
package clients;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import app.provider.ServiceFactory;
import app.session.DeviceInfo;

/**
 * Reads the device model, language and OS version and the app's version.
 */
public class DefaultClientBuilder implements ServiceFactory.ClientBuilder {
    private final Context context;

    public DefaultClientBuilder(Context context) {
        this.context = context;
    }

    @Override
    public DeviceInfo build() {
        // Both version fields stay null if the package lookup fails, so a DeviceInfo is still
        // returned.
        String versionName = null;
        String versionCode = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // the app always finds its own package
        }
        // The language is the locale's language code, for example "en", not its display name.
        return new DeviceInfo(Build.MODEL, Locale.getDefault().getLanguage(), Build.VERSION.RELEASE,
                versionName, versionCode);
    }
}
