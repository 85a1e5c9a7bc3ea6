package com.veltezo.app.ui.common.tautils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.veltezo.tatracker.config.ActivityLifecycleCallback;
import com.veltezo.tatracker.config.ITaExtraInfoContext;
import com.veltezo.tatracker.config.TAConfig;
import com.veltezo.tatracker.config.TaExtraInfoContext;
import com.veltezo.tatracker.eventtype.TaEventType;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tatracker.network.SendFactory;
import com.veltezo.tatracker.network.SendTaInfoHandler;
import com.veltezo.tatracker.utils.Utils;

/**
 * TATracker
 */
public final class TATracker {

    private static TATracker mTaTracker;
    private static Context mContext;
    private static boolean mIsMainProcessor = true;
    private static TaBase mIBase;
    public static final String RN_NAME_INTENT = "ta_tracker_rn_page_name";

    /**
     * TATracker Constructor
     */
    private TATracker() {
        // getInstance throws until init has stored an application context.
        if (mContext == null) {
            throw new NullPointerException("you must init()");
        }
        // The tracker implementation is fixed at first getInstance and depends on the process flag
        // set by init.
        mIBase = mIsMainProcessor ? new MainTracker(mContext) : new OtherTracker(mContext);
    }

    /**
     * Only the first call with a non-null context has effect; later calls keep the first process
     * flag and do not register the lifecycle callback again.
     */
    public static void init(Application application, String processName) {
        if (mContext == null) {
            if (application == null) {
                throw new NullPointerException("application can not be null,init fail");
            }
            mContext = application.getApplicationContext();
            // Decides between the main-process tracker and the other-process tracker built in the
            // constructor.
            mIsMainProcessor = Utils.isProcessTn(processName);
            Utils.log(processName + " 是否运行在主进程 " + mIsMainProcessor);
            application.registerActivityLifecycleCallbacks(ActivityLifecycleCallback.getInstance());
        }
    }

    public static TATracker getInstance() {
        if (mTaTracker == null) {
            synchronized (TATracker.class) {
                if (mTaTracker == null) {
                    mTaTracker = new TATracker();
                }
            }
        }
        return mTaTracker;
    }

    /**
     * <p>Sets the factory used to send requests
     *
     * @param send SendFactory
     */
    public static void setRequestProxy(SendFactory send) {
        SendTaInfoHandler.getInstance().setSendFactory(send);
    }

    public static void initExtraInfo(ITaExtraInfoContext extraInfo) {
        TaExtraInfoContext.init(extraInfo);
    }

    public final void onScreenCreate(Activity activity, TaMappingInterface iMappingTable, Bundle savedInstanceState,
            Intent intent) {
        this.onScreenCreate(activity, null, iMappingTable, savedInstanceState, intent);
    }

    /**
     * Record page creation
     *
     * @param activity       activity object
     * @param fragment       fragment object, may be null
     * @param iMappingTable  mapping table
     * @param savedInstance  savedInstance data
     * @param intent         intent data when click entrance
     */
    public final void onScreenCreate(Activity activity, Fragment fragment, TaMappingInterface iMappingTable,
            Bundle savedInstance, Intent intent) {
        // Calls without an activity or mapping table are dropped; a null fragment is recorded as
        // an empty name.
        if (activity != null && iMappingTable != null) {
            String activityName = activity.getClass().getName();
            String fragmentName = fragment == null ? "" : fragment.getClass().getName();
            onScreenCreate(activity, iMappingTable, activityName, fragmentName, savedInstance, intent);
        }
    }

    public void onScreenCreate(Activity activity,
            TaMappingInterface iMappingTable, String activityName, String fragmentName, Bundle savedInstance,
            Intent intent) {
        // mIBase is set only once getInstance has run, so the static methods here receive null if
        // called before any instance exists.
        MappingAndPatchHandler.getInstance(mIBase)
                .onScreenCreate(activity, activityName, fragmentName, iMappingTable, savedInstance, intent);
    }

    public final void onScreenCreate(String pageHashCode, String activityName, String fragmentName, String screenTag,
            boolean isKilled, long happenTime) {
        MappingAndPatchHandler.getInstance(mIBase)
                .onScreenCreate(pageHashCode, activityName, fragmentName, screenTag, isKilled, happenTime);
    }

