/*
 * Tracks whether the app is in the foreground from activity lifecycle events. When SEND_ON is set,
 * it flushes all pending TATracker messages as the app goes to the background. One shared instance
 * is built lazily by getInstance, and it must be registered as the application's lifecycle
 * callbacks for the flags to move. isForeground starts true, so the app counts as foreground until
 * the first qualifying stop.
 */
package com.veltezo.tatracker.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.tatracker.utils.Utils;

public final class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = ActivityLifecycleCallback.class.getSimpleName();
    private static ActivityLifecycleCallback mLifecycleCallback;
    private boolean isForeground = true;
    private boolean isPaused = false;

    private ActivityLifecycleCallback() {
    }

    public static ActivityLifecycleCallback getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1752, new Class[0], ActivityLifecycleCallback.class);
        if (result.isSupported) {
            return (ActivityLifecycleCallback) result.result;
        }
        // Checked twice: the outer test skips the lock once the instance exists, and the inner one
        // stops two racing threads from each building one. The lock is TATracker.class, not this
        // class.
        if (mLifecycleCallback == null) {
            synchronized (TATracker.class) {
                if (mLifecycleCallback == null) {
                    mLifecycleCallback = new ActivityLifecycleCallback();
                }
            }
        }
        return mLifecycleCallback;
    }

    public final boolean isAppForeground() {
        return this.isForeground;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        this.isForeground = true;
        this.isPaused = false;
    }

    public void onActivityPaused(Activity activity) {
        this.isPaused = true;
    }

    public void onActivityStopped(Activity activity) {
        // isPaused covers moves between activities. Pause A, then resume B (which resets isPaused
        // to false), then stop A leaves isForeground true. Only a stop with no resume after the
        // last pause marks the app as background.
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1753, new Class[]{Activity.class}, Void.TYPE).isSupported && this.isPaused) {
            this.isForeground = false;
            if (TAConfig.SEND_ON) {
                Utils.log("进入后台,立即发送");
                TATracker.getInstance().immediatelySendAllMessage();
            }
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
