package apptoapp;

/**
 * Paths of the app's deep links. The manifest declares the same path for the screen each one
 * opens, and the screen compares the path of the link it receives with getPath().
 */
public enum DeepLinkPath {
    ONLINE("/online");

    private final String path;

    DeepLinkPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
