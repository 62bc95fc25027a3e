/*
 * Classifies the active network connection as none, Wi-Fi or mobile through ConnectivityManager.
 */
package com.obdelia.huiread.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdelia.huiread.app.MyApp;

/** The current network connection. */
public class NetUtils {

    /**
     * Uses MyApp.appContext, so callers need no context of their own.
     */
    public static NetType checkNet() {
        return checkNet(MyApp.appContext);
    }

    public static NetType checkNet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.TYPE_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.TYPE_WIFI : NetType.TYPE_MOBILE;
    }
}
