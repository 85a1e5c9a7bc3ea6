/*
 * Delivers Android messages to a target that is held only weakly, so a queued message does not
 * keep the target reachable. Subclasses implement handle, which runs only while the target still
 * exists.
 */
package com.veltezo.app.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class TNHandler<T> extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<T> mTargets;

    public TNHandler(T target) {
        super();
        mTargets = new WeakReference<T>(target);
    }

    public TNHandler(T target, Looper looper) {
        super(looper);
        mTargets = new WeakReference<T>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 375, new Class[]{Message.class}, Void.TYPE).isSupported) {
            super.handleMessage(msg);
            // Once the target has been collected, get() returns null and the message is dropped
            // without calling handle.
            T target = mTargets.get();
            if (target != null) {
                handle(target, msg);
            }
        }
    }

    public abstract void handle(T activity, Message msg);
}
