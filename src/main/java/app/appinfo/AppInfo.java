package app.appinfo;

/**
 * What the app tells another app about itself: its version and whether a token is activated.
 */
public class AppInfo {

    private final String version;
    private final boolean activated;

    public AppInfo(String version, boolean activated) {
        this.version = version;
        this.activated = activated;
    }

    public String getVersion() {
        return version;
    }

    public boolean isActivated() {
        return activated;
    }
}
