package com.veltezo.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.veltezo.tnbt.library.R;

/**
 * A red badge: 0 hides it, -1 shows a plain dot, a positive number is shown as text (99+ past 99).
 */
public class BadgeView extends TextView {

    private static final int DOT_SIZE_DP = 8;
    private static final int BADGE_SIZE_DP = 16;

    private int mBadgeNumber;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setIncludeFontPadding(false);
        setBackgroundResource(R.drawable.bg_badge_red);
        setMinWidth(dp(BADGE_SIZE_DP));
        setMinHeight(dp(BADGE_SIZE_DP));
        setPadding(dp(4), 0, dp(4), 0);
        setBadgeNumber(0);
    }

    public BadgeView setBadgeNumber(int number) {
        mBadgeNumber = number;
        if (number == 0) {
            setText(null);
            setVisibility(GONE);
        } else if (number < 0) {
            setText(null);
            setVisibility(VISIBLE);
        } else {
            // Every count above 99 shows "99+". getBadgeNumber still returns the real number.
            setText(number > 99 ? "99+" : String.valueOf(number));
            setVisibility(VISIBLE);
        }
        // Switching between the dot and text changes the measured size, so a new layout pass is
        // needed.
        requestLayout();
        return this;
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    /**
     * Offsets the badge from the top-right corner of the view it sits on: down by top and to the
     * left by right (pixels).
     */
    public void setParentPadding(int top, int right) {
        setTranslationY(top);
        // Translation only moves where the badge is drawn. Its layout position and the parent's
        // bounds stay the same.
        setTranslationX(-right);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any negative number gives the dot, not only -1.
        if (mBadgeNumber < 0) {
            // A plain dot, whatever the text metrics.
            setMeasuredDimension(dp(DOT_SIZE_DP), dp(DOT_SIZE_DP));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel. For example, 4 dp at density 2.625 is 10.5, which becomes
        // 11.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
