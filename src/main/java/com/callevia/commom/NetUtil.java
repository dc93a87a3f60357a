/*
 * Maps the device's active network to NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE.
 */
package com.callevia.commom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    public static NetworkStatus getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as none.
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NETWORK_NONE;
        }
        // Any connected network that is not Wi-Fi, Ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkStatus.NETWORK_WIFI : NetworkStatus.NETWORK_MOBILE;
    }
}
