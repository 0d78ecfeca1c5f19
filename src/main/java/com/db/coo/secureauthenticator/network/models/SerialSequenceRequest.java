/*
 * Pairs a serial number with a sequence number. The sequence is a boxed Integer, so it may be
 * null.
 */
package com.db.coo.secureauthenticator.network.models;

public class SerialSequenceRequest {
    private final String serialNumber;
    private final Integer sequenceNumber;

    public SerialSequenceRequest(String serialNumber, Integer sequenceNumber) {
        this.serialNumber = serialNumber;
        this.sequenceNumber = sequenceNumber;
    }
}
