/*
 * Registers one native module and one view manager with the React Native host, building a new
 * instance of each every time the host asks for them.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.veltezo.tnbt.rn.RNUtilModule;
import com.veltezo.tnbt.rn.camera.TNRNFaceDetectorManager;

import java.util.Arrays;
import java.util.List;

public class TNReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list, so callers cannot add further modules to it.
        return Arrays.<NativeModule>asList(new RNUtilModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new TNRNFaceDetectorManager());
    }

}
