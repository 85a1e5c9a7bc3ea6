/*
 * Registers Lottie animation support with React Native: the package exposes no native modules and
 * a single view manager, LottieAnimationViewManager. Each override first offers the call to the
 * PatchProxy hot-patch hook, and runs its own body only when that hook does not take the call.
 */
package com.veltezo.tnbt.rn.lottie;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;

/**
 * ReactNative Lottie 动画package
 */

public class LottieAnimationPackage implements ReactPackage {
    /**
     * Static hook read by every PatchProxy check in this class; a patch assigned here can take
     * over either method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, 2534, new Class[]{ReactApplicationContext.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, 2534, new Class[]{ReactApplicationContext.class}, List.class);
        }
        // No JavaScript-callable modules are needed, and the returned list is immutable.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, 2535, new Class[]{ReactApplicationContext.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, 2535, new Class[]{ReactApplicationContext.class}, List.class);
        }
        // A new view manager is built on each call, and singletonList makes the list fixed-size
        // and immutable.
        return Collections.<ViewManager>singletonList(new LottieAnimationViewManager());
    }
}
