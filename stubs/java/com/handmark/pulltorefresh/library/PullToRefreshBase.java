/*
 * Stand-in for the app's fork of Chris Banes' PullToRefresh (com.handmark.pulltorefresh.library),
 * which no registry serves. Only the members the app calls: a vertical layout of a header and the
 * refreshable view; pulling down from the top of that view past the header's height starts a
 * refresh and tells the listener, onRefreshComplete ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps a hidden header above the view and claims a gesture only when pulling is enabled, no
 * refresh is running, the view is at its top and the finger has moved down past touch slop. A
 * release at least the header's minimum height down sets refreshing until onRefreshComplete. The
 * animation style is only stored: the header is a plain arrow text, unlike the library's animated
 * loading layouts.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START }

    public enum AnimationStyle { ROTATE }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private Mode mMode = Mode.PULL_FROM_START;
    private final AnimationStyle mAnimationStyle;
    private T mRefreshableView;
    private TextView mHeader;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimationStyle = AnimationStyle.ROTATE;
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        super(context);
        mMode = mode;
        mAnimationStyle = style;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText("\u2193");
        mHeader.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        if (mRefreshableView != null) {
            addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The view that is pulled and refreshed; may return null when it can't be made. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top, so a pull may start. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        if (mode == Mode.DISABLED && !mRefreshing) {
            mHeader.setVisibility(GONE);
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    protected final View getHeaderLayout() {
        return mHeader;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mBeingDragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && isReadyForPullStart()
                && event.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mBeingDragged = true;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return false;
        }
        float pulled = event.getY() - mDownY;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mHeader.setVisibility(pulled > 0 ? VISIBLE : GONE);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mBeingDragged = false;
            if (event.getAction() == MotionEvent.ACTION_UP && pulled >= mHeader.getMinHeight()) {
                mRefreshing = true;
                mHeader.setVisibility(VISIBLE);
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(this);
                }
            } else {
                mHeader.setVisibility(GONE);
            }
        }
        return true;
    }
}
