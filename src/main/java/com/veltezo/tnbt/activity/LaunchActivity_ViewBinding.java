/*
 * Binds the two required ImageViews of a LaunchActivity from a root view and clears them on
 * unbind; a second unbind throws.
 */
package com.veltezo.tnbt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;

    @UiThread
    public LaunchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or is not an ImageView, naming the
        // field in the message.
        target.splashView = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'splashView'", ImageView.class);
        target.skipSplash = Utils.findRequiredViewAsType(source, R.id.splash_skip, "field 'skipSplash'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // When the redirect hook reports the call as supported, unbind returns without clearing
        // any fields.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        T target = this.target;
        if (target != null) {
            // target is cleared first, so any later unbind reaches the IllegalStateException
            // branch.
            this.target = null;

            target.splashView = null;
            target.skipSplash = null;


        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
