/*
 * Immutable pair of a registration id and a platform string, both set once in the constructor; the
 * class exposes no accessors for them.
 */
package com.db.coo.secureauthenticator.defaults.activation.api;

public class ActivationRequestBody {
    private final String
            registrationId;
    private final String
            platform;

    public ActivationRequestBody(final String registrationId, final String platform) {
        this.registrationId = registrationId;
        this.platform = platform;
    }
}
