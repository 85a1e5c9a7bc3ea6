/*
 * Tracks whether the app has gone to the background by listening to every activity's lifecycle
 * once registered on the Application. A pause marks a pending move to the background, a resume
 * clears it along with AppConfigLib.sIsAppInBackground, and a stop with the mark still set raises
 * that flag unless isBackgroundSuppressed is true.
 */
package com.veltezo.tnbt.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.veltezo.app.AppConfigLib;

/**
 * 前后台的监听和标记<br>
 */
@SuppressWarnings("deprecation")
public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = AppForegroundMonitor.class.getName();

    /**
     * While true, stops never mark the app as backgrounded, though resumes still clear the flag.
     */
    public static boolean isBackgroundSuppressed = false;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AppForegroundMonitor sInstance = null;
    private boolean mPendingBackground = false;

    private AppForegroundMonitor() {
    }

    public static AppForegroundMonitor getInstance() {
        if (sInstance == null) {
            synchronized (AppForegroundMonitor.class) {
                if (sInstance == null) {
                    sInstance = new AppForegroundMonitor();
                }
            }
        }
        return sInstance;
    }

    @SuppressWarnings("NewApi")
    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mPendingBackground = false;
        AppConfigLib.sIsAppInBackground = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mPendingBackground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // mPendingBackground is set on pause and cleared on resume, so this branch only fires when
        // no other activity resumed after the last pause.
        if (mPendingBackground && !AppForegroundMonitor.isBackgroundSuppressed) {
            AppConfigLib.sIsAppInBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
