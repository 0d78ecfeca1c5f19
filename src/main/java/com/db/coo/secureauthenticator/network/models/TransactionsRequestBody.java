/*
 * Holds the list of serial numbers for a transactions request.
 */
package com.db.coo.secureauthenticator.network.models;

import java.util.List;

public class TransactionsRequestBody {
    private List<String> serials;

    public TransactionsRequestBody(List<String> serials) {
        this.serials = serials;
    }
}
