package com.veltezo.app.Utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.veltezo.tatracker.utils.NetWorkUtils;

/**
 * Network and carrier facts about the device; the network readings are the tracker's
 * NetWorkUtils ones (0 none or unknown, 1 Wi-Fi, 2/3/4 the mobile generation).
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getNetworkType(Context context) {
        return NetWorkUtils.getNetworkType(context);
    }

    /**
     * Gives the same reading as getNetworkType.
     */
    public static int getNetworkStatus(Context context) {
        return NetWorkUtils.getNetworkType(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context answers false without asking the tracker.
        return context != null && NetWorkUtils.isConnected(context);
    }

    public static String getIpAddress(Context context) {
        return NetWorkUtils.getIpAddress(context);
    }

    /** The SIM operator code (MCC+MNC), or "" when there is none. */
    public static String getCarrier(Context context) {
        TelephonyManager manager = telephony(context);
        // Without a context or telephony service the manager is null, and "" is returned.
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** The SIM operator's name, or "" when there is none. */
    public static String getCarrierName(Context context) {
        TelephonyManager manager = telephony(context);
        String name = manager == null ? null : manager.getSimOperatorName();
        return name == null ? "" : name;
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
