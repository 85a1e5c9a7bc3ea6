/*
 * Parses the platform SDK level once at class load; if parsing fails, Integer.MAX_VALUE is kept,
 * so isSdkAtLeast13 returns true.
 */
package com.veltezo.app.Utils;

import android.os.Build;

public class SdkVersionUtil {

    private static final int sdkVersion;
    static {
        int ver = Integer.MAX_VALUE;
        try {
            ver = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {

        } finally {
            sdkVersion = ver;
        }
    }

    public static boolean isSdkAtLeast13() {
        return sdkVersion >= 13;
    }
}