    /**
     * onScreenOnResume method call <br/>
     *
     * @param activity       activity object
     * @param iMappingTable  mapping table
     * @param intent         intent object
     */
    public final void onScreenOnResume(Activity activity, TaMappingInterface iMappingTable, Intent intent) {
        this.onScreenOnResume(activity, null, iMappingTable, intent);
    }

    /**
     * onScreenOnResume method call <br/>
     *
     * @param activity       activity object
     * @param fragment       fragment object, may be null
     * @param iMappingTable  mapping table
     * @param intent         intent object
     */
    public final void onScreenOnResume(Activity activity, Fragment fragment, TaMappingInterface iMappingTable,
            Intent intent) {
        MappingAndPatchHandler.getInstance(mIBase).onScreenOnResume(activity, fragment, iMappingTable, intent);
    }

    public final void onScreenOnResume(
            String pageHashCode,
            String activityName,
            String fragmentName,
            String screenTag,
            long happenTime) {
        MappingAndPatchHandler.getInstance(mIBase)
                .onScreenOnResume(pageHashCode, activityName, fragmentName, screenTag, happenTime);
    }

    /**
     * replace current screen<br/>
     *
     * @param activity       activity object
     * @param activityName   activity class name
     * @param fragmentName   fragment class name, may be null
     * @param iMappingTable  mapping table
     * @param intent         intent object
     */
    public final void replaceCurrentScreen(
            Activity activity,
            String activityName,
            String fragmentName,
            TaMappingInterface iMappingTable,
            Intent intent) {
        this.replaceCurrentScreen(activity, activityName, fragmentName, iMappingTable, false, intent);
    }

    /**
     * replace current screen<br>
     *
     * @param activity      activity
     * @param activityName  activity class name
     * @param fragmentName  fragment class name, may be null
     * @param iMappingTable mapping table
     * @param changeFu      whether the current visit becomes the from page
     * @param intent        intent object
     */
    public final void replaceCurrentScreen(
            Activity activity,
            String activityName,
            String fragmentName,
            TaMappingInterface iMappingTable,
            boolean changeFu,
            Intent intent) {
        MappingAndPatchHandler.getInstance(mIBase)
                .replaceCurrentScreen(activity, activityName, fragmentName, iMappingTable, changeFu, intent);
    }

    public final void replaceCurrentScreen(String pageHashCode, String activityName, String fragmentName,
            String screenTag, boolean changeFu, long happenTime) {
        MappingAndPatchHandler.getInstance(mIBase)
                .replaceCurrentScreen(pageHashCode, activityName, fragmentName, screenTag, changeFu, happenTime);
    }

    /**
     * send page type info <br/>
     *
     * @param fromPage  from page; when empty the tracked from page is used
     * @param visitPage visited page
     */
    public final void sendTaPageInfo(String fromPage, String visitPage) {
        MappingAndPatchHandler.getInstance(mIBase).sendTaPageInfo(fromPage, visitPage);
    }

    /**
     * SEND TA EVENT INFORMATION
     *
     * @param context   activity
     * @param fromPage  from page
     * @param visitPage visited page
     * @param eventInfo event info
     */
    public final void sendTaEventInfo(Context context, String fromPage, String visitPage, String eventInfo) {
        MappingAndPatchHandler.getInstance(mIBase).sendTaEventInfo(context, fromPage, visitPage, eventInfo);
    }

    /**
     * Record user activity data
     *
     * @param context   context
     * @param eventType event type
     * @param extra     extra data
     */
    public static void sendTaEvent(Context context, TaEventType eventType, String extra) {
        MappingAndPatchHandler.getInstance(mIBase).sendTaEvent(context, eventType, extra);
    }

    /**
     * Record a new-style ta event
     *
     * @param taNewEventType event type
     * @param params         extra params
     */
    public static void sendNewTaEvent(Context cxt, TaNewEventType taNewEventType, String... params) {
        // This overload always passes false as needSaveJump.
        MappingAndPatchHandler.getInstance(mIBase).sendNewTaEvent(cxt, false, taNewEventType, params);
    }

