/*
 * Builds the app's React Native host and checks three things against fixed lists: the simple names
 * of its packages, and, for every package except MainReactPackage, the names of the native modules
 * and view managers it creates. It also checks the bundle file the host serves and that developer
 * support is off.
 */
package com.facebook.react;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;
import com.veltezo.tnbt.rn.JsBridgeRecorder;
import com.veltezo.tnbt.rn.RNConfig;
import com.veltezo.tnbt.rn.RnTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app's React Native host: its packages, what they give JS, and the common bundle it serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RnTestApplication.class)
public class TNReactNativeHostTest {

    @Test
    public void packagesAndBundle() {
        RnTestApplication app = (RnTestApplication) RuntimeEnvironment.getApplication();
        ReactNativeHost host = app.getReactNativeHost();
        JsBridgeRecorder bridge = new JsBridgeRecorder(app);

        List<String> packages = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Names are gathered in package order and compared as whole strings, so adding, removing
        // or reordering a package or module fails the test.
        for (ReactPackage reactPackage : host.getPackages()) {
            packages.add(reactPackage.getClass().getSimpleName());
            if (!(reactPackage instanceof com.facebook.react.shell.MainReactPackage)) {
                // Modules and view managers are built against the recorder's context, not a
                // running React instance.
                for (NativeModule module : reactPackage.createNativeModules(bridge.context)) {
                    names.add(module.getName());
                }
                for (ViewManager manager : reactPackage.createViewManagers(bridge.context)) {
                    names.add(manager.getName());
                }
            }
        }
        assertEquals("[MainReactPackage, TNReactPackage, LottieAnimationPackage, LinearGradientPackage, PickerViewPackage]",
                packages.toString());
        assertEquals("[AndroidUtil, TNRNFaceDetectorView, LottieAnimationView, BVLinearGradient, BEEPickerManager]",
                names.toString());
        // Compared with getPath() on the file built from rootDir, so the host must return the path
        // in exactly that form.
        assertEquals(new File(RNConfig.rootDir, "bundles/common/common.bundle").getPath(), host.getJSBundleFile());
        // Developer support is off for this test application.
        assertEquals(false, host.getUseDeveloperSupport());
    }
}
