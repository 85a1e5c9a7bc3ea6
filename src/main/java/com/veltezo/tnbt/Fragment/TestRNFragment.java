/*
 * Hosts the same React Native component as MainFragment, "test" from module "tnbtrnplane", setting
 * both on the parent fragment before the parent builds its view.
 */
package com.veltezo.tnbt.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tnbt.rn.TNReactNativeFragment;

public class TestRNFragment extends TNReactNativeFragment {
    private static final String MY_COMPONENT_MODULE = "tnbtrnplane";
    private static final String MY_COMPONENT_NAME = "test";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1911, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Setting the component first means the parent's view creation already sees this
        // fragment's name and module.
        initFragment();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1912, new Class[0], Void.TYPE).isSupported) {
            setComponentName(MY_COMPONENT_NAME);
            setComponentModule(MY_COMPONENT_MODULE);
            // The fragment reports itself as visible to the user as soon as it is set up.
            setUserVisibleHint(true);
        }
    }
}
