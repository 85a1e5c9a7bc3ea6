/*
 * Supplies page naming for the tracking layer through TaMappingInterface. getHead gives a header
 * built from the current city for native pages and null for H5 pages. getScreenName picks a screen
 * name from intent extras for web and React Native pages and otherwise uses the class name. Both
 * methods first offer the call to PatchProxy and return the patched result when isSupported is
 * true.
 */
package com.veltezo.tnbt.navigation;

import android.content.Intent;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.common.base.web.WebActivity;
import com.veltezo.app.common.webview.H5Identifier;
import com.veltezo.app.ui.common.tautils.TaMappingInterface;
import com.veltezo.tatracker.utils.BaseTaMappingUtils;
import com.veltezo.tnbt.activity.EmptyH5Activity;
import com.veltezo.tnbt.activity.LoadOrderDetailH5Activity;
import com.veltezo.tnbt.activity.NewMainActivity;
import com.veltezo.tnbt.api.AppConstants;
import com.veltezo.tnbt.rn.TNReactNativeActivity;
import com.veltezo.tnbt.rn.TNReactNativeFragment;

public class MainTaMapping implements TaMappingInterface {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public String getHead(Resources resources, String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, className}, this, patchRedirect, false, 2574, new Class[]{Resources.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The class is loaded by name so that subclasses of the H5 page types are caught
            // through isAssignableFrom, not just exact matches.
            Class<?> pageClass = Class.forName(className);
            if (WebActivity.class.isAssignableFrom(pageClass)
                    || EmptyH5Activity.class.isAssignableFrom(pageClass)
                    || LoadOrderDetailH5Activity.class.isAssignableFrom(pageClass)
                    || H5Identifier.class.isAssignableFrom(pageClass)) {
                // Null marks web pages, which get no city header.
                return null;
            } else {
                return BaseTaMappingUtils.getHeadText(AppConstants.getCityName()) + "/示例出行APP";
            }
        } catch (ClassNotFoundException e) {
            LogUtils.d("MainTaMapping getHead", e.toString());
            // A name that cannot be loaded is logged and then treated like a native page, getting
            // the same city header.
            return BaseTaMappingUtils.getHeadText(AppConstants.getCityName()) + "/示例出行APP";
        }
    }

    @Override
    public String getScreenName(Resources resources, String className,
                                Intent intent, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, className, intent, packageName}, this, patchRedirect, false, 2575, new Class[]{Resources.class, String.class, Intent.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (WebActivity.class.getName().equals(className)) {
            // Web pages report the URL stored under h5_ta_url. This can be null when the extra is
            // absent, and it is the empty string only when there is no intent.
            return intent != null ? intent.getStringExtra("h5_ta_url") : "";
        } else if (TNReactNativeActivity.class.getName().equals(className) || (className != null && className.startsWith(TNReactNativeFragment.class.getName()))) {
            if (intent == null) return className;
            // React Native pages report the page name stored under ta_tracker_rn_page_name,
            // falling back to the class name when that extra is missing.
            String rnDetailName = intent.getStringExtra("ta_tracker_rn_page_name");
            return rnDetailName != null ? rnDetailName : className;
        } else if (NewMainActivity.class.getName().equals(className)) {
            if (intent == null) return className;
            String rnDetailName = intent.getStringExtra("ta_tracker_rn_page_name");
            return rnDetailName != null ? rnDetailName : className;
        } else {
            return className;
        }
    }
}
