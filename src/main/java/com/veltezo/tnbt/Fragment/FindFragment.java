/*
 * Shows a React Native page inside a fragment. onCreateView first names the component test in
 * module tnbtrnplane and marks the fragment visible, then lets TNReactNativeFragment build the
 * view.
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

public class FindFragment extends TNReactNativeFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String MY_COMPONENT_NAME = "test";

    private static final String MY_COMPONENT_MODULE = "tnbtrnplane";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}
                , this, changeQuickRedirect, false, 1859, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);

        // When a Robust patch returns a view, initFragment is skipped as well, so no component or
        // module is set.
        if (proxyResult.isSupported) return (View) proxyResult.result;

        // The component name and module must already be set when super.onCreateView creates the
        // view.
        initFragment();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initFragment() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1860, new Class[0], void.class);

        if (proxyResult.isSupported) return;

        setComponentName(MY_COMPONENT_NAME);
        setComponentModule(MY_COMPONENT_MODULE);
        // Flags the fragment as visible to the user as soon as its view is created.
        setUserVisibleHint(true);
    }
}
