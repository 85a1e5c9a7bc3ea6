/*
 * setViewPager registers this view as the pager's page listener, and onPageSelected records the
 * current page and redraws. onMeasure and onDraw read the page count from the pager's adapter each
 * time and lay out a row of count lines with gaps between them, centred in the padded area.
 */
package com.veltezo.app.common.scrolloop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One short line per page of a pager, the current page's line in the selected colour.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLineWidth;
    private float mGapWidth;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp turned into pixels: at density 2 a line is 24 px long, a gap 8 px and
        // the stroke 4 px.
        float density = getResources().getDisplayMetrics().density;
        mLineWidth = 12 * density;
        mGapWidth = 4 * density;
        // Going through setStrokeWidth sets the same stroke on both paints, which onMeasure relies
        // on when it reads only the selected paint.
        setStrokeWidth(2 * density);
        mSelectedPaint.setColor(0xFFFFFFFF);
        // The same white as the selected line, with alpha 0x88 so it shows partly transparent.
        mUnselectedPaint.setColor(0x88FFFFFF);
    }

    public void setGapWidth(float gapWidth) {
        mGapWidth = gapWidth;
        requestLayout();
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        requestLayout();
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        mSelectedPaint.setStrokeWidth(strokeWidth);
        mUnselectedPaint.setStrokeWidth(strokeWidth);
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(int color) {
        mSelectedPaint.setColor(color);
        invalidate();
    }

    public void setUnselectedColor(int color) {
        mUnselectedPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Passing the current pager again does nothing, which keeps this view from being
        // registered twice as its listener.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // viewPager must not be null, as it is dereferenced here.
        mViewPager.addOnPageChangeListener(this);
        // Read now so the right line is highlighted before the first page change arrives.
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        // 0 when there is no pager or no adapter, which makes the view draw nothing and measure to
        // its padding alone.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Example: 3 pages, 12 px lines and 4 px gaps give 3 × 12 + 2 × 4 = 44 px.
        float total = count * mLineWidth + (count - 1) * mGapWidth;
        // Continuing the example, a 100 px wide view without padding starts at (100 − 44) / 2 =
        // 28, so the lines begin at 28, 44 and 60; a row wider than the space starts at a negative
        // x and is clipped on both sides.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        // The lines sit on the vertical middle of the padded area.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float start = left + i * (mLineWidth + mGapWidth);
            canvas.drawLine(start, y, start + mLineWidth, y, i == mCurrentPage ? mSelectedPaint : mUnselectedPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float lines = count == 0 ? 0 : count * mLineWidth + (count - 1) * mGapWidth;
        int width = (int) Math.ceil(lines) + getPaddingLeft() + getPaddingRight();
        // Height is one stroke plus padding, the stroke width being shared by both paints.
        int height = (int) Math.ceil(mSelectedPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within the parent's exact or at-most limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageSelected(int position) {
        // Only a page selection moves the highlight; the scroll callbacks below are empty, so it
        // jumps from line to line rather than sliding.
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
