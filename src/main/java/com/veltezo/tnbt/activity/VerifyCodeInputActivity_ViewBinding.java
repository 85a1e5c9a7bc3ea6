/*
 * Binds the verification activity's four views to its fields and wires clicks on the retry and
 * back views to onButterKnifeClick; unbind reverses this. The constructor looks up each view by
 * id, casts it and stores it on the target. Each click handler and unbind first call
 * PatchProxy.proxy and return early when it reports the call as supported.
 */
package com.veltezo.tnbt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.view.passWordView.PassWordLayout;
import com.veltezo.tnbt.R;

public class VerifyCodeInputActivity_ViewBinding<T extends VerifyCodeInputActivity> implements Unbinder {

    /**
     * Passed to every PatchProxy.proxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;
    /**
     * The retry and back views are kept here so unbind can detach their listeners after the
     * target's fields are nulled.
     */
    private View mRetryView;
    private View mBackView;

    @UiThread
    public VerifyCodeInputActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing, and the quoted text names the field in
        // that error.
        target.mPassWordLayout = Utils.findRequiredViewAsType(source, R.id.pv_verify_input, "field 'mPassWordLayout'", PassWordLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_verify_retry, "field 'mTvVerifyRetry' and method 'onButterKnifeClick'");
        target.mTvVerifyRetry = Utils.castView(view, R.id.tv_verify_retry, "field 'mTvVerifyRetry'", TextView.class);
        mRetryView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a double tap cannot close the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2251, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onButterKnifeClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_verify_back, "field 'mImgBack' and method 'onButterKnifeClick'");
        target.mImgBack = Utils.castView(view, R.id.img_verify_back, "field 'mImgBack'", ImageView.class);
        mBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2252, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onButterKnifeClick(view);
            }
        });
        target.mTvVerifyPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_verify_phoneNo, "field 'mTvVerifyPhoneNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // When the proxy reports the call as supported, nothing here is cleared.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mPassWordLayout = null;
        target.mTvVerifyRetry = null;
        target.mImgBack = null;
        target.mTvVerifyPhoneNo = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        mRetryView.setOnClickListener(null);
        mRetryView = null;

        mBackView.setOnClickListener(null);
        mBackView = null;

        this.target = null;
    }
}
