/*
 * A vertical index strip that draws 27 labels, one extra label followed by A to Z, in equal-height
 * slots and reports the label under the finger. onDraw divides the view height by the label count
 * and centres each label horizontally. dispatchTouchEvent maps the touch y onto the same slots and
 * calls the listener on every event except ACTION_UP, so a drag reports each label it passes.
 */
package com.veltezo.tnbt.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;

public class SideBar extends View{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The array order is the slot order from top to bottom. Drawing and touch mapping both index
     * into it, so they stay in step.
     */
    private static String[] LETTERS = { "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Size in sp; spToPx converts it to pixels on every draw.
     */
    private static float textSize = 12.0f;

    private OnTouchingLetterListener touchListener;
    private Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 2341,
                new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 2341,
                    new Class[]{Canvas.class}, void.class);
            return;
        }

        super.onDraw(canvas);
        final int measureHeight = this.getHeight();
        final int measureWidth = this.getWidth();

        // Integer division. A 540 px view gives slots of 20 with nothing left over; a 550 px view
        // also gives 20, leaving 10 px blank at the bottom.
        int singleHeight = measureHeight / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Colour, antialiasing and size are set again on every pass, because paint.reset() at
            // the end of the loop clears them.
            paint.setColor(getContext().getResources().getColor(
                    R.color.login_viewpager_blue));
            paint.setAntiAlias(true);
            paint.setTextSize(spToPx(textSize));

            float xPos = measureWidth / 2 - paint.measureText(LETTERS[i])
                    / 2;

            // The text baseline sits at the bottom of slot i: slot 0 at singleHeight, slot 1 at
            // twice singleHeight.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2342,
                new Class[]{MotionEvent.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2342,
                    new Class[]{MotionEvent.class}, boolean.class);
        }

        final int action = event.getAction();
        final float y = event.getY();
        final OnTouchingLetterListener listener = touchListener;
        // The fraction of the height times the label count. For example, y = 300 on a 540 px view
        // gives 300 / 540 × 27 = 15, which is the label "O".
        final int characterIndex = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                break;
            default:
                // Indices outside 0 to 26 are dropped; y equal to the full height gives 27. A
                // slightly negative y truncates to 0 and still reports the first label.
                if (characterIndex >= 0 && characterIndex < LETTERS.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[characterIndex]);
                    }
                    invalidate();
                }
                break;
        }
        // Always true, so the strip consumes every event it receives, including ACTION_UP.
        return true;
    }

    public void setOnTouchingLetterListener(final OnTouchingLetterListener listener) {
        this.touchListener = listener;
    }

    /**
     * sp转px
     *
     * @param sipValue size
     * @return px
     */
    public float spToPx(float sipValue) {
        if (PatchProxy.isSupport(new Object[]{sipValue}, this, changeQuickRedirect, false, 2343,
                new Class[]{float.class}, float.class)) {
            return (float) PatchProxy.accessDispatch(new Object[]{sipValue}, this, changeQuickRedirect, false, 2343,
                    new Class[]{float.class}, float.class);
        }

        // scaledDensity includes the user's font scale. For example, 12 sp at a scaledDensity of
        // 3.0 gives 36 px.
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return sipValue * scale;
    }

    public interface OnTouchingLetterListener {

        void onTouchingLetterChanged(String character);
    }
}
