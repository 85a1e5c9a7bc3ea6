/*
 * Carries the plugin package and class as fields rather than as extras. DLHelper reads them and
 * puts them as extras into the Intent it actually starts.
 */
package com.veltezo.plugin.dl.internal;

import android.content.Intent;

/**
 * 启动插件Activity的Intent：指明插件的包名和要启动的类
 */
public class DLIntent extends Intent {

    private final String pluginPackage;
    private final String pluginClass;

    public DLIntent(String pluginPackage, String pluginClass) {
        this.pluginPackage = pluginPackage;
        this.pluginClass = pluginClass;
    }

    public String getPluginPackage() {
        return pluginPackage;
    }

    public String getPluginClass() {
        return pluginClass;
    }
}
