/*
 * Base request body carrying one serial number, set by the constructor.
 */
package com.db.coo.secureauthenticator.network.models;

public class BasicRequestBody {
    private String serialNumber;

    public BasicRequestBody(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
