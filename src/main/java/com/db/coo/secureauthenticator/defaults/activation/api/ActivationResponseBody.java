/*
 * Holds an activation id, an error code and an error message behind getters only; the no-argument
 * constructor leaves them at 0, 0 and null.
 */
package com.db.coo.secureauthenticator.defaults.activation.api;

public class ActivationResponseBody {
    private int activationId;
    private int errorCode;
    private String errorMessage;

    public ActivationResponseBody() {

    }

    public int getActivationId() {
        return activationId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
