package com.veltezo.app.ui.common.tautils;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.veltezo.tatracker.ITaTrackerProcessorPassData;
import com.veltezo.tatracker.aidlservice.VeltezoDataCollectConnection;
import com.veltezo.tatracker.eventtype.TaEventType;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tatracker.utils.BaseTaMappingUtils;
import com.veltezo.tatracker.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用远程服务的方式实现数据采集
 */
public class OtherTracker extends TaBase {

    /**
     * Pending calls in arrival order. They are drained by operateQueueListData, either on connect
     * or just before the next live call, so older events always go out before newer ones.
     */
    private List<Runnable> mAidlOperateList = new ArrayList<>();
    private VeltezoDataCollectConnection mConnection;
    private Context mContext;
    ITaTrackerProcessorPassData mITaTrackerProcessorPassData;
    /**
     * Set when a bind has been requested, and cleared only when onServiceConnect's posted task
     * runs. This stops repeated calls from starting more than one bind while the first is still
     * pending.
     */
    volatile boolean mIsBindRequestStart = false;

    OtherTracker(Context context){
        mContext = context;
    }

    @Override
    public void onFragmentCreate(final String rnInstanceHashCode, final String rnObjType, final String fragmentName,
                                 final String intDefault, final int fromPageType, final long fragmentStartTime) {
        // The queue is flushed first so that events buffered while disconnected are not overtaken
        // by this one.
        if (isConnect()) {
            operateQueueListData();
            fragmentOperate(rnInstanceHashCode, rnObjType, fragmentName, intDefault, fromPageType, fragmentStartTime);
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    fragmentOperate(rnInstanceHashCode, rnObjType, fragmentName, intDefault, fromPageType, fragmentStartTime);
                }
            });
        }
    }

    final void fragmentOperate(String rnInstanceHashCode, String rnObjType, String fragmentName, String intDefault,
                         int fromPageType, long fragmentStartTime) {
        // A RemoteException is only logged. The event is dropped, not re-queued.
        try {
            mITaTrackerProcessorPassData.onFragmentCreate(rnInstanceHashCode, rnObjType, fragmentName, intDefault, fromPageType, fragmentStartTime);
        } catch (RemoteException e) {
            Utils.log("RemoteException in OtherTracker#fragmentOperate");
        }
    }

    @Override
    public void onScreenOnResume(final String pageName, final String activityNameType, final String pageSession,
                                 final String activityNameReal, final long screenResumeTime) {
        if(isConnect()) {
            operateQueueListData();
            resumeOperate(pageName, activityNameType, pageSession, activityNameReal, screenResumeTime);
        }else{
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    resumeOperate(pageName, activityNameType, pageSession, activityNameReal, screenResumeTime);
                }
            });
        }
    }

    final void resumeOperate(String pageName, String activityNameType, String pageSession,
                       String activityNameReal, long screenResumeTime) {
        try {
            mITaTrackerProcessorPassData.onScreenOnResume(pageName, activityNameType, pageSession, activityNameReal, screenResumeTime);
        } catch (RemoteException e) {
            Utils.log("RemoteException in OtherTracker#resumeOperate");
        }
    }

    @Override
    public void replaceCurrentScreen(final String newPageName, final String newActivityType, final String newActivity,
                                     final String newFragmentName, final boolean isFuLi, final long timeDelta) {
        if (isConnect()) {
            operateQueueListData();
            replaceCurrentOperate(newPageName, newActivityType, newActivity, newFragmentName, isFuLi, timeDelta);
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    replaceCurrentOperate(newPageName, newActivityType, newActivity, newFragmentName, isFuLi, timeDelta);
                }
            });
        }
    }

    final void replaceCurrentOperate(String newPageName, String newActivityType, String newActivity,
                               String newFragmentName, boolean isFuLi, long timeDelta){
        try {
            mITaTrackerProcessorPassData.replaceCurrentScreen(newPageName, newActivityType, newActivity, newFragmentName,isFuLi, timeDelta);
        } catch (RemoteException e) {
            Utils.log("RemoteException in OtherTracker#replaceCurrentOperate");
        }
    }

    /**
     * Runs every queued call and then clears the list. Each queued call that throws a
     * RemoteException is logged and skipped, and the rest still run.
     */
    final void operateQueueListData() {
        if(mAidlOperateList.size() == 0)
            return;
        for (Runnable runnable : mAidlOperateList) {
            runnable.run();
        }
        mAidlOperateList.clear();
    }

    /**
     * With a live connection this forwards to the three-argument overload below. Otherwise that
     * same overload is captured in the queue for later.
     */
    @Override
    public void sendTaEvent(Context context, final TaEventType eventType, final String eventNameReal, final long timeDelta) {
        if (isConnect()) {
            operateQueueListData();
            sendTaEvent(eventType, eventNameReal, timeDelta);
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    sendTaEvent(eventType, eventNameReal, timeDelta);
                }
            });
        }
    }

    @Override
    void sendNewTaEvent(Context context, final boolean isEnd, final TaNewEventType eventType, final long timeDelta, final String... strings) {
        if (isConnect()) {
            operateQueueListData();
            sendNewTaEvent(eventType, isEnd, timeDelta, strings);
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    sendNewTaEvent(eventType, isEnd, timeDelta, strings);
                }
            });
        }
    }

    /**
     * The enum is passed across the binder as its int index, not as the enum value.
     */
    final void sendTaEvent(TaEventType eventType, String eventNameReal, long timeDelta){
        try {
            mITaTrackerProcessorPassData.sendTaEvent(eventType.getIndex(), eventNameReal, timeDelta);
        } catch (RemoteException e) {
            Utils.log("RemoteException in OtherTracker#sendTaEvent");
        }
    }

    /**
     * Unlike the other calls, this one inlines the remote call in both branches instead of using a
     * shared helper.
     */
    @Override
    public void sendTaPageInfo(final String pageInfo_16, final String pageInfo_17) {
        if (isConnect()) {
            operateQueueListData();
            try {
                mITaTrackerProcessorPassData.sendTaPageInfo(pageInfo_16, pageInfo_17);
            } catch (RemoteException e) {
                Utils.log("RemoteException in OtherTracker#sendTaPageInfo");
            }
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        mITaTrackerProcessorPassData.sendTaPageInfo(pageInfo_16, pageInfo_17);
                    } catch (RemoteException e) {
                        Utils.log("RemoteException in OtherTracker#sendTaPageInfo");
                    }
                }
            });
        }
    }

    @Override
    void sendTaEventInfo(Context context, final String eventInfo_21, final String eventInfo_22,
                    final String eventName) {
        if (isConnect()) {
            operateQueueListData();
            try {
                mITaTrackerProcessorPassData.sendTaEventInfo(eventInfo_21, eventInfo_22, eventName);
            } catch (RemoteException e) {
                Utils.log("RemoteException in OtherTracker#sendTaEventInfo");
            }
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        mITaTrackerProcessorPassData.sendTaEventInfo(eventInfo_21, eventInfo_22, eventName);
                    } catch (RemoteException e) {
                        Utils.log("RemoteException in OtherTracker#sendTaEventInfo");
                    }
                }
            });
        }
    }

    /**
     * Intentionally empty for the remote-service mode: these RN notifications are not forwarded.
     */
    @Override
    void sendRnPageName(final String rnObjType, final String pageName, final String pathName, final String eventName, final long timeDelta) {
    }

    @Override
    void sendRnModuleName(final String rnObjType, final String packageName, final String jsName) {
    }

    private void sendNewTaEvent(TaNewEventType eventType, boolean isEnd, long timeDelta, String... strings) {
        // The remote method takes a single string, so the varargs are assembled into one value
        // before sending.
        String eventInfos = BaseTaMappingUtils.assembleTaEventString(strings);
        try {
            mITaTrackerProcessorPassData.sendNewTaEvent(eventType.getIndex(), eventInfos, timeDelta, isEnd);
        } catch (RemoteException e) {
            Utils.log("RemoteException in OtherTracker#sendNewTaEvent");
        }
    }

    /**
     * This tracker keeps no local page or session state, so these accessors return an empty string
     * rather than null.
     */
    @Override
    public String getActivityScreenName() {
        return "";
    }

    @Override
    public String getMto() {
        return "";
    }

    @Override
    public String getMtoClassPath() {
        return "";
    }

    @Override
    public String getRnModuleInfo() {
        return "";
    }

    @Override
    public void resetRnModuleName() {}

    @Override
    public String getSession(Context context) {
        return "";
    }

    @Override
    public String setSession(Context context, long startTime) {
        return "";
    }

    @Override
    public void onServiceConnect(final boolean isConnect, final ITaTrackerProcessorPassData processorPassData) {
        super.onServiceConnect(isConnect, processorPassData);
        // Runs on the same handler that performs the bind, so the interface assignment and the
        // queue flush are ordered after the bind request.
        MappingAndPatchHandler.getInstance(OtherTracker.this).post(new Runnable() {
            @Override
            public void run() {
                mITaTrackerProcessorPassData = processorPassData;
                // On disconnect, or when the interface is null, the field is reset to null and the
                // queue is left untouched. Later calls keep queuing and, because the flag is
                // cleared below, can trigger a new bind.
                if(!isConnect || mITaTrackerProcessorPassData == null){
                    mITaTrackerProcessorPassData = null;
                }else{
                    operateQueueListData();
                }
                // Cleared in both outcomes, so a failed or lost connection can be retried by the
                // next tracking call.
                mIsBindRequestStart = false;
            }
        });
    }

    // Starts binding the remote service once if it is not connected yet
    private boolean isConnect(){
        boolean isConnect = (mITaTrackerProcessorPassData != null);
        // Only the first call made while disconnected posts a bind. Later calls just queue until
        // onServiceConnect clears the flag.
        if(!isConnect && !mIsBindRequestStart){
            mIsBindRequestStart = true;
            MappingAndPatchHandler.getInstance(OtherTracker.this).post(new Runnable() {
                @Override
                public void run() {
                    bindServiceConnection();
                }
            });
        }
        return isConnect;
    }

    @Override
    public void bindServiceConnection() {
        super.bindServiceConnection();
        mConnection = new VeltezoDataCollectConnection();
        mConnection.registerObserver(OtherTracker.this);
        // setPackage limits the explicit intent to this app's own package.
        Intent intent = new Intent(mContext, VeltezoDataCollectService.class);
        intent.setPackage(mContext.getPackageName());
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unBindServiceConnection() {
        super.unBindServiceConnection();
        if (mContext != null && mConnection != null) {
            // The interface is cleared first so that calls arriving after unbinding are queued. If
            // no bind is pending, they also start a new bind through isConnect.
            mITaTrackerProcessorPassData = null;
            mConnection.unRegisterObserver();
            // Guarded by the null check, so calling unBindServiceConnection twice, or before any
            // bind, does nothing beyond the super call.
            mContext.unbindService(mConnection);
            mConnection = null;
        }
    }

    @Override
    boolean isRemoteServiceMode() {
        return true;
    }

    @Override
    String getJumpEi() {
        return "";
    }

    @Override
    void saveJumpEi(String ei) {
    }
}
