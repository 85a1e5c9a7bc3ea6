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

    public final void onScreenCreate(String activityName, String fragmentName, String process, String module,
            boolean rnUi, long timeStamp) {
        MappingAndPatchHandler.getInstance(mIBase)
                .onScreenCreate(activityName, fragmentName, process, module, rnUi, timeStamp);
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
            String activityName,
            String fragmentName,
            String process,
            String module,
            long timeStamp) {
        MappingAndPatchHandler.getInstance(mIBase)
                .onScreenOnResume(activityName, fragmentName, process, module, timeStamp);
    }

    /**
     * replace current screen<br/>
     *
     * @param activity       activity object
     * @param tab            current screen name
     * @param module         module name
     * @param iMappingTable  mapping table
     * @param intent         intent object
     */
    public final void replaceCurrentScreen(
            Activity activity,
            String tab,
            String module,
            TaMappingInterface iMappingTable,
            Intent intent) {
        // The tab and module arguments are passed in swapped order to the overload below, whose
        // parameter order is module then tab.
        this.replaceCurrentScreen(activity, tab, module, iMappingTable, false, intent);
    }

    /**
     * replace current screen<br>
     *
     * @param activity      activity
     * @param module        module
     * @param tab           tab
     * @param iMappingTable mapping table
     * @param packageNow    package now
     * @param intent        intent object
     */
    public final void replaceCurrentScreen(
            Activity activity,
            String module,
            String tab,
            TaMappingInterface iMappingTable,
            boolean packageNow,
            Intent intent) {
        MappingAndPatchHandler.getInstance(mIBase)
                .replaceCurrentScreen(activity, module, tab, iMappingTable, packageNow, intent);
    }

    public final void replaceCurrentScreen(String activityName, String process, String module,
            String page_type, boolean rn_ui, long startTimeStamp) {
        MappingAndPatchHandler.getInstance(mIBase)
                .replaceCurrentScreen(activityName, process, module, page_type, rn_ui, startTimeStamp);
    }

    /**
     * send page type info <br/>
     *
     * @param pageType  screen name. like tab_home
     * @param jsonExtra extra data
     */
    public final void sendTaPageInfo(String pageType, String jsonExtra) {
        MappingAndPatchHandler.getInstance(mIBase).sendTaPageInfo(pageType, jsonExtra);
    }

    /**
     * SEND TA EVENT INFORMATION
     *
     * @param context activity
     * @param event   event path
     * @param btnName btn name
     * @param vst     vst
     */
    public final void sendTaEventInfo(Context context, String event, String btnName, String vst) {
        MappingAndPatchHandler.getInstance(mIBase).sendTaEventInfo(context, event, btnName, vst);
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
        // This overload always passes false as the send flag.
        MappingAndPatchHandler.getInstance(mIBase).sendNewTaEvent(cxt, false, taNewEventType, params);
    }

    /**
     * Record a new-style ta event
     *
     * @param needSend       send flag
     * @param taNewEventType event type
     * @param params         extra params
     */
    public static void sendNewTaEvent(Context cxt, boolean needSend, TaNewEventType taNewEventType, String... params) {
        MappingAndPatchHandler.getInstance(mIBase).sendNewTaEvent(cxt, needSend, taNewEventType, params);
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
