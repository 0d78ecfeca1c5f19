/*
 * Adds a sequence number, a notification identifier, a unique device id and an OTP to the
 * inherited serial number. The constructor takes sequenceNumber second, before the identifier,
 * device id and OTP.
 */
package com.db.coo.secureauthenticator.network.models;

public class RegisterRequestBody extends BasicRequestBody {
    private String vascoNotificationIdentifier;
    private String uniqueDeviceId;
    private String otp;
    private String sequenceNumber;

    public RegisterRequestBody(String serialNumber, String sequenceNumber, String vascoNotificationIdentifier, String uniqueDeviceId, String otp) {
        super(serialNumber);
        this.sequenceNumber = sequenceNumber;
        this.vascoNotificationIdentifier = vascoNotificationIdentifier;
        this.uniqueDeviceId = uniqueDeviceId;
        this.otp = otp;
    }
}
