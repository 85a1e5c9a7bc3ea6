/*
 * Fills the activity's view fields from a root view and routes clicks on the back icon to
 * onButterKnifeClick, and unbind clears those fields and the listener again. Each entry point
 * first asks PatchProxy.proxy whether a patch handles the call, and runs its normal body only when
 * the returned result is not supported.
 */
package com.veltezo.tnbt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.customview.SideBar;

public class ChooseCountryTelActivity_ViewBinding<T extends ChooseCountryTelActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View view2131493151;

    @UiThread
    public ChooseCountryTelActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type fails here with an exception that names the
        // field.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_header_country_title, "field 'mTextView'", TextView.class);
        target.mCountryTelListView = Utils.findRequiredViewAsType(source, R.id.lv_country_tel, "field 'mCountryTelListView'", ListView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", SideBar.class);
        // One lookup serves both the mIvBack field and the click listener.
        view = Utils.findRequiredView(source, R.id.iv_country_select, "field 'mIvBack' and method 'onButterKnifeClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_country_select, "field 'mIvBack'", ImageView.class);
        view2131493151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                // When the proxy reports the call as supported, onButterKnifeClick is skipped.
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1941, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onButterKnifeClick(p0);
                }
            }
        });
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @CallSuper
    public void unbind() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1940, new Class[0], Void.TYPE).isSupported) {
            T target = this.target;
            // target is set to null at the end, so a second unbind throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTextView = null;
            target.mCountryTelListView = null;
            target.mSideBar = null;
            target.mIvBack = null;

            view2131493151.setOnClickListener(null);
            view2131493151 = null;

            this.target = null;
        }

    }
}
