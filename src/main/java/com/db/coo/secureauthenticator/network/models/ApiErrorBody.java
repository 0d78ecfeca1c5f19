/*
 * Holds an error payload: a numeric code, a message and a server time kept as a double, all
 * read-only.
 */
package com.db.coo.secureauthenticator.network.models;

public class ApiErrorBody {
    private int errorCode;
    private String errorMessage;
    private double serverTime;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public double getServerTime() {
        return serverTime;
    }
}
