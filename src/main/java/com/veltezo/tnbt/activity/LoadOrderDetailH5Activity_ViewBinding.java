/*
 * Looks up five views by id in a given root view, stores them in fields of the activity, and
 * clears them later. The constructor runs once on the UI thread; unbind nulls each view field and
 * then the target, so each binding can be cleared only once. Before clearing, unbind checks with
 * PatchProxy, which can take over the call.
 */
package com.veltezo.tnbt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

public class LoadOrderDetailH5Activity_ViewBinding<T extends LoadOrderDetailH5Activity> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;

    @UiThread
    public LoadOrderDetailH5Activity_ViewBinding(T t, View view) {
        this.target = t;
        // Each lookup is required: a missing id or a view of the wrong class fails, and the quoted
        // string names the field in that error.
        t.mWebView = Utils.findRequiredViewAsType(view, R.id.wv_loadh5v1, "field 'mWebView'", WebView.class);
        t.mProgressBar = Utils.findRequiredViewAsType(view, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
        t.mLlNormalTitle = Utils.findRequiredViewAsType(view, R.id.ll_normal_title, "field 'mLlNormalTitle'", LinearLayout.class);
        t.mImgBack = Utils.findRequiredViewAsType(view, R.id.img_trans_back, "field 'mImgBack'", ImageView.class);
        t.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // If the proxy reports the call as supported, unbind returns early and leaves every field
        // set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        T t = this.target;
        // A null target means an earlier unbind already ran.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mWebView = null;
        t.mProgressBar = null;
        t.mLlNormalTitle = null;
        t.mImgBack = null;
        t.mTvTitle = null;
        // Clearing the target last is what makes a second unbind throw.
        this.target = null;
    }
}
