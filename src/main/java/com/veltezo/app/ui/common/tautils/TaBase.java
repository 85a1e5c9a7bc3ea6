/*
 * Abstract base for the per-process trackers: TATracker holds a MainTracker or OtherTracker in a
 * TaBase field, chosen by whether init ran in the main process. The package-private abstract
 * methods are the page, event and RN recording operations each subclass implements, and the
 * service-connection callbacks default to nothing.
 */
package com.veltezo.app.ui.common.tautils;

import android.content.Context;

import com.veltezo.tatracker.ITaTrackerProcessorPassData;
import com.veltezo.tatracker.eventtype.TaEventType;
import com.veltezo.tatracker.eventtype.TaNewEventType;

/**
 * TaBase
 */
public abstract class TaBase implements IBase {
    TaBase() {
    }

    abstract void saveJumpEi(String extra);

    /**
     * isKilled is an int here, unlike the boolean that TATracker.onScreenCreate takes.
     */
    abstract void onFragmentCreate(String pageHashCode,
            String activityName,
            String fragmentName,
            String screenTag,
            int isKilled,
            long happenTime);

    abstract void onScreenOnResume(String pageHashCode,
            String activityName,
            String fragmentName,
            String screenTag,
            long happenTime);

    /**
     * changeFu matches TATracker.replaceCurrentScreen, where it marks whether the current visit
     * becomes the from page.
     */
    abstract void replaceCurrentScreen(String pageHashCode,
            String activityName,
            String fragmentName,
            String screenTag,
            boolean changeFu,
            long happenTime);

    abstract void sendTaPageInfo(String fromPage, String visitPage);

    abstract void sendTaEventInfo(Context cxt, String fromPage, String visitPage, String eventInfo);

    abstract void sendTaEvent(Context cxt, TaEventType taEventType, String extra, long happenTime);

    /**
     * The TATracker overload without a needSaveJump argument passes false.
     */
    abstract void sendNewTaEvent(Context cxt, boolean needSaveJump, TaNewEventType taNewEventType, long happenTime,
            String... params);

    abstract void sendRnPageName(String pageHashCode,
            String activityName,
            String fragmentName,
            String screenTag,
            long happenTime);

    abstract void sendRnModuleName(String bundleVersion, String bundleName, String ssToken);

    abstract boolean isRemoteServiceMode();

    abstract String getJumpEi();

    /**
     * Empty default, so a subclass overrides these callbacks only if it uses a service connection.
     */
    @Override
    public void onServiceConnect(boolean isConnect, ITaTrackerProcessorPassData iTaTrackerProcessorPassData) {

    }

    @Override
    public void bindServiceConnection() {
    }

    @Override
    public void unBindServiceConnection() {
    }
}
