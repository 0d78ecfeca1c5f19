/*
 * Holds a token, its expiration date as a string and a list of serials. RequestSigner stores the
 * token and the date.
 */
package com.db.coo.secureauthenticator.network.models;

import java.util.List;

public class AuthResponse {
    private String token;
    private String expirationDate;
    private List<String> serials;

    public String getExpirationDate() {
        return expirationDate;
    }

    public List<String> getSerials() {
        return serials;
    }

    public String getToken() {
        return token;
    }
}
