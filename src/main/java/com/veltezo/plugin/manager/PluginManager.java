/*
 * Process-wide holder for the plugin error handler and activity lifecycle callback, created by
 * init and read through getInstance. init must run first, and each later call replaces the
 * instance. Until init runs, getInstance throws PluginNotInitException.
 */
package com.veltezo.plugin.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.plugin.callback.PluginActivityCallback;
import com.veltezo.plugin.callback.PluginErrorHandler;
import com.veltezo.plugin.exception.PluginNotInitException;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PluginManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String TAG = PluginManager.class.getSimpleName();
    private static volatile PluginManager instance;
    private PluginErrorHandler errorHandler;
    private PluginActivityCallback lifecycleCallback;
    /**
     * Three fixed threads with an unbounded queue, so extra tasks wait instead of being rejected.
     */
    private final static Executor executor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static PluginManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1613,
                new Class[0], PluginManager.class);
        // A supported proxy result bypasses the init check entirely.
        if (proxyResult.isSupported) {
            return (PluginManager) proxyResult.result;
        }
        if (instance == null) {
            throw new PluginNotInitException();
        }
        return instance;
    }

    /**
     * 宿主启动时调用一次，之后getInstance才可用
     */
    public static synchronized PluginManager init(PluginErrorHandler errorHandler, PluginActivityCallback lifecycleCallback) {
        PluginManager manager = new PluginManager();
        manager.errorHandler = errorHandler;
        manager.lifecycleCallback = lifecycleCallback;
        // Written last, after both fields are set; the volatile write makes the finished manager
        // visible to unsynchronized getInstance callers.
        instance = manager;
        return manager;
    }

    public PluginErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public PluginActivityCallback getLifecycleCallback() {
        return lifecycleCallback;
    }
}
