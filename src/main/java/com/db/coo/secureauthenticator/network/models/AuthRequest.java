/*
 * Carries device and application details with a list of serial numbers for an authentication
 * request. All fields are final and set only by the constructor, which stores the given list
 * reference directly, so later changes to that list show through. There are no getters.
 */
package com.db.coo.secureauthenticator.network.models;

import java.util.List;

public class AuthRequest {
    private final List<String> serials;
    private final String deviceModel;
    private final String deviceLanguage;
    private final String platform;
    private final String osVersion;
    private final String applicationVersion;
    private final String applicationName;
    private final String applicationPushSettings;

    public AuthRequest(List<String> serials, String deviceModel, String deviceLanguage, String platform, String osVersion, String applicationVersion, String applicationName, String applicationPushSettings) {
        this.serials = serials;
        this.deviceModel = deviceModel;
        this.deviceLanguage = deviceLanguage;
        this.platform = platform;
        this.osVersion = osVersion;
        this.applicationVersion = applicationVersion;
        this.applicationName = applicationName;
        this.applicationPushSettings = applicationPushSettings;
    }
}
