/*
 * Adds a list of pending transactions to the common response fields.
 */
package com.db.coo.secureauthenticator.network.models;

import java.util.List;

public class TransactionsResponseBody extends BasicResponseBody {
    private List<TransactionBody> pendingTransactions;

    public List<TransactionBody> getPendingTransactions() {
        return pendingTransactions;
    }
}
