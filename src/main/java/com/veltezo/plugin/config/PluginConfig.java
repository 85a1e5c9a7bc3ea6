/*
 * Reads a private static plugin id; this class itself never assigns it.
 */
package com.veltezo.plugin.config;

public class PluginConfig {
    private static String pluginId;

    public static String getPluginId() {
        return pluginId;
    }
}
