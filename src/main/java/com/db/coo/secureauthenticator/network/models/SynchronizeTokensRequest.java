/*
 * Holds a device id and a list of serial infos. The constructor takes the device id first, the
 * reverse of the field order.
 */
package com.db.coo.secureauthenticator.network.models;

import java.util.List;

import app.session.SerialInfo;

public class SynchronizeTokensRequest {
    private final List<SerialInfo> tokens;
    private final String uniqueDeviceId;

    public SynchronizeTokensRequest(String uniqueDeviceId, List<SerialInfo> tokens) {
        this.uniqueDeviceId = uniqueDeviceId;
        this.tokens = tokens;
    }
}
