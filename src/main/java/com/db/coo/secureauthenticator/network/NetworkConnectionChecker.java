/*
 * Reports whether the device's active network offers Wi-Fi or cellular transport. isConnected
 * returns false if the connectivity service could not be obtained; otherwise it reads the
 * capabilities of the active network. Null capabilities give false, and a network whose only
 * transport is, for example, Ethernet also counts as not connected.
 */
package com.db.coo.secureauthenticator.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import yekl.af;

public class NetworkConnectionChecker {
    private final ConnectivityManager connectivityManager;

    public NetworkConnectionChecker(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(af.a(5324));
    }

    private boolean hasWifiOrCellular(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private boolean isActiveNetworkConnected() {
        final Network activeNetwork = connectivityManager.getActiveNetwork();

        final NetworkCapabilities networkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork);

        return networkCapabilities != null && hasWifiOrCellular(networkCapabilities);
    }

    public boolean isConnected() {
        if (connectivityManager != null) {
            return isActiveNetworkConnected();
        }

        return false;
    }
}
