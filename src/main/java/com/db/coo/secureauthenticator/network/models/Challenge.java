/*
 * Holds one challenge with its serial number and request key. The fields have getters only and no
 * constructor sets them.
 */
package com.db.coo.secureauthenticator.network.models;

public class Challenge {
    private String serialNumber;
    private String challenge;
    private String requestKey;

    public String getChallenge() {
        return challenge;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
