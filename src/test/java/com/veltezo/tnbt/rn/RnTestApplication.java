package com.veltezo.tnbt.rn;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.tnbt.rn.load.RNBundleManager;
import com.veltezo.tnbt.rn.load.TNReactNativeHost;

import java.io.File;

/**
 * The React Native part of TnbtApplication (its initRnEnvironment) without the rest of its start:
 * the host, the rn folder under files/, bundles from files, and RNBundleManager bound to the app;
 * and the tracker started, which the screens report to.
 */
public class RnTestApplication extends Application implements ReactApplication {
    /**
     * One host for the app's whole life; getReactNativeHost always hands out this instance.
     */
    private final ReactNativeHost host = new TNReactNativeHost(this);

    @Override
    public ReactNativeHost getReactNativeHost() {
        return host;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // an installed app has a native library folder; React Native's SoLoader starts from it
        getApplicationInfo().nativeLibraryDir = new File(getFilesDir(), "lib").getPath();
        AppConfigLib.init(this, false);
        TATracker.init(this, "com.veltezo.tnbt"); // the screens report to the tracker
        // Bundles are unpacked under files/rn; RNBundleManagerTest reads them from there.
        RNConfig.rootDir = getFilesDir().getPath() + File.separator + "rn";
        // Loading from bundles is on only when the debug setting is off.
        RNConfig.enabled = !AppConfigLib.getRnDebug();
        // Comes after RNConfig is set up, so the manager starts with the rn folder and the flag in
        // place.
        RNBundleManager.getInstance().init(this);
    }
}
