package com.veltezo.tnbt.rn;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.veltezo.app.AppConfigLib;
import com.veltezo.tnbt.rn.load.RNBundleManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The React Native part of TnbtApplication (its initRnEnvironment) without the rest of its start:
 * the host, the rn folder under files/, bundles from files, and RNBundleManager bound to the app.
 */
public class RnTestApplication extends Application implements ReactApplication {
    // TNReactNativeHost's bundle rule; TNReactNativeHost itself waits for RNUtilModule's imports
    private final ReactNativeHost host = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new MainReactPackage());
        }

        @Override
        protected String getJSBundleFile() {
            return RNConfig.rootDir + File.separator + "bundles" + File.separator + RNConfig.COMMON_BUNDLE_PATH;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return host;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfigLib.init(this, false);
        RNConfig.rootDir = getFilesDir().getPath() + File.separator + "rn";
        RNConfig.enabled = !AppConfigLib.getRnDebug();
        RNBundleManager.getInstance().init(this);
    }
}
