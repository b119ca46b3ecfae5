/*
 * Reads the device's active network from ConnectivityManager on every call, with nothing cached.
 * It turns that network into either an online check or a short label that separates Wi-Fi, slow or
 * fast mobile data, other links, and no network.
 */
package com.quanetec.voltelte;

import static android.telephony.TelephonyManager.*;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {

    private static NetworkInfo getNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static String connectionName(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // A missing active network and one that exists but is not connected both give "No
        // network".
        if (info == null || !info.isConnected()) {
            return "No network";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Wi-Fi: fast";
        } else if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "Connected";
        }
        // Only mobile links reach here. The five listed older subtypes count as slow, and every
        // other subtype, unknown ones included, counts as fast; for example, NETWORK_TYPE_LTE
        // gives "Mobile data: fast".
        switch (info.getSubtype()) {
            case NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN:
                return "Mobile data: slow";
            default:
                return "Mobile data: fast";
        }
    }
}
