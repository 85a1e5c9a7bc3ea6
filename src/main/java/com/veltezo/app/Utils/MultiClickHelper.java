/*
 * Counts clicks that arrive within intervalMillis of the previous one and calls the listener once
 * a run reaches maxClicks, then starts a new run. A slower click begins a new run at one.
 */
package com.veltezo.app.Utils;

import android.os.SystemClock;
import android.view.View;

import com.veltezo.app.common.nativetopbar.NativeTopBar;

/**
 * 处理单击后多击的事件
 *
 */
public final class MultiClickHelper implements View.OnClickListener {
    // 上次点击的时间
    long lastClickTime;
    // 点击的次数
    int clickCount;
    // 连续点击的最大间隔
    final long intervalMillis;
    // 触发事件的最大次数
    final int maxClicks;
    // 触发事件的回调
    final NativeTopBar.OnMultiClickListener listener;

    MultiClickHelper(long intervalMillis, int maxClicks, NativeTopBar.OnMultiClickListener listener) {
        this.intervalMillis = intervalMillis;
        this.maxClicks = maxClicks;
        this.listener = listener;
        this.clickCount = 0;
        this.lastClickTime = 0;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // With intervalMillis 500 and maxClicks 3, clicks at 0, 300 and 600 ms give counts 1, 2
        // and 3 and fire the listener; a click 700 ms later restarts the count at 1.
        if (now - lastClickTime < intervalMillis) {
            clickCount++;
        } else {
            clickCount = 0;
            ++clickCount;
        }
        lastClickTime = now;
        if (clickCount >= maxClicks) {
            clickCount = 0;
            listener.multiClick();
        }
    }
}
