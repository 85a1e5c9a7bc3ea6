package com.facebook.react;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Loads one module's JS bundle into the running instance, after the common bundle. It lives in
 * com.facebook.react to reach ReactNativeHost's protected getJSBundleFile().
 */
public class ScriptLoadUtil {
    private static final String ASSET_PREFIX = "assets://";

    /**
     * Whether the common bundle the application's host names (getJSBundleFile) is on disk.
     */
    public static boolean jsFileExits(Application application) {
        // Any other application type reports the bundle as absent.
        if (!(application instanceof ReactApplication)) {
            return false;
        }
        String path = ((ReactApplication) application).getReactNativeHost().getJSBundleFile();
        // A null path, a missing file or a directory all count as absent.
        return path != null && new File(path).isFile();
    }

    /**
     * Clears what the root view shows and puts the load error page in its place.
     */
    public static void showLoadErrorClearPage(WeakReference<ReactRootView> rootViewRef) {
        // Both a null reference and a cleared one leave nothing to do.
        ReactRootView rootView = rootViewRef == null ? null : rootViewRef.get();
        if (rootView == null) {
            return;
        }
        rootView.removeAllViews();
        // attachToRoot is false so the root view's layout params are applied to the inflated page;
        // addView below attaches it.
        View errorView = LayoutInflater.from(rootView.getContext())
                .inflate(com.veltezo.tnbt.R.layout.view_rn_load_error, rootView, false);
        rootView.addView(errorView);
    }

    /**
     * The catalyst instance of the host's current React context, or null while there is none.
     */
    public static CatalystInstance getCatalystInstance(ReactNativeHost host) {
        // hasInstance is checked first, so asking for the context never creates an instance
        // manager as a side effect.
        if (host == null || !host.hasInstance()) {
            return null;
        }
        ReactContext context = host.getReactInstanceManager().getCurrentReactContext();
        return context == null ? null : context.getCatalystInstance();
    }

    public static void loadScriptFromAsset(Context context, CatalystInstance instance, String assetName,
                                           boolean loadSynchronously) {
        String source = assetName.startsWith(ASSET_PREFIX) ? assetName : ASSET_PREFIX + assetName;
        instance.loadScriptFromAssets(context.getAssets(), source, loadSynchronously);
    }

    public static void loadScriptFromFile(String fileName, CatalystInstance instance, String sourceUrl,
                                          boolean loadSynchronously) {
        instance.loadScriptFromFile(fileName, sourceUrl, loadSynchronously);
    }
}
