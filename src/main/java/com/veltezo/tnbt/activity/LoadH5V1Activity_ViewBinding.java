/*
 * Links a LoadH5V1Activity's web view and progress bar fields to views found under the given root
 * view, then clears them on unbind so the activity no longer holds them. Unbind must come after
 * construction and can run only once.
 */
package com.veltezo.tnbt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

public class LoadH5V1Activity_ViewBinding<T extends LoadH5V1Activity> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;

    @UiThread
    public LoadH5V1Activity_ViewBinding(T activity, View view) {
        this.target = activity;
        // Each lookup fails if the id is absent or the view has another type, and the quoted field
        // name appears in that failure message.
        activity.mWebView = Utils.findRequiredViewAsType(view, R.id.wv_loadh5v1, "field 'mWebView'", WebView.class);
        activity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When the redirect reports the call as supported, the whole clearing body is skipped.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2042, new Class[0], Void.TYPE).isSupported) {
            T t = this.target;
            // A second unbind finds target already null and throws.
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            t.mWebView = null;
            t.mProgressBar = null;
            this.target = null;
        }
    }
}
