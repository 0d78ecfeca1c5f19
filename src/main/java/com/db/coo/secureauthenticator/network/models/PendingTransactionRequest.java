/*
 * Wraps a list of serial and sequence pairs in one final field; the list is stored as passed.
 */
package com.db.coo.secureauthenticator.network.models;

import java.util.List;

public class PendingTransactionRequest {
    private final List<SerialSequenceRequest> serialSequenceList;

    public PendingTransactionRequest(List<SerialSequenceRequest> serialSequenceList) {
        this.serialSequenceList = serialSequenceList;
    }
}
