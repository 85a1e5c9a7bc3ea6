/*
 * One Runnable on a main-thread Handler turns the page and, through schedule, posts itself again;
 * touches, attach and detach cancel or repost it. schedule posts only while mAutoScroll is set, so
 * before startAutoScroll neither attach nor lifting a finger starts turning.
 */
package com.veltezo.app.common.scrolloop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that turns to the next page every interval and goes round from the last page to the
 * first. A finger on the pager holds the turning until it is lifted.
 */
public class AutoScrollLoopViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 3000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval = DEFAULT_INTERVAL;
    private boolean mAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or one page nothing turns, yet the task still reposts, so turning
            // begins once more pages exist.
            if (adapter != null && adapter.getCount() > 1) {
                // Example: with 4 pages and page 3 current, (3 + 1) % 4 = 0 moves back to the
                // first page with a smooth scroll.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            schedule();
        }
    };

    public AutoScrollLoopViewPager(Context context) {
        super(context);
    }

    public AutoScrollLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param interval ms between two turns
     */
    public void setInterval(long interval) {
        // Applies from the next schedule; a task already posted keeps its old delay.
        mInterval = interval;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        schedule();
    }

    private void schedule() {
        // Removing before posting keeps at most one task pending, so repeated calls never make the
        // pages turn faster.
        mHandler.removeCallbacks(mScrollTask);
        if (mAutoScroll) {
            mHandler.postDelayed(mScrollTask, mInterval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancelling on touch-down stops a turn mid-drag; up or cancel reposts, giving a full
            // interval after the finger lifts.
            mHandler.removeCallbacks(mScrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so the handler does not keep running the task for a view that
        // is no longer shown.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
