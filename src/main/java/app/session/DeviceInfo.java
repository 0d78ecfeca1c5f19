/*
 * Immutable, serializable holder for device model, language, OS version, app version and build
 * version, set once in the constructor and exposed only through getters. Values are stored exactly
 * as given, nulls included. Every field is a String, so the whole object can be serialized, for
 * example into an Intent or Bundle extra.
 */
package app.session;

import java.io.Serializable;

public final class DeviceInfo implements Serializable {

    private final String deviceModel;
    private final String deviceLanguage;
    private final String deviceOsVersion;
    private final String appVersion;
    private final String appBuildVersion;

    public DeviceInfo(String deviceModel, String deviceLanguage, String deviceOsVersion, String appVersion, String appBuildVersion) {
        this.deviceModel = deviceModel;
        this.deviceLanguage = deviceLanguage;
        this.deviceOsVersion = deviceOsVersion;
        this.appVersion = appVersion;
        this.appBuildVersion = appBuildVersion;

    }

    public String getAppBuildVersion() {
        return appBuildVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }
}
