/*
 * Receives the bind callbacks for the tracker's data-collect service and passes the result to one
 * registered IServiceConnectObserver. On connect, the raw binder is wrapped as
 * ITaTrackerProcessorPassData and delivered with true. On disconnect, the observer gets false and
 * null. Only one observer is held, so registering another replaces the first.
 */
package com.veltezo.tatracker.aidlservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tatracker.ITaTrackerProcessorPassData;

public class VeltezoDataCollectConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until registerObserver is called, and again after unRegisterObserver. Both callbacks
     * check it, so connection events that arrive with no observer are dropped.
     */
    private IServiceConnectObserver mIServiceConnectObserver;

    public void registerObserver(IServiceConnectObserver IServiceConnectObserver) {
        this.mIServiceConnectObserver = IServiceConnectObserver;
    }

    public void unRegisterObserver() {
        this.mIServiceConnectObserver = null;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        if (!PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 1750, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            ITaTrackerProcessorPassData asInterface = ITaTrackerProcessorPassData.Stub.asInterface(service);
            if (this.mIServiceConnectObserver != null) {
                this.mIServiceConnectObserver.onServiceConnect(true, asInterface);
            }
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        if (!PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 1751, new Class[]{ComponentName.class}, Void.TYPE).isSupported && this.mIServiceConnectObserver != null) {
            this.mIServiceConnectObserver.onServiceConnect(false, null);
        }
    }
}
