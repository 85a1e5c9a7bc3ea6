package com.veltezo.app.common.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.veltezo.tnbt.library.R;

/**
 * Counts down on a text view: while running the view shows the seconds left and cannot be
 * tapped; when the time is up it shows the retry text and can be tapped again.
 */
public class CountDownTimerView extends CountDownTimer {

    private final TextView mTextView;

    /**
     * @param millisInFuture    total time in ms
     * @param countDownInterval tick interval in ms
     */
    public CountDownTimerView(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set on every tick, so re-enabling the view elsewhere lasts only until the next tick.
        mTextView.setEnabled(false);
        // Rounded up, so a 120 s count starts at 120 and the last tick shows 1.
        long seconds = (millisUntilFinished + 999) / 1000;
        mTextView.setText(mTextView.getContext().getString(R.string.count_down_seconds, seconds));
    }

    @Override
    public void onFinish() {
        // CountDownTimer does not call onFinish on cancel(). A cancelled count therefore leaves
        // the view disabled with its last seconds text.
        mTextView.setEnabled(true);
        mTextView.setText(R.string.count_down_retry);
    }
}
