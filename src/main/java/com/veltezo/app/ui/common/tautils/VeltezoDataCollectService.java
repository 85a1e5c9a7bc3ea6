package com.veltezo.app.ui.common.tautils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tatracker.ITaTrackerProcessorPassData;
import com.veltezo.tatracker.eventtype.TaEventType;
import com.veltezo.tatracker.eventtype.TaNewEventType;

/**
 * Bound service that receives tracking calls over the ITaTrackerProcessorPassData AIDL interface
 * and forwards them to TATracker in this service's process.
 */
public class VeltezoDataCollectService extends Service {

    public static ChangeQuickRedirect changeQuickRedirect;
    private CollectBinder mCollectBinder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, changeQuickRedirect, false, 1212, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);

        return proxyResult.isSupported ? ((Integer)proxyResult.result).intValue() : super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1213, new Class[]{Intent.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        } else {
            super.onRebind(intent);
        }
    }

    @Override
    public void onDestroy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1214, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        } else {
            super.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1215, new Class[]{Intent.class}, IBinder.class);

        if (proxyResult.isSupported) {
            return (IBinder)proxyResult.result;
        } else {
            // One binder is created lazily and returned to every client that binds, so all clients
            // share a single stub.
            if (mCollectBinder == null) {
                mCollectBinder = new CollectBinder();
            }
            return mCollectBinder;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1216, new Class[]{Intent.class}, Boolean.TYPE);

        return proxyResult.isSupported ? ((Boolean)proxyResult.result).booleanValue() : super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1217, new Class[0], Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        } else {
            super.onCreate();
        }
    }

    /**
     * Each method runs on a binder thread, not the main thread, and may be entered by several
     * clients at once. TATracker's singleton receives the calls in whatever order they arrive.
     */
    final class CollectBinder extends ITaTrackerProcessorPassData.Stub {

        @Override
        public void onFragmentCreate(String pageSession, String currentScreenName, String lastScreenName, String dataTrackId, int inSideName, long screenTime) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageSession, currentScreenName, lastScreenName, dataTrackId, Integer.valueOf(inSideName), Long.valueOf(screenTime)}, this, changeQuickRedirect, false, 1218, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                // The AIDL interface passes inSideName as an int; only 1 counts as true, and any
                // other value becomes false.
                TATracker.getInstance().onScreenCreate(pageSession, currentScreenName, lastScreenName, dataTrackId, inSideName == 1, screenTime);
            }
        }

        @Override
        public void onScreenOnResume(String pageSession, String currentScreenName, String lastScreenName, String dataTrackId, long screenTime) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageSession, currentScreenName, lastScreenName, dataTrackId, Long.valueOf(screenTime)}, this, changeQuickRedirect, false, 1219, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                TATracker.getInstance().onScreenOnResume(pageSession, currentScreenName, lastScreenName, dataTrackId, screenTime);
            }
        }

        @Override
        public void replaceCurrentScreen(String pageSession, String currentScreenName, String lastScreenName, String dataTrackId, boolean inSideName, long screenTime) throws RemoteException {
            // Robust takes boolean arguments boxed as a Byte holding 1 or 0.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageSession, currentScreenName, lastScreenName, dataTrackId, Byte.valueOf(inSideName ? (byte)1 : 0), Long.valueOf(screenTime)}, this, changeQuickRedirect, false, 1220, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, Long.TYPE}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                TATracker.getInstance().replaceCurrentScreen(pageSession, currentScreenName, lastScreenName, dataTrackId, inSideName, screenTime);
            }
        }

        @Override
        public void sendTaPageInfo(String outSideName, String vu) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{outSideName, vu}, this, changeQuickRedirect, false, 1221, new Class[]{String.class, String.class}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                TATracker.getInstance().sendTaPageInfo(outSideName, vu);
            }
        }

        @Override
        public void sendTaEventInfo(String pageName, String pageSession, String eventTag) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageName, pageSession, eventTag}, this, changeQuickRedirect, false, 1222, new Class[]{String.class, String.class, String.class}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                // The application context of this service is passed in, not the caller's context,
                // because the caller lives in another process.
                TATracker.getInstance().sendTaEventInfo(getApplicationContext(), pageName, pageSession, eventTag);
            }
        }

        @Override
        public void sendTaEvent(int outSideName, String module, long vu) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{outSideName, module, vu}, this, changeQuickRedirect, false, 1223, new Class[]{Integer.TYPE, String.class, Long.TYPE}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                // vu is received but never passed on, so the event carries only the type mapped
                // from outSideName and the module.
                TATracker.sendTaEvent(getApplicationContext(), TaEventType.getType(outSideName), module);
            }
        }

        @Override
        public void sendNewTaEvent(int outSideName, String module, long vu, boolean isImportant) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{outSideName, module, vu, Byte.valueOf(isImportant ? (byte)1 : 0)}, this, changeQuickRedirect, false, 1224, new Class[]{Integer.TYPE, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            } else {
                // vu is not passed on here either. isImportant is forwarded to TATracker as is.
                TATracker.sendNewTaEvent(getApplicationContext(), isImportant, TaNewEventType.getType(outSideName), module);
            }
        }
    }
}
