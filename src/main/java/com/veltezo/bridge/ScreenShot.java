/*
 * Implementations get an Activity and view through init, then toggle watching.
 */
package com.veltezo.bridge;

import android.app.Activity;
import android.view.View;

/**
 * 截屏消息通知
 */
public interface ScreenShot {
    void init(Activity activity, View contentView);

    void startWatch();

    void stopWatch();
}
