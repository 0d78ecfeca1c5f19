package deviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.Locale;

import app.session.DeviceInfo;

/**
 * Reads the details the about screen shows: the device, its language and Android version, and
 * this app's version.
 */
public class DeviceInfoClient {

    public static ClientBuilder create(Context context) {
        return new ClientBuilder(context.getApplicationContext());
    }

    public static class ClientBuilder {

        private final Context context;

        ClientBuilder(Context context) {
            this.context = context;
        }

        /**
         * Read on each call, so a language changed meanwhile shows.
         */
        public DeviceInfo build() throws PackageManager.NameNotFoundException {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new DeviceInfo(Build.MANUFACTURER + " " + Build.MODEL,
                    Locale.getDefault().getDisplayLanguage(),
                    Build.VERSION.RELEASE,
                    packageInfo.versionName,
                    String.valueOf(PackageInfoCompat.getLongVersionCode(packageInfo)));
        }
    }
}