    /**
     * Record a new-style ta event
     *
     * @param needSaveJump   whether the event is kept as the jump info for the next page
     * @param taNewEventType event type
     * @param params         extra params
     */
    public static void sendNewTaEvent(Context cxt, boolean needSaveJump, TaNewEventType taNewEventType, String... params) {
        MappingAndPatchHandler.getInstance(mIBase).sendNewTaEvent(cxt, needSaveJump, taNewEventType, params);
    }

    /**
     * Send ta information with the send strategy
     */
    public final void sendMessageContinue() {
        // Does nothing when sending is switched off or before a tracker exists; the work runs as a
        // posted task, not on the caller's thread.
        if (!TAConfig.SEND_ON) {
            return;
        }

        if (mIBase == null) {
            return;
        }
        // The posted task sends only when SEND_COUNT items are queued or an immediate send is
        // pending.
        MappingAndPatchHandler.getInstance(mIBase).post(new SendStrategyTask(this));
    }

    /**
     * Send queued ta data immediately
     */
    public final void immediatelySendAllMessage() {
        if (!TAConfig.SEND_ON) {
            return;
        }
        if (mIBase == null) {
            return;
        }
        // The posted task sends whatever is queued, up to SEND_COUNT items, even if fewer are
        // waiting.
        MappingAndPatchHandler.getInstance(mIBase).post(new ImmediateSendTask(this));
    }

    /**
     * 记录 rn 页面名
     *
     * @param activity     activity页面
     * @param intent       原生跳转rn携带过来的数据
     * @param mappingTable TaMappingInterface
     * @param rnBundle     rn 页面名字
     */
    public final void sendRnPageName(@NonNull Activity activity, @NonNull Intent intent,
             TaMappingInterface mappingTable, String rnBundle) {
        MappingAndPatchHandler.getInstance(mIBase).sendRnPageName(activity, null, intent, mappingTable, rnBundle);
    }

    /**
     * 记录 rn 页面名
     *
     * @param activity     activity页面
     * @param fragmentName fragmentName
     * @param intent       原生跳转rn携带过来的数据
     * @param mappingTable TaMappingInterface
     * @param rnBundle     rn 页面名字
     */
    public final void sendRnPageName(@NonNull Activity activity, String fragmentName, @NonNull Intent intent,
            TaMappingInterface mappingTable, String rnBundle) {
        MappingAndPatchHandler.getInstance(mIBase)
                .sendRnPageName(activity, fragmentName, intent, mappingTable, rnBundle);
    }

    /**
     * 记录 rn 模块名字
     *
     * @param activity    activity页面
     * @param module      rn 模块名字
     * @param moduleParam 模块参数
     */
    public final void sendRnModuleName(@NonNull Activity activity, String module, String moduleParam) {
        MappingAndPatchHandler.getInstance(mIBase).sendRnModuleName(activity, module, moduleParam);
    }

    /**
     * 保存h5与原生之间交互的数据
     *
     * @param jumpEi 跳转位置信息
     */
    public static void saveH5PositionInfo(String jumpEi) {
        MappingAndPatchHandler.getInstance(mIBase).saveH5Position(jumpEi);
    }

    /**
     * @param context Context
     * @return get current screen name
     */
    public static String getActivityScreenName(Context context) {
        // These getters return an empty string until a tracker exists.
        return mIBase == null ? "" : mIBase.getActivityScreenName();
    }

    public static String getSession(Context context) {
        return mIBase == null ? "" : mIBase.getSession(context.getApplicationContext());
    }

    public void setSession(Context context) {
        if (mIBase != null) {
            // Session is set with a time of 0.
            mIBase.setSession(context.getApplicationContext(), 0L);
        }
    }

    public static String getMto() {
        return mIBase == null ? "" : mIBase.getMto();
    }

    public static String getMtoClassPath() {
        return mIBase == null ? "" : mIBase.getMtoClassPath();
    }

    public static String getRnModuleInfo() {
        return mIBase == null ? "" : mIBase.getRnModuleInfo();
    }

    public static String getJumpInfo() {
        return mIBase == null ? "" : mIBase.getJumpEi();
    }
}
