/*
 * Sets WebActivity's web view and progress-bar fields from a source view by resource id and clears
 * them again on unbind. findRequiredViewAsType makes the constructor fail if either view is
 * missing or of the wrong type.
 */
package com.veltezo.app.common.base.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.webview.VeltezoWebView;
import com.veltezo.tnbt.library.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  protected T target;

  @UiThread
  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVeltezoWebView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_webview, "field 'mVeltezoWebView'", VeltezoWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 438, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    T target = this.target;
    // unbind works once: it nulls target below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVeltezoWebView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
