/*
 * Supplies the React Native host setup: the native packages to register, where the JS bundle is
 * read from, the main module name, and whether developer support is on. The bundle paths and the
 * developer-support switch come from RNConfig values read on every call.
 */
package com.veltezo.tnbt.rn.load;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TNReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tnbt.rn.RNConfig;
import com.veltezo.tnbt.rn.lottie.LottieAnimationPackage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class TNReactNativeHost extends ReactNativeHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TNReactNativeHost(Application application) {
        super(application);
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Developer support is on only while RNConfig.enabled is false.
        return !RNConfig.enabled && !RNConfig.enabled;
    }

    @Override
    public List<ReactPackage> getPackages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2506, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<ReactPackage>) result.result;
        }
        // Each call builds a new fixed-size list of five package instances; Arrays.asList rejects
        // add and remove on it.
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new TNReactPackage(),
                new LottieAnimationPackage(),
                new com.BV.LinearGradient.LinearGradientPackage(),
                new com.beefe.picker.PickerViewPackage()
        );
    }

    @Nullable
    @Override
    public String getBundleAssetName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2507, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The asset name is the debug bundle path prefix followed directly by
        // index.android.bundle, with no separator added.
        String bundleAssetName = RNConfig.DEBUG_BUNDLES_PATH + "index.android.bundle";
        return bundleAssetName;
    }

    @Nullable
    @Override
    public String getJSBundleFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2508, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The path is rootDir, then bundles, then COMMON_BUNDLE_PATH, joined with the platform
        // separator; the file is not checked for existence here.
        String jsBundleFile = RNConfig.rootDir + File.separator + "bundles" + File.separator + RNConfig.COMMON_BUNDLE_PATH;
        return jsBundleFile;
    }

    @Override
    public String getJSMainModuleName() {
        return "index.android";
    }
}
