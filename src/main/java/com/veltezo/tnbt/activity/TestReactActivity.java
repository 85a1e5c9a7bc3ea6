/*
 * Test screen that embeds a React Native fragment. After the base content view is set up,
 * initContentView adds a TNReactNativeFragment, configured with a component name and module, into
 * the rl_content_1 container.
 */
package com.veltezo.tnbt.activity;

import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.rn.TNReactNativeFragment;

@Deprecated
public class TestReactActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getContentLayout() {
        return R.layout.activity_test_rn;
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();
        new TNReactNativeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TNReactNativeFragment fragment = new TNReactNativeFragment();
        // Both the name and the module are set on the fragment before it is added to the
        // container.
        fragment.setComponentName("reactnative_multibundler2");
        fragment.setComponentModule("tnchannel");
        transaction.add(R.id.rl_content_1, fragment);
        // commit schedules the add; it runs later on the main thread, not immediately.
        transaction.commit();
    }

    @Override
    public String getScreenName() {
        return "RN测试主页";
    }
}
