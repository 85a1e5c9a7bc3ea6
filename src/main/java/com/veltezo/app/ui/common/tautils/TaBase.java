package com.veltezo.app.ui.common.tautils;

import android.content.Context;

import com.veltezo.tatracker.ITaTrackerProcessorPassData;
import com.veltezo.tatracker.eventtype.TaEventType;
import com.veltezo.tatracker.eventtype.TaNewEventType;

/**
 * TaBase
 */
public abstract class TaBase implements IBase {
    /**
     * Package-private, so only trackers in this package can extend it.
     */
    TaBase() {
    }

    abstract void saveJumpEi(String extra);

    abstract void onFragmentCreate(String activityName,
            String fragmentName,
            String process,
            String module,
            int fragmentId,
            long time);

    abstract void onScreenOnResume(String activityName,
            String fragmentName,
            String process,
            String module,
            long time);

    abstract void replaceCurrentScreen(String activityName,
            String fragmentName,
            String process,
            String module,
            boolean rnUi,
            long time);

    abstract void sendTaPageInfo(String pagePath, String vst);

    abstract void sendTaEventInfo(Context cxt, String eventPath, String fun, String vst);

    abstract void sendTaEvent(Context cxt, TaEventType taEventType, String extra, long taTrackerUseTime);

    abstract void sendNewTaEvent(Context cxt, boolean sendLast, TaNewEventType taNewEventType, long taTrackerUseTime,
            String... params);

    abstract void sendRnPageName(String activityName,
            String fragmentName,
            String process,
            String module,
            long time);

    abstract void sendRnModuleName(String bundleVersion, String bundleName, String ssToken);

    /**
     * Tells whether this tracker works through a service in another process.
     */
    abstract boolean isRemoteServiceMode();

    abstract String getJumpEi();

    /**
     * Default no-op service hooks; subclasses that use a remote service override them.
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
