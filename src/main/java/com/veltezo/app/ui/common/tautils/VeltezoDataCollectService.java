/*
 * Runs an Android bound service whose binder implements the ITaTrackerProcessorPassData AIDL stub,
 * so other components, including ones in another process, can hand screen lifecycle, page and
 * event data to TATracker. A client binds, receives the single lazily created CollectBinder, and
 * each call on it unpacks its arguments and forwards them to TATracker. The service's own
 * lifecycle overrides do nothing beyond calling the Service superclass. Every method first asks
 * PatchProxy and, when the result is supported, returns that result or returns early instead of
 * running its own body.
 */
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

public class VeltezoDataCollectService extends Service {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first onBind and returned for every later bind, so all clients of this
     * service instance share one binder.
     */
    private CollectBinder mCollectBinder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, changeQuickRedirect, false, 1212, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);

        // Without a redirect the restart mode is whatever the Service superclass returns.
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
            if (mCollectBinder == null) {
                mCollectBinder = new CollectBinder();
            }
            return mCollectBinder;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1216, new Class[]{Intent.class}, Boolean.TYPE);

        // Returning the superclass value keeps its default, under which onRebind is not called for
        // later binds.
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
     * Each method maps one AIDL call onto TATracker: screen and page calls go to the shared
     * TATracker instance, and typed events go to static methods that also take the service's
     * application context.
     */
    final class CollectBinder extends ITaTrackerProcessorPassData.Stub {

        @Override
        public void onFragmentCreate(String pageHashCode, String activityName, String fragmentName, String screenTag, int isKilled, long happenTime) throws RemoteException {
            // The int and long are boxed because the proxy takes its arguments as an Object array.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageHashCode, activityName, fragmentName, screenTag, Integer.valueOf(isKilled), Long.valueOf(happenTime)}, this, changeQuickRedirect, false, 1218, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                // The AIDL interface passes isKilled as an int; only 1 counts as true, and any
                // other value becomes false.
                TATracker.getInstance().onScreenCreate(pageHashCode, activityName, fragmentName, screenTag, isKilled == 1, happenTime);
            }
        }

        @Override
        public void onScreenOnResume(String pageHashCode, String activityName, String fragmentName, String screenTag, long happenTime) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageHashCode, activityName, fragmentName, screenTag, Long.valueOf(happenTime)}, this, changeQuickRedirect, false, 1219, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                // There is no isKilled flag here, unlike onFragmentCreate; the resume is forwarded
                // with its time unchanged.
                TATracker.getInstance().onScreenOnResume(pageHashCode, activityName, fragmentName, screenTag, happenTime);
            }
        }

        @Override
        public void replaceCurrentScreen(String pageHashCode, String activityName, String fragmentName, String screenTag, boolean changeFu, long happenTime) throws RemoteException {
            // The boolean is passed to the proxy as a Byte of 1 or 0, while the declared type in
            // the Class array stays Boolean.TYPE.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageHashCode, activityName, fragmentName, screenTag, Byte.valueOf(changeFu ? (byte)1 : 0), Long.valueOf(happenTime)}, this, changeQuickRedirect, false, 1220, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, Long.TYPE}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                // changeFu is forwarded unchanged to the shared tracker instance.
                TATracker.getInstance().replaceCurrentScreen(pageHashCode, activityName, fragmentName, screenTag, changeFu, happenTime);
            }
        }

        @Override
        public void sendTaPageInfo(String fromPage, String visitPage) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fromPage, visitPage}, this, changeQuickRedirect, false, 1221, new Class[]{String.class, String.class}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                // The page call passes no context, while sendTaEventInfo below also passes the
                // service's application context.
                TATracker.getInstance().sendTaPageInfo(fromPage, visitPage);
            }
        }

        @Override
        public void sendTaEventInfo(String fromPage, String visitPage, String eventInfo) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fromPage, visitPage, eventInfo}, this, changeQuickRedirect, false, 1222, new Class[]{String.class, String.class, String.class}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                // getApplicationContext resolves to the enclosing service through the inner
                // class's outer reference.
                TATracker.getInstance().sendTaEventInfo(getApplicationContext(), fromPage, visitPage, eventInfo);
            }
        }

        @Override
        public void sendTaEvent(int eventId, String extra, long happenTime) throws RemoteException {
            // Here the int and long are autoboxed into the array instead of being wrapped with
            // valueOf as in the methods above.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventId, extra, happenTime}, this, changeQuickRedirect, false, 1223, new Class[]{Integer.TYPE, String.class, Long.TYPE}, Void.TYPE);

            if (proxyResult.isSupported) {
                return;
            } else {
                // happenTime is received but never passed on, so the event carries only the type
                // mapped from eventId and the extra.
                TATracker.sendTaEvent(getApplicationContext(), TaEventType.getType(eventId), extra);
            }
        }

        @Override
        public void sendNewTaEvent(int eventId, String joinedParams, long happenTime, boolean needSaveJump) throws RemoteException {
            // needSaveJump is boxed as a Byte of 1 or 0, matching replaceCurrentScreen.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventId, joinedParams, happenTime, Byte.valueOf(needSaveJump ? (byte)1 : 0)}, this, changeQuickRedirect, false, 1224, new Class[]{Integer.TYPE, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            } else {
                // happenTime is not passed on here either. needSaveJump is forwarded to TATracker
                // as is.
                TATracker.sendNewTaEvent(getApplicationContext(), needSaveJump, TaNewEventType.getType(eventId), joinedParams);
            }
        }
    }
}
