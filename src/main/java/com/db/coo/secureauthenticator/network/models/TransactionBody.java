/*
 * Describes one transaction with its id, name, message, type, time and popup flag, with a getter
 * for each.
 */
package com.db.coo.secureauthenticator.network.models;

import java.util.Date;

import app.transaction.TransactionType;

public class TransactionBody {
    private int transactionId;
    private String name;
    private boolean popup;
    private String secureChannelMessage;
    private String type;
    private Date time;

    public TransactionBody(int transactionId, String name, String secureChannelMessage, TransactionType type, Date time, boolean popup){
        this.transactionId = transactionId;
        this.name = name;
        this.secureChannelMessage = secureChannelMessage;
        // The type is kept in its string form, so getType returns a String. A null type throws
        // NullPointerException here.
        this.type = type.toString();
        // The Date is stored as passed, not copied, so changing it afterwards changes this body.
        this.time = time;
        this.popup = popup;
    }

    public String getName() {
        return name;
    }

    public String getSecureChannelMessage() {
        return secureChannelMessage;
    }

    public Date getTime() {
        return time;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

    public boolean isPopup() {
        return popup;
    }
}
