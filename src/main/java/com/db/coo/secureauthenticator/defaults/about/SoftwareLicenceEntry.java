package com.db.coo.secureauthenticator.defaults.about;

/**
 * One entry of the software licence list that LicenceLoader reads with Gson: the software's
 * name, its licence and a link to the licence text.
 */
public class SoftwareLicenceEntry {
    private String name;
    private String licence;
    private String link;

    public String getName() {
        return name;
    }

    public String getLicence() {
        return licence;
    }

    public String getLink() {
        return link;
    }
}
