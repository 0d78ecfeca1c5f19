/*
 * Extends the common response fields with a list of challenges, exposed through one getter.
 */
package com.db.coo.secureauthenticator.network.models;

import java.util.List;

public class ChallengesResponse extends BasicResponseBody {
    private List<Challenge> challenges;

    public List<Challenge> getChallenges() {
        return challenges;
    }
}
