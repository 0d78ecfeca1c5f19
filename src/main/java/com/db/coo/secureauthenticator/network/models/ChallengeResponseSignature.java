/*
 * Pairs a serial number and a challenge with a response string. GenerateTokenRequest carries a
 * list of these. All three fields are final and set once in the constructor.
 */
package com.db.coo.secureauthenticator.network.models;

public class ChallengeResponseSignature {
    private final String serialNumber;
    private final String challenge;
    private final String response;

    public ChallengeResponseSignature(String serialNumber, String challenge, String response) {
        this.serialNumber = serialNumber;
        this.challenge = challenge;
        this.response = response;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getResponse() {
        return response;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
