/*
 * Fragment counterpart of the React Native activity, with the same component name source, the same
 * module-based bundle path and the same layout, but a fixed screen name. The root view is looked
 * up inside mRootLayout instead of through the activity.
 */
package com.veltezo.tnbt.rn;

import com.facebook.react.BaseReactFragment;
import com.facebook.react.ReactRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

import java.io.File;

public class TNReactNativeFragment extends BaseReactFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getMainComponentName() {
        return mComponentName;
    }

    @Override
    public String getScriptPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2443, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2443,
                    new Class[0], String.class);
        } else {
            // For a module named profile this yields profile/profile.bundle with the platform
            // separator.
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
    public String getScreenName() {
        return "RN页面";
    }

    @Override
    public void initContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2444, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2444, new Class[0],
                    Void.TYPE);
            return;
        }
        super.initContentView();
        // The lookup goes through mRootLayout after the base setup, because a Fragment has no
        // findViewById of its own.
        mReactRootView = (ReactRootView) mRootLayout.findViewById(R.id.rrv_root);
    }
}
