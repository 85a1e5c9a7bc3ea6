/*
 * Shows the user-permission screen as a React Native page. Before the base fragment builds its
 * view, initFragment sets which component and module it renders and marks the fragment visible to
 * the user.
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

/**
 * 用户权限
 */
public class AuthorizationFragment extends TNReactNativeFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String MY_COMPONENT_NAME = "authorMainPage";

    private static final String MY_COMPONENT_MODULE = "tnbtrnauthorization";

    private boolean isInvisiable = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}
                , this, changeQuickRedirect, false, 1840, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);

        // When a Robust patch returns a view, initFragment is skipped as well, so no component or
        // module is set.
        if (proxyResult.isSupported) return (View) proxyResult.result;

        // Runs before super.onCreateView so the component name and module are already set when the
        // base class creates the view.
        initFragment();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initFragment() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 1841, new Class[0], void.class);

        if (proxyResult.isSupported) return;

        setComponentName(MY_COMPONENT_NAME);
        setComponentModule(MY_COMPONENT_MODULE);
        // Flags the fragment as visible to the user as soon as its view is created.
        setUserVisibleHint(true);
    }


}
