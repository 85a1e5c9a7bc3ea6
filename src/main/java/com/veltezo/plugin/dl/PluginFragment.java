/*
 * Lets a plugin fragment be given the host Fragment that acts for it.
 */
package com.veltezo.plugin.dl;

import android.support.v4.app.Fragment;

/**
 * 插件Fragment：由宿主Fragment代为启动页面
 */
public interface PluginFragment {

    void setPluginDelegate(Fragment fragment);
}
