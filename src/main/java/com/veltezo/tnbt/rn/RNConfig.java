/*
 * Static settings for locating React Native bundles: folder names for release and debug bundles,
 * the shared common bundle path, and a root directory under the app's external files folder.
 */
package com.veltezo.tnbt.rn;

import com.meituan.robust.ChangeQuickRedirect;
import com.veltezo.app.AppConfigLib;

import java.io.File;

public class RNConfig {
    public static final String BUNDLES_PATH = "bundles" + File.separator;

    public static final String DEBUG_BUNDLES_PATH = "debugBundles" + File.separator;

    public static final String COMMON_BUNDLE_PATH =
            "common" + File.separator + "common.bundle";

    /**
     * Built once when the class loads, so AppConfigLib must already hold a context at that point.
     */
    public static String rootDir = AppConfigLib.getContext().getExternalFilesDir("")
            + File.separator + "rn";

    public static boolean enabled = false;

    public enum BundleSource {
        ASSET,
        FILE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
