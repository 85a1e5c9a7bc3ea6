/*
 * Binds the views of a HotelPictureAlbumActivity layout into the target's fields, sends back-view
 * clicks to the target, and undoes both in unbind. The constructor looks up each required view in
 * source and casts it to its field's type. It keeps the back view so that unbind can detach its
 * listener. The click handler and unbind each ask PatchProxy first and run their own body only
 * when it reports the call unsupported.
 */
package com.veltezo.tnbt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

public class HotelPictureAlbumActivity_ViewBinding<T extends HotelPictureAlbumActivity> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected T target;

    /**
     * Holds the back view from construction until unbind, which clears its listener and then nulls
     * this field.
     */
    private View view2131493146;

    @UiThread
    public HotelPictureAlbumActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTitleTextView'", TextView.class);
        target.mHotelPictureLv =Utils.findRequiredViewAsType(source, R.id.lv_ghotel_picture, "field 'mHotelPictureLv'", ListView.class);
        target.mNameTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_pic_tab, "field 'mNameTabLayout'", LinearLayout.class);
        // The view is fetched untyped so the same instance can both be cast into mTvBack and
        // receive the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onButterKnifeClick'");
        target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", ImageView.class);
        view2131493146 = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap does not
        // call onButterKnifeClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1989, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onButterKnifeClick(v);
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1988, new Class[0], Void.TYPE).isSupported) {
            T t = this.target;
            // A second unbind fails here, because the first one set target to null.
            if (t == null) throw new IllegalStateException("Bindings already cleared.");
            t.mTitleTextView = null;
            t.mHotelPictureLv = null;
            t.mNameTabLayout = null;
            t.mTvBack = null;
            // Removing the listener drops the anonymous class's hold on target, so the view no
            // longer keeps the activity reachable.
            this.view2131493146.setOnClickListener(null);
            this.view2131493146 = null;
            this.target = null;
        }
    }
}
