/*
 * Wraps a list of challenge-response signatures in a field named serials; the list reference is
 * stored as given.
 */
package com.db.coo.secureauthenticator.network.models;

import java.util.List;

public class GenerateTokenRequest {
    private final List<ChallengeResponseSignature> serials;

    public GenerateTokenRequest(List<ChallengeResponseSignature> serials) {
        this.serials = serials;
    }
}
