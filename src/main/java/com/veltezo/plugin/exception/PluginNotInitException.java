/*
 * Unchecked error that PluginManager.getInstance throws when init has not run.
 */
package com.veltezo.plugin.exception;

public class PluginNotInitException extends RuntimeException {
    public PluginNotInitException() {
        super("plugin manager not init.");
    }
}
