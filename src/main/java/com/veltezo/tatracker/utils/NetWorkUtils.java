/*
 * Reads the device's connection state, network generation, IP address and MAC address through
 * Android system services, with interface and shell fallbacks. networkType classifies the active
 * network into a NetState, which getNetworkType turns into a numeric code and getNetWorkName turns
 * into a label. getMacAddress falls back to callCmd when Wi-Fi gives no address. Every method
 * first calls PatchProxy.proxy with the shared changeQuickRedirect field and returns its result
 * when it reports isSupported. The network label and MAC address are kept in static fields, so
 * later calls can return them without querying the system again.
 */
package com.veltezo.tatracker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetWorkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * network status
     */
    public enum NetState {
        /**
         * NET_NO means there is no usable active network, and NET_UNKNOWN means an active network
         * that networkType cannot place.
         */
        NET_NO, NET_2G, NET_3G, NET_4G, NET_5G, NET_WIFI, NET_UNKNOWN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * mac address
     */
    private static String mMac = null;

    /**
     * the string of network type
     */
    private static String sNetworkTypeName;

    /**
     * These labels are what getNetWorkName stores and returns; each NetState maps to the label of
     * the same name, while NET_NO and NET_UNKNOWN both give UNKNOWN.
     */
    private static final String NET_WIFI = "WIFI";
    private static final String NET_2G = "2G";
    private static final String NET_3G = "3G";
    private static final String NET_4G = "4G";
    private static final String NET_5G = "5G";
    private static final String UNKNOWN = "unknown";

    /**
     * Check connectivity of networks
     *
     * @param context context instance
     * @return true if connected otherwise false
     */
    public static boolean isConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1807, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo gives null when there is no default network, which counts as
            // not connected; a network that is still connecting also counts as not connected here.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();

        }
    }

    /**
     * Get the status of networks
     *
     * @param context The context instance.
     * @return state of networks
     */
    private static NetState networkType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1808, new Class[]{Context.class}, NetState.class);
        if (result.isSupported) {
            return (NetState) result.result;
        } else {
            // Starts as NET_NO, so no active network, or one that is neither connected nor
            // connecting, returns NET_NO.
            NetState netState = NetState.NET_NO;

            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Unlike isConnected, this method also classifies a network that is still connecting.
            if (info != null && info.isConnectedOrConnecting()) {
                // The subtype name is only read in the mobile default branch; a null name becomes
                // an empty string so the equalsIgnoreCase checks never run on null.
                final String subTypeName = info.getSubtypeName() == null ? "" : info.getSubtypeName();
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        switch (info.getSubtype()) {
                            // The cases fall through in groups, so every subtype in a group
                            // reaches the single assignment and break at the end of that group.
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                // CDMA
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                // 2G network (EDGE network)
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                // 2G network (GPRS network)
                            case TelephonyManager.NETWORK_TYPE_GSM:
                                // 2G network (GSM network)
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                // 2G network (CDMA_1X network)
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                // 2G network (iDen network)
                                netState = NetState.NET_2G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                // 3G network (EVDO_A network)
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                // 3G network (EVDO_0 network)
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                // 3G network (WCDMA network)
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                                // 3G network (HSDPA network)
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                // 3G network (HSUPA network)
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                // 3G network (HSPA network)
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                // 3G network (EVDO-B network)
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                // 3G network (HPRD network)
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                // 3G network (HSPA+ network)
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                // 3G network (TD-SCDMA network)
                                netState = NetState.NET_3G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                // 4G network (LTE network)
                                netState = NetState.NET_4G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_NR:
                                // 5G network (NR network)
                                netState = NetState.NET_5G;
                                break;
                            // A mobile subtype not listed above is still rated 3G when its name
                            // matches one of the three names below, ignoring case; any other
                            // subtype is NET_UNKNOWN.
                            default:
                                // unknown type mobile network ,it may unused
                                if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                        || subTypeName.equalsIgnoreCase("WCDMA")
                                        || subTypeName.equalsIgnoreCase("CDMA2000")) {
                                    netState = NetState.NET_3G;
                                } else {
                                    netState = NetState.NET_UNKNOWN;
                                }
                                break;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        // WIFI network
                        netState = NetState.NET_WIFI;
                        break;
                    // Any active network that is neither mobile nor Wi-Fi, for example Ethernet,
                    // is NET_UNKNOWN.
                    default:
                        netState = NetState.NET_UNKNOWN;
                        break;
                }

            }
            return netState;
        }

    }

    /**
     * Get network type
     *
     * @param context context instance
     * @return the actual type of networks:1-wifi,2-2G,3-3G,4-4G,
     */
    public static int getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1809, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        } else {
            // The result stays 0 for a null context and for every state without a case below:
            // NET_NO, NET_5G and NET_UNKNOWN. A 5G network therefore gives the same 0 as no
            // network.
            int netType = 0;
            if (context != null) {
                NetState state = networkType(context);
                switch (state) {
                    case NET_WIFI:
                        netType = 1;
                        break;
                    case NET_2G:
                        netType = 2;
                        break;
                    case NET_3G:
                        netType = 3;
                        break;
                    case NET_4G:
                        netType = 4;
                        break;
                    default:
                        break;
                }
            }

            return netType;
        }
    }

    /**
     * Get network name
     *
     * @param context context instance
     * @return the actual neme of networks:WIFI,2G,3G,4G,5G, unknown
     */
    public static String getNetWorkName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1810, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The label is computed only while the cached name is empty; after the first call,
            // including one that stored UNKNOWN, later calls return the stored label even if the
            // connection has changed.
            if (TextUtils.isEmpty(sNetworkTypeName)) {
                NetState state = networkType(context);
                switch (state) {
                    case NET_WIFI:
                        sNetworkTypeName = NET_WIFI;
                        break;
                    case NET_2G:
                        sNetworkTypeName = NET_2G;
                        break;
                    case NET_3G:
                        sNetworkTypeName = NET_3G;
                        break;
                    case NET_4G:
                        sNetworkTypeName = NET_4G;
                        break;
                    case NET_5G:
                        sNetworkTypeName = NET_5G;
                        break;
                    default:
                        sNetworkTypeName = UNKNOWN;
                        break;
                }
            }
            return sNetworkTypeName;
        }
    }

    /**
     * Gets the ip address of device
     *
     * @param context context instance
     * @return 格式如：192.168.1.2，
     */
    public static String getIpAddress(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1811, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String ipAddr = "";
            WifiManager wifiManager;
            try {
                wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // The Wi-Fi address is used only when Wi-Fi is enabled and the reported address is
                // not 0; otherwise the interface scan below runs.
                if (wifiManager.isWifiEnabled()) {
                    WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                    int i = wifiinfo.getIpAddress();
                    if (i != 0) {
                        // The first octet is taken from the lowest byte and each later octet from
                        // the next byte up; for i = 0x0201A8C0 the result is 192.168.1.2.
                        ipAddr = (i & 0xFF) + "." + (i >> 8 & 0xFF) + "." + (i >> 16 & 0xFF) + "." + (i >> 24 & 0xFF);
                        return ipAddr;
                    }
                }
            } catch (NullPointerException e) {
                Utils.log("getIpAddress NullPointerException");
            }

            try {
                // Return the first non-loopback address of any network interface
                Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
                NetworkInterface ni;
                Enumeration<InetAddress> enumIpAddr;
                InetAddress mInetAddress;
                while (enNetI.hasMoreElements()) {
                    ni = enNetI.nextElement();
                    enumIpAddr = ni.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        mInetAddress = enumIpAddr.nextElement();
                        // The first non-loopback address in enumeration order is returned whatever
                        // its family, so it can be an IPv6 address.
                        if (!mInetAddress.isLoopbackAddress()) {
                            ipAddr = mInetAddress.getHostAddress();
                            return ipAddr;
                        }
                    }
                }
            } catch (SocketException e) {
                Utils.log("getIpAddress SocketException");
            }

            // Stays the empty string when neither source yields an address or the interface scan
            // throws.
            return ipAddr;
        }
    }


    /**
     * Get the mac address
     *
     * @param context context instance of application or activity
     * @return mac address
     */
    public static String getMacAddress(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1812, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A lookup happens only while the cache is null or empty; once a non-empty value is
            // cached, later calls return it at once.
            if (TextUtils.isEmpty(mMac)) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager.isWifiEnabled()) {
                        WifiInfo winfo = wifiManager.getConnectionInfo();
                        mMac = winfo.getMacAddress();
                        // With Wi-Fi enabled, the reported address is cached and returned as is,
                        // even when it is null, and the command fallback is not tried.
                        return mMac;
                    }
                } catch (NullPointerException e) {
                    Utils.log("getMacAddress NullPointerException");
                }

                // Reached when Wi-Fi is disabled or the Wi-Fi lookup threw; a cached empty string
                // skips the command here and is reset to null below.
                if (mMac == null) {
                    mMac = callCmd("busybox ifconfig", "HWaddr");
                }

                // A null result means no output line held the key, and a result without HWaddr is
                // the text gathered before a failed read. In both cases the cache ends up null, so
                // the next call tries again.
                if (mMac == null) {
                    return "";
                } else if (mMac.length() > 0 && mMac.contains("HWaddr")) {
                    // Keeps everything after the six characters of HWaddr, up to but not including
                    // the last character of the line, so a space right after the key stays at the
                    // front.
                    mMac = mMac.substring(mMac.indexOf("HWaddr") + 6, mMac.length() - 1);
                } else {
                    mMac = null;
                    return "";
                }

            }

            return mMac;
        }
    }
    /**
     * Call command line execution
     *
     * @param cmd     command line
     * @param comKey get key in command line
     * @return the first line containing the key, null if none; on error the lines read so far
     */
    private static String callCmd(String cmd, String comKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cmd, comKey}, null, changeQuickRedirect, true, 1813, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            Process process;
            String result = "";
            try {
                process = Runtime.getRuntime().exec(cmd);
                InputStreamReader ir = new InputStreamReader(process.getInputStream());
                BufferedReader input = new BufferedReader(ir);
                // Lines without the key are appended to result with no separator. That value is
                // returned only when an exception stops the read, because the loop otherwise ends
                // by returning the matching line, or null at the end of the output.
                while (true) {
                    String line = input.readLine();
                    if (line == null || line.contains(comKey)) {
                        return line;
                    } else {
                        result += line;
                    }
                }
            } catch (Exception ex) {
                // Any failure, whether from exec or from reading, is logged and not rethrown.
                Utils.log("callCmd err " + ex.getMessage());
            }
            return result;
        }
    }

}
