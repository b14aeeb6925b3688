/*
 * Reports whether the device has a usable active network, based on ConnectivityManager's
 * NetworkInfo.
 */
package com.brirevio.telkomsel.de.helper.baseutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the active network is connected or connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which reads as not connected; a network that is
        // still connecting already counts.
        return info != null && info.isConnectedOrConnecting();
    }
}
