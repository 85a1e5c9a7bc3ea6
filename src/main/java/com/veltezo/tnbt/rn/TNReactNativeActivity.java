/*
 * Activity that hosts a React Native screen: it names its component from mComponentName and loads
 * the script bundle for mComponentModule. The bundle path is relative and uses the module name
 * twice. The React root view is taken from the activity_base_rn layout after the base class sets
 * up the content view. The screen name falls back to an empty string when no component name is
 * set.
 */
package com.veltezo.tnbt.rn;

import android.text.TextUtils;

import com.facebook.react.BaseReactActivity;
import com.facebook.react.ReactRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

import java.io.File;

public class TNReactNativeActivity extends BaseReactActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getMainComponentName() {
        return mComponentName;
    }

    @Override
    public String getScriptPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2440, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2440,
                    new Class[0], String.class);
        } else {
            // For a module named home, the result is home/home.bundle with the platform separator.
            String bundlePath =
                    mComponentModule + File.separator + mComponentModule + ".bundle";
            return bundlePath;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_base_rn;
    }

    @Override
    public void initContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2441, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2441, new Class[0],
                    Void.TYPE);
            return;
        }
        // The base setup runs first, then the rrv_root view from the layout is cast and stored as
        // the React root view.
        super.initContentView();
        mReactRootView = (ReactRootView) findViewById(R.id.rrv_root);
    }

    @Override
    public String getScreenName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2442, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2442,
                    new Class[0], String.class);
        } else {
            // A null or empty component name yields an empty string rather than null.
            return TextUtils.isEmpty(mComponentName) ? "" : mComponentName;
        }
    }
}
