/*
 * Stand-in for Meituan Robust's RobustApkHashUtils (Robust is not served by any registry): reads
 * the hash that Robust's build-time tool writes into the app's assets, which ties a patch to the
 * build it was made for.
 */
package com.meituan.robust;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RobustApkHashUtils {
    private static final String APK_HASH_ASSET = "robust.apkhash";

    private RobustApkHashUtils() {
    }

    /** The build's hash, or "" when the app carries none. */
    public static String readRobustApkHash(Context context) {
        try (InputStream in = context.getAssets().open(APK_HASH_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            return "";
        }
    }
}
