/*
 * Binds the picture viewer's pager, two labels and back image to the activity, and routes taps on
 * the back image to the activity's onButterKnifeClick. The clicked view is also held in its own
 * field so that unbind can take its listener off again. Unbind has to follow the constructor, and
 * it can run only once.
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
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.customview.HackyViewPager;

public class HotelPictureActivity_ViewBinding<T extends HotelPictureActivity> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected T target;

    /**
     * Kept so that unbind can remove the click listener. It is the same view that is stored in
     * mHotelBigImgBack.
     */
    private View hotelBigImgBackView;

    @UiThread
    public HotelPictureActivity_ViewBinding(final T t, View view) {
        this.target = t;
        t.mPictureView = Utils.findRequiredViewAsType(view, R.id.hvp_picture, "field 'mPictureView'", HackyViewPager.class);
        t.mPicNumberTv = Utils.findRequiredViewAsType(view, R.id.tv_pic_number, "field 'mPicNumberTv'", TextView.class);
        t.mPicWarmTv = Utils.findRequiredViewAsType(view, R.id.tv_warm, "field 'mPicWarmTv'", TextView.class);
        // The view is fetched once, untyped, because it serves both the field and the click
        // handler. That is why the description used in the missing-view message names both.
        View clickView = Utils.findRequiredView(view, R.id.hotel_big_img_back, "field 'mHotelBigImgBack' and method 'onButterKnifeClick'");
        // castView then checks the type and throws if the view is not an ImageView.
        t.mHotelBigImgBack = Utils.castView(clickView, R.id.hotel_big_img_back, "field 'mHotelBigImgBack'", ImageView.class);
        this.hotelBigImgBackView = clickView;
        // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
        // a quick double tap calls onButterKnifeClick only once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 1978, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The call goes through the captured parameter t, not through target, so it does
                // not depend on that field. Unbind detaches this listener instead of relying on
                // it.
                t.onButterKnifeClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.mPictureView = null;
        t.mPicNumberTv = null;
        t.mPicWarmTv = null;
        t.mHotelBigImgBack = null;

        // Removing the listener stops the view from keeping a path to the anonymous class, which
        // holds the activity.
        this.hotelBigImgBackView.setOnClickListener(null);
        this.hotelBigImgBackView = null;

        this.target = null;
    }
}
