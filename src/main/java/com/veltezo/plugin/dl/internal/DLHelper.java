/*
 * Starts a plugin activity by launching another instance of the calling host's Activity class,
 * with the plugin package and class name as extras. startPluginForResult resolves the class
 * through the host's class loader and rejects any class that does not implement PluginActivity. It
 * reports the outcome as a START_RESULT_* code instead of throwing.
 */
package com.veltezo.plugin.dl.internal;

import android.app.Activity;
import android.content.Intent;

import com.veltezo.plugin.callback.PluginErrorHandler;
import com.veltezo.plugin.dl.PluginActivity;
import com.veltezo.plugin.manager.PluginManager;

/**
 * 在宿主中启动插件Activity：再开一个宿主Activity，由它载入Intent里指明的插件类
 */
public class DLHelper {
    public static final int START_RESULT_SUCCESS = 0;
    public static final int START_RESULT_NO_CLASS = 1;
    public static final int START_RESULT_TYPE_ERROR = 2;

    /**
     * 新的宿主Activity从这两个extra读出要载入的插件
     */
    public static final String EXTRA_PLUGIN_PACKAGE = "dl.extra.package";
    public static final String EXTRA_PLUGIN_CLASS = "dl.extra.class";

    private final Class<? extends Activity> hostClass;

    private DLHelper(Class<? extends Activity> hostClass) {
        this.hostClass = hostClass;
    }

    public static DLHelper getHelper(Activity hostActivity) {
        // Keeps the caller's runtime class, so the new host is the same Activity subclass as the
        // one starting it.
        return new DLHelper(hostActivity.getClass());
    }

    /**
     * @param requestCode 小于0时不等待结果
     * @return START_RESULT_*
     */
    public int startPluginForResult(Activity hostActivity, DLIntent dlIntent, int requestCode) {
        Class<?> pluginClass;
        try {
            // false skips static initialisation; the class is loaded only to check its type.
            pluginClass = Class.forName(dlIntent.getPluginClass(), false, hostActivity.getClassLoader());
        } catch (ClassNotFoundException e) {
            PluginErrorHandler errorHandler = PluginManager.getInstance().getErrorHandler();
            if (errorHandler != null) {
                errorHandler.handleError(hostActivity, e, "plugin class not found: " + dlIntent.getPluginClass());
            }
            // Any registered error handler is told first; then nothing is started.
            return START_RESULT_NO_CLASS;
        }
        if (!PluginActivity.class.isAssignableFrom(pluginClass)) {
            return START_RESULT_TYPE_ERROR;
        }
        // Copies the caller's action, data and extras, then points the copy at the host class. The
        // plain copy loses DLIntent's fields, hence the two extras.
        Intent intent = new Intent(dlIntent);
        intent.setClass(hostActivity, hostClass);
        intent.putExtra(EXTRA_PLUGIN_PACKAGE, dlIntent.getPluginPackage());
        intent.putExtra(EXTRA_PLUGIN_CLASS, pluginClass.getName());
        if (requestCode < 0) {
            hostActivity.startActivity(intent);
        } else {
            hostActivity.startActivityForResult(intent, requestCode);
        }
        return START_RESULT_SUCCESS;
    }
}
