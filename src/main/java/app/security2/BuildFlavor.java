/*
 * Names each build flavor by a short string and tells production builds apart.
 */
package app.security2;

public enum BuildFlavor {
    SIT("sit"),
    UAT("uat"),
    UAT_NO_SSL("uatNoSsl"),
    PROD("prod");
    
    private final String flavorName;

    BuildFlavor(String flavorName) {
        this.flavorName = flavorName;
    }

    /**
     * Only PROD carries the name "prod"; a null argument throws NullPointerException.
     */
    public static boolean isProd(BuildFlavor flavor) {
        return flavor.flavorName.equals("prod");
    }
}
