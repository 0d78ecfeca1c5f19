/*
 * Plain holder pairing a serial number with a sequence number, both strings set in the constructor
 * and read through getters.
 */
package app.session;

public class SerialInfo {

    private String serialNumber;

    private String sequenceNumber;

    public SerialInfo(String serialNumber, String sequenceNumber) {
        this.serialNumber = serialNumber;
        this.sequenceNumber = sequenceNumber;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
