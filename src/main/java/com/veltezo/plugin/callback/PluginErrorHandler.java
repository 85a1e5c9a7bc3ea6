/*
 * Single callback receiving an Activity, the thrown error and a message.
 */
package com.veltezo.plugin.callback;

import android.app.Activity;

/**
 * 错误回调
 */
public interface PluginErrorHandler {

    void handleError(Activity context, Throwable e, String errorMsg);

}
