/*
 * Common response fields: a return code, an error code, a server time and a message.
 * ChallengesResponse and TransactionsResponseBody extend it with their lists.
 */
package com.db.coo.secureauthenticator.network.models;

public class BasicResponseBody {
    private int retCode;
    private int errorCode;
    private double serverTime;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getRetCode() {
        return retCode;
    }

    public double getServerTime() {
        return serverTime;
    }
}
