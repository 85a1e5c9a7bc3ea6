/*
 * Routes page-lifecycle and tracking events to a remote processor handle instead of handling them
 * in this process. Each event method first calls isConnect(). If the handle is set, it replays any
 * pending calls and then calls the processor directly. If not, it wraps the call in a Runnable and
 * appends it to a pending list. isConnect() also posts one bind request to MappingAndPatchHandler,
 * and onServiceConnect stores the handle on that handler and drains the list. The getters return
 * empty strings, and the RN hooks and saveJumpEi do nothing in this mode.
 */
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
     * Calls recorded while the processor handle is null. They are replayed in insertion order by
     * operateQueueListData and cleared afterwards. The list is filled by event callers and drained
     * by the onServiceConnect runnable.
     */
    private List<Runnable> mAidlOperateList = new ArrayList<>();
    private VeltezoDataCollectConnection mConnection;
    private Context mContext;
    /**
     * Remote processor handle. Null means not connected, and this null check is the whole test in
     * isConnect.
     */
    ITaTrackerProcessorPassData mITaTrackerProcessorPassData;
    /**
     * Set when a bind has been posted and reset in the onServiceConnect runnable. Repeated
     * isConnect calls while waiting therefore post at most one bind. It is volatile because
     * callers read it and the handler thread writes it.
     */
    volatile boolean mIsBindRequestStart = false;

    /**
     * The context is kept for bindService and unbindService in the connection methods.
     */
    OtherTracker(Context context){
        mContext = context;
    }

    @Override
    public void onFragmentCreate(final String pageHashCode, final String activityName, final String fragmentName,
                                 final String screenTag, final int isKilled, final long happenTime) {
        // Draining first keeps the order: events queued before the connection reach the processor
        // ahead of this one.
        if (isConnect()) {
            operateQueueListData();
            fragmentOperate(pageHashCode, activityName, fragmentName, screenTag, isKilled, happenTime);
        } else {
            // The parameters are final so the Runnable can capture them and pass them to
            // fragmentOperate later.
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    fragmentOperate(pageHashCode, activityName, fragmentName, screenTag, isKilled, happenTime);
                }
            });
        }
    }

    final void fragmentOperate(String pageHashCode, String activityName, String fragmentName, String screenTag,
                         int isKilled, long happenTime) {
        try {
            // RemoteException is logged and swallowed, so a failed call is dropped rather than
            // queued again.
            mITaTrackerProcessorPassData.onFragmentCreate(pageHashCode, activityName, fragmentName, screenTag, isKilled, happenTime);
        } catch (RemoteException e) {
            Utils.log("RemoteException in OtherTracker#fragmentOperate");
        }
    }

    @Override
    public void onScreenOnResume(final String pageHashCode, final String activityName, final String fragmentName,
                                 final String screenTag, final long happenTime) {
        if(isConnect()) {
            operateQueueListData();
            resumeOperate(pageHashCode, activityName, fragmentName, screenTag, happenTime);
        }else{
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    resumeOperate(pageHashCode, activityName, fragmentName, screenTag, happenTime);
                }
            });
        }
    }

    final void resumeOperate(String pageHashCode, String activityName, String fragmentName,
                       String screenTag, long happenTime) {
        try {
            mITaTrackerProcessorPassData.onScreenOnResume(pageHashCode, activityName, fragmentName, screenTag, happenTime);
        } catch (RemoteException e) {
            Utils.log("RemoteException in OtherTracker#resumeOperate");
        }
    }

    @Override
    public void replaceCurrentScreen(final String pageHashCode, final String activityName, final String fragmentName,
                                     final String screenTag, final boolean changeFu, final long happenTime) {
        if (isConnect()) {
            operateQueueListData();
            replaceCurrentOperate(pageHashCode, activityName, fragmentName, screenTag, changeFu, happenTime);
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    replaceCurrentOperate(pageHashCode, activityName, fragmentName, screenTag, changeFu, happenTime);
                }
            });
        }
    }

    final void replaceCurrentOperate(String pageHashCode, String activityName, String fragmentName,
                               String screenTag, boolean changeFu, long happenTime){
        try {
            mITaTrackerProcessorPassData.replaceCurrentScreen(pageHashCode, activityName, fragmentName, screenTag,changeFu, happenTime);
        } catch (RemoteException e) {
            Utils.log("RemoteException in OtherTracker#replaceCurrentOperate");
        }
    }

    /**
     * The empty check returns early. Otherwise each queued call runs in order, and the list is
     * cleared only after all have run.
     */
    final void operateQueueListData() {
        if(mAidlOperateList.size() == 0)
            return;
        for (Runnable runnable : mAidlOperateList) {
            runnable.run();
        }
        mAidlOperateList.clear();
    }

    @Override
    public void sendTaEvent(Context context, final TaEventType eventType, final String extra, final long happenTime) {
        if (isConnect()) {
            operateQueueListData();
            // This calls the three-argument overload, not this method recursively. The Context
            // argument is not forwarded.
            sendTaEvent(eventType, extra, happenTime);
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    sendTaEvent(eventType, extra, happenTime);
                }
            });
        }
    }

    @Override
    void sendNewTaEvent(Context context, final boolean needSaveJump, final TaNewEventType eventType, final long happenTime, final String... params) {
        if (isConnect()) {
            operateQueueListData();
            // This calls the private overload, whose parameter order puts eventType before
            // needSaveJump. The Context argument is not forwarded.
            sendNewTaEvent(eventType, needSaveJump, happenTime, params);
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    sendNewTaEvent(eventType, needSaveJump, happenTime, params);
                }
            });
        }
    }

    final void sendTaEvent(TaEventType eventType, String extra, long happenTime){
        try {
            // Only the event type's index crosses the interface, not the enum value.
            mITaTrackerProcessorPassData.sendTaEvent(eventType.getIndex(), extra, happenTime);
        } catch (RemoteException e) {
            Utils.log("RemoteException in OtherTracker#sendTaEvent");
        }
    }

    @Override
    public void sendTaPageInfo(final String fromPage, final String visitPage) {
        if (isConnect()) {
            operateQueueListData();
            try {
                // The call is inline rather than in a helper, so the queued Runnable below repeats
                // the same try/catch.
                mITaTrackerProcessorPassData.sendTaPageInfo(fromPage, visitPage);
            } catch (RemoteException e) {
                Utils.log("RemoteException in OtherTracker#sendTaPageInfo");
            }
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        mITaTrackerProcessorPassData.sendTaPageInfo(fromPage, visitPage);
                    } catch (RemoteException e) {
                        Utils.log("RemoteException in OtherTracker#sendTaPageInfo");
                    }
                }
            });
        }
    }

    @Override
    void sendTaEventInfo(Context context, final String fromPage, final String visitPage,
                    final String eventInfo) {
        if (isConnect()) {
            operateQueueListData();
            try {
                mITaTrackerProcessorPassData.sendTaEventInfo(fromPage, visitPage, eventInfo);
            } catch (RemoteException e) {
                Utils.log("RemoteException in OtherTracker#sendTaEventInfo");
            }
        } else {
            mAidlOperateList.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        mITaTrackerProcessorPassData.sendTaEventInfo(fromPage, visitPage, eventInfo);
                    } catch (RemoteException e) {
                        Utils.log("RemoteException in OtherTracker#sendTaEventInfo");
                    }
                }
            });
        }
    }

    /**
     * Does nothing in this mode: the call is neither forwarded nor queued.
     */
    @Override
    void sendRnPageName(final String pageHashCode, final String activityName, final String fragmentName, final String screenTag, final long happenTime) {
    }

    @Override
    void sendRnModuleName(final String rnObjType, final String packageName, final String jsName) {
    }

    private void sendNewTaEvent(TaNewEventType eventType, boolean needSaveJump, long happenTime, String... params) {
        // The varargs are joined into one string by BaseTaMappingUtils, because the remote
        // sendNewTaEvent takes a single string parameter.
        String joinedParams = BaseTaMappingUtils.assembleTaEventString(params);
        try {
            mITaTrackerProcessorPassData.sendNewTaEvent(eventType.getIndex(), joinedParams, happenTime, needSaveJump);
        } catch (RemoteException e) {
            Utils.log("RemoteException in OtherTracker#sendNewTaEvent");
        }
    }

    /**
     * Like the getters below, this returns an empty string, so callers get no screen, RN, session
     * or jump data from this tracker.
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
    public String setSession(Context context, long sessionTime) {
        return "";
    }

    @Override
    public void onServiceConnect(final boolean isConnect, final ITaTrackerProcessorPassData processorPassData) {
        // super runs first. The handle update is then posted to MappingAndPatchHandler, the same
        // handler that runs bindServiceConnection from isConnect.
        super.onServiceConnect(isConnect, processorPassData);
        MappingAndPatchHandler.getInstance(OtherTracker.this).post(new Runnable() {
            @Override
            public void run() {
                mITaTrackerProcessorPassData = processorPassData;
                // On a disconnect or a null handle, the handle stays null. The next event is then
                // queued and isConnect posts a fresh bind. On success, the backlog is replayed
                // here.
                if(!isConnect || mITaTrackerProcessorPassData == null){
                    mITaTrackerProcessorPassData = null;
                }else{
                    operateQueueListData();
                }
                // Reset in both branches, so a bind can be attempted again after a failed or lost
                // connection.
                mIsBindRequestStart = false;
            }
        });
    }

    // Starts binding the remote service once if it is not connected yet
    private boolean isConnect(){
        // Example: on the first call with no handle, isConnect is false and the flag is false. The
        // flag is set, a bind is posted and false is returned, so the caller queues. A second call
        // before the callback sees the flag set and just returns false.
        boolean isConnect = (mITaTrackerProcessorPassData != null);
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
        // Each bind creates a new connection object and registers this tracker as its observer.
        mConnection = new VeltezoDataCollectConnection();
        mConnection.registerObserver(OtherTracker.this);
        // The intent names VeltezoDataCollectService explicitly and restricts it to this app's own
        // package name.
        Intent intent = new Intent(mContext, VeltezoDataCollectService.class);
        intent.setPackage(mContext.getPackageName());
        // BIND_AUTO_CREATE creates the service if it is not already running.
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unBindServiceConnection() {
        super.unBindServiceConnection();
        // The guard means unbinding without a prior bind, or twice, does nothing. The handle is
        // nulled first, so later events queue instead of using the old handle.
        if (mContext != null && mConnection != null) {
            mITaTrackerProcessorPassData = null;
            mConnection.unRegisterObserver();
            mContext.unbindService(mConnection);
            mConnection = null;
        }
    }

    @Override
    boolean isRemoteServiceMode() {
        // Always true for this tracker.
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
