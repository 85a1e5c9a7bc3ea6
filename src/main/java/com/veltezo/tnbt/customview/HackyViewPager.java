/*
 * A ViewPager whose touch handling can be turned off. It also treats an IllegalArgumentException
 * from the base class's touch code as an event it did not handle. With swiping off, both touch
 * methods return false, so the pager neither intercepts nor consumes touches and its children keep
 * them. The flag comes from the XML attribute or from setSwipeEnabled.
 */
package com.veltezo.tnbt.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

/**
 * ViewPager that swallows the wrong pointer index exception; swiping can be switched off.
 */
public class HackyViewPager extends ViewPager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean swipeEnabled = true;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads index 0 of the HackyViewPager styleable as a boolean, keeping true when the
        // attribute is absent.
        swipeEnabled = context.obtainStyledAttributes(attrs, R.styleable.HackyViewPager).getBoolean(0,
                swipeEnabled);
    }

    /**
     * Both touch methods read this flag on every event, so a change applies from the next event.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 2305,
                new Class[]{MotionEvent.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 2305,
                    new Class[]{MotionEvent.class}, boolean.class);
        }

        if (!swipeEnabled) {
            return false;
        }
        // The exception is logged and the event is reported as not intercepted, so the app does
        // not crash.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 2306,
                new Class[]{MotionEvent.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 2306,
                    new Class[]{MotionEvent.class}, boolean.class);
        }

        if (!swipeEnabled) {
            return false;
        }
        // Returning false for a down event means the pager gets none of the rest of that gesture.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }


}
