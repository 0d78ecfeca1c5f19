package rasp;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.File;

import app.rasp.RaspDialogType;

/**
 * What the runtime checks found on this device: USB debugging (ADB) switched on, an su binary
 * (a rooted device), and a default keyboard that is not part of the system image.
 */
public final class RaspInfo {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    private final boolean adbEnabled;
    private final boolean rooted;
    private final boolean keyboardUntrusted;

    private RaspInfo(boolean adbEnabled, boolean rooted, boolean keyboardUntrusted) {
        this.adbEnabled = adbEnabled;
        this.rooted = rooted;
        this.keyboardUntrusted = keyboardUntrusted;
    }

    public static RaspInfo read(Context context) {
        boolean adbEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
        boolean rooted = false;
        for (String path : SU_PATHS) {
            rooted |= new File(path).exists();
        }
        return new RaspInfo(adbEnabled, rooted, isKeyboardUntrusted(context));
    }

    /**
     * A keyboard counts as trusted when it comes with the system; one that cannot be found does
     * not. No default keyboard at all is nothing to warn about.
     */
    private static boolean isKeyboardUntrusted(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName keyboard = id != null ? ComponentName.unflattenFromString(id) : null;
        if (keyboard == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(keyboard.getPackageName(), 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public boolean isKeyboardUntrusted() {
        return keyboardUntrusted;
    }

    /**
     * The device-wide finding to warn about before the app starts, a rooted device first; null
     * when there is none.
     */
    public RaspDialogType getWarning() {
        if (rooted) {
            return RaspDialogType.DEVICE_ROOTED;
        }
        return adbEnabled ? RaspDialogType.ADB_ACTIVE : null;
    }
}
