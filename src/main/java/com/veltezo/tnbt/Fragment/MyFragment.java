/*
 * Hosts the React Native component "my" from module "tnbtrnusercenter" and tells listeners through
 * EventBus whenever the page is shown. onCreateView sets the component before the parent builds
 * its view. onHiddenChanged turns a reveal into an extra onResume, and each onResume posts a
 * "myPageIsShowing" notification.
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
import com.veltezo.tnbt.rn.model.NotificationRequest;

import de.greenrobot.event.EventBus;

public class MyFragment extends TNReactNativeFragment {
    private static final String MY_COMPONENT_MODULE = "tnbtrnusercenter";
    private static final String MY_COMPONENT_NAME = "my";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes true when the fragment is un-hidden and false when hidden. It only controls the
     * debug print in onResume.
     */
    private boolean isInvisiable = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1905, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        initFragment();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1906, new Class[0], Void.TYPE).isSupported) {
            setComponentName(MY_COMPONENT_NAME);
            setComponentModule(MY_COMPONENT_MODULE);
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as a Byte of 1 or 0 for the argument array, while the declared
        // parameter type stays Boolean.TYPE.
        if (!PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1907, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onHiddenChanged(hidden);
            // A reveal does not go through the normal resume path, so onResume is called by hand.
            // For example, hide then show sets the flag to false and then true, and the page posts
            // its notification and prints the line.
            if (!hidden) {
                this.isInvisiable = true;
                onResume();
                return;
            }
            // The flag stays true after a reveal until the next hide, so lifecycle-driven resumes
            // in between also print.
            this.isInvisiable = false;
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1908, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            NotificationRequest notificationRequest = new NotificationRequest();
            notificationRequest.notifName = "myPageIsShowing";
            notificationRequest.params = "{}";
            // Posted on every resume, whether it comes from the lifecycle or from onHiddenChanged,
            // with an empty JSON object as params.
            EventBus.getDefault().post(notificationRequest);
            if (this.isInvisiable) {
                System.out.println("Fragment_My_OnResume_YESYESYESYES");
            }
        }
    }
}
