/*
 * Request body that adds a transaction identifier, a signature and an optional authentication mode
 * to the inherited serial number.
 */
package com.db.coo.secureauthenticator.network.models;

public class TransactionHandlerRequestBody extends BasicRequestBody {
    private int transactionIdentifier;
    private String signature;
    private String authenticationMode;

    public TransactionHandlerRequestBody(String serialNumber, int transactionIdentifier, String signature, String authenticationMode) {
        super(serialNumber);
        this.transactionIdentifier = transactionIdentifier;
        this.signature = signature;
        this.authenticationMode = authenticationMode;
    }

    // Leaves authenticationMode unset
    public TransactionHandlerRequestBody(String serialNumber, int transactionIdentifier, String signature) {
        // Delegating keeps all field assignment in the four-argument constructor, with null
        // meaning no mode.
        this(serialNumber, transactionIdentifier, signature, null);
    }
}
