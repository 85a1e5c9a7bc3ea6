/*
 * A ViewPager that catches an IllegalArgumentException thrown by the base class's interception
 * logic, logs it and reports the event as not intercepted, so the touch stays with the child view.
 * Only interception is wrapped; onTouchEvent is inherited unchanged.
 */
package com.veltezo.tnbt.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PhotoViewPager extends ViewPager {

    /**
     * Robust hot-patch hook. When a patch is present, onInterceptTouchEvent sends its call to
     * PatchProxy.accessDispatch and returns that result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PhotoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 2337,
                new Class[]{MotionEvent.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 2337,
                    new Class[]{MotionEvent.class}, boolean.class);
        }

        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

}
