/*
 * Shows the React Native component "test" from module "tnbtrnplane" by setting both on the parent
 * fragment before the parent builds its view.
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

public class MainFragment extends TNReactNativeFragment {
    private static final String MY_COMPONENT_MODULE = "tnbtrnplane";
    private static final String MY_COMPONENT_NAME = "test";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1903, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The setters run before super.onCreateView, so the component name and module are already
        // in place while the parent creates the view.
        initFragment();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1904, new Class[0], Void.TYPE).isSupported) {
            setComponentName(MY_COMPONENT_NAME);
            setComponentModule(MY_COMPONENT_MODULE);
            // Marks the fragment as visible to the user from the start, whatever the host does
            // later.
            setUserVisibleHint(true);
        }
    }
}
