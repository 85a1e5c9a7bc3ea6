package com.veltezo.plugin.callback;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.Window;

/**
 * 插件Activity生命周期回调
 */
public interface PluginActivityCallback {

    /**
     * 插件内Activity->onStart
     */
    void onActivityStart(Activity hostActivity, Class<?> plugin);

    /**
     * 插件内Activity->onWindowModeChanged
     */
    void onWindowModeChanged(boolean isInMultiWindowMode, Window window);

    /**
     * 插件内Activity->onConfigurationChanged
     */
    void onConfigurationChanged(Context context, Configuration newConfig);

    /**
     * 插件内Activity->onResume
     */
    void onActivityResume(Activity hostActivity, Class<?> plugin);

    /**
     * 插件内Activity->onPause
     */
    void onActivityPause(Activity hostActivity, Class<?> plugin);

    /**
     * 插件内Activity->onDestroy
     */
    void onActivityDestroy(Activity hostActivity, Class<?> plugin);

    /**
     * 插件内Activity->onStop
     */
    void onActivityStop(Activity hostActivity, Class<?> plugin);

    /**
     * 插件内Activity->onRequestPermissionsResult
     */
    void onRequestPermissionsResult(Activity hostActivity, int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults);

}
