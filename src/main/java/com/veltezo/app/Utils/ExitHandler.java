package com.veltezo.app.Utils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.veltezo.tnbt.library.R;

/**
 * Press back twice to leave: the first back press shows a hint, a second one within
 * {@link #EXIT_INTERVAL} ms confirms.
 */
public class ExitHandler {

    static final long EXIT_INTERVAL = 2000L;

    private final Activity mActivity;
    private long mLastBackTime;
    private boolean mPressedOnce;

    public ExitHandler(Activity activity) {
        mActivity = activity;
    }

    /**
     * @return true when this key press confirms the exit
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Only key-down counts, so a press's key-up is not taken as a second press; a null event
        // is treated as a press.
        if (keyCode != KeyEvent.KEYCODE_BACK || (event != null && event.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
        }
        // elapsedRealtime is used so a wall-clock change cannot confirm or spoil the exit.
        long now = SystemClock.elapsedRealtime();
        // A second press at exactly 2000 ms still confirms.
        if (mPressedOnce && now - mLastBackTime <= EXIT_INTERVAL) {
            // Reset so that after a confirmed exit the next press starts over with the hint.
            mPressedOnce = false;
            return true;
        }
        mPressedOnce = true;
        mLastBackTime = now;
        ToastUtils.showToast(mActivity, R.string.press_again_to_exit);
        return false;
    }
}
