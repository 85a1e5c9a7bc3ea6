/*
 * Gathers user, client, device and network details into protobuf builder models, and reads CPU,
 * RAM and device build values. User, client and device data come from the TaExtraInfoContext
 * singleton and from Android APIs. getDeviceInfo calls getDeviceVersion, getDeviceMode and
 * getNetWorkInfo; the last uses NetWorkUtils.getNetWorkName and so shares that class's cached
 * network label. Every method except getCarrier first calls PatchProxy.proxy with the shared
 * changeQuickRedirect field and returns its result when it reports isSupported. CPU name, RAM size
 * and build strings are cached in static fields once read.
 */
package com.veltezo.tatracker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tatracker.config.TaExtraInfoContext;
import com.veltezo.tatracker.model.protobuf.ClientInfo;
import com.veltezo.tatracker.model.protobuf.DeviceProfile;
import com.veltezo.tatracker.model.protobuf.NetWorkInfo;
import com.veltezo.tatracker.model.protobuf.TrackerUserInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 获取用户信息的 Utils 类
 */
public class TaInfoUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static String sCpuName;
    private static String sDeviceVersion;
    private static String sDeviceBrand;
    private static String sDeviceMode;

    /**
     * Holds total memory in kB as read from /proc/meminfo; 0 means it has not been read yet.
     */
    private static int sTotalRamSize = 0;
    /**
     * 获得用户信息
     */
    public static TrackerUserInfo getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1816, new Class[0], TrackerUserInfo.class);
        if (result.isSupported) {
            return (TrackerUserInfo) result.result;
        } else {
            // Each numeric id passes its context string through Utils.getInteger with 0 as the
            // second argument, while the session id is passed on unchanged.
            return new TrackerUserInfo.Builder().sessionId(TaExtraInfoContext.get().getSessionId())
                    .userId(Utils.getInteger(TaExtraInfoContext.get().getUserId(), 0))
                    .bookCity(Utils.getInteger(TaExtraInfoContext.get().getDefaultStartCityCode(), 0))
                    .locationCity(Utils.getInteger(TaExtraInfoContext.get().getCurrentCityCode(), 0))
                    .build();
        }
    }

    /**
     * 获取 客户端信息
     */
    public static ClientInfo getClientInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1817, new Class[]{Context.class}, ClientInfo.class);
        if (result.isSupported) {
            return (ClientInfo) result.result;
        } else if (context == null) {
            return null;
        } else {
            try {
                // The version is the versionName of this app's own package. If the package manager
                // cannot find it, the method logs and returns null, as it also does for a null
                // context.
                return new ClientInfo.Builder()
                        .clientType(TaExtraInfoContext.get().getClientType())
                        .version(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                        .p(Utils.getLong(TaExtraInfoContext.get().getPartner(), 0L))
                        .build();
            } catch (PackageManager.NameNotFoundException e) {
                Utils.log("getClientInfo error");
                return null;
            }
        }
    }

    /**
     * 获取 设备信息
     */
    public static DeviceProfile getDeviceInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1818, new Class[]{Context.class}, DeviceProfile.class);
        if (result.isSupported) {
            return (DeviceProfile) result.result;
        } else {
            // The same token fills both uinqueKey and token, and the device id fills idfa; context
            // is used only to build the network info.
            return new DeviceProfile.Builder()
                    .uinqueKey(TaExtraInfoContext.get().getToken())
                    .os(getDeviceVersion())
                    .token(TaExtraInfoContext.get().getToken())
                    .model(getDeviceMode())
                    .networkInfo(getNetWorkInfo(context))
                    .idfa(TaExtraInfoContext.get().getDeviceId())
                    .build();
        }
    }

    /**
     * 获取 网络信息
     */
    private static NetWorkInfo getNetWorkInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1819, new Class[]{Context.class}, NetWorkInfo.class);
        if (result.isSupported) {
            return (NetWorkInfo) result.result;
        } else {
            return new NetWorkInfo.Builder()
                    .networkType(NetWorkUtils.getNetWorkName(context))
                    .carrier(getCarrier(context))
                    .build();
        }
    }

    private static String getCarrier(Context context) {
        // Returns a fixed string whatever the context, so every NetWorkInfo carries the same
        // carrier.
        return "未知";
    }

    /**
     * 设备cpu名称
     */
    public static String getCpuName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1820, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (TextUtils.isEmpty(sCpuName)) {
                BufferedReader reader = null;
                try {
                    // Only the first line of /proc/cpuinfo is read, through a reader with an
                    // 8-character buffer.
                    reader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8);
                    String line = reader.readLine();
                    if (line != null) {
                        // Takes the text after the first colon that is followed by whitespace, so
                        // "Processor\t: abc" gives "abc". A line without such a colon throws
                        // ArrayIndexOutOfBoundsException, which the catch below logs.
                        sCpuName = line.split(":\\s+", 2)[1];
                        return sCpuName;
                    }
                } catch (Exception ex) {
                    Utils.log("getCpuName error " + ex.getMessage());
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            Utils.log("getCpuName error IOException");
                        }
                    }

                }
                // A failure leaves sCpuName unset and returns null, so the next call reads the
                // file again.
                return null;
            }
            return sCpuName;
        }
    }

    /**
     * 设备ram总大小
     *
     * @return M       <br/>
     */
    public static int getRamSize() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1821, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        } else {
            BufferedReader reader = null;

            // The cached value is in kB and is converted to MB on every return.
            if (sTotalRamSize != 0) {
                return sTotalRamSize / 1024;
            } else {
                try {
                    reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
                    String line = reader.readLine();
                    if (line != null) {
                        // Parses the number between the first colon and the first 'k': "MemTotal:
                        // 3882456 kB" stores 3882456 and returns 3882456 / 1024 = 3791.
                        sTotalRamSize = Integer.parseInt(line.substring(line.indexOf(':') + 1, line.indexOf('k')).trim());
                        return sTotalRamSize / 1024;
                    }
                } catch (Exception ex) {
                    Utils.log("getRamSize " + ex.getMessage());
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            Utils.log("close file of getRamSize IOException");
                        }
                    }

                }
                // Reached only when the first line was missing or parsing failed, so sTotalRamSize
                // is still 0 and 0 is returned.
                return sTotalRamSize;
            }
        }
    }


    public static String getDeviceBrand() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1822, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Build values are copied into static fields on first use; if the value is empty, it
            // is read from Build again on the next call.
            if (TextUtils.isEmpty(sDeviceBrand)) {
                sDeviceBrand = Build.BRAND;
            }
            return sDeviceBrand;
        }
    }

    /***
     * 系统版本号
     */
    public static String getDeviceVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1823, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (TextUtils.isEmpty(sDeviceVersion)) {
                sDeviceVersion = Build.VERSION.RELEASE;
            }
            return sDeviceVersion;
        }
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1824, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            if (TextUtils.isEmpty(sDeviceMode)) {
                sDeviceMode = Build.MODEL;
            }
            return sDeviceMode;
        }
    }
}
