package com.veltezo.app.common.net.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that invokes a callback with a typed response.
 *
 */
public abstract class CallbackRunnable implements Runnable {
    /**
     * Robust patch hook, as in the other classes of this package.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected final BaseEnqueueCallback callback;

    /**
     * Package-private, so subclasses are created inside this package only.
     */
    CallbackRunnable(BaseEnqueueCallback callback) {
        this.callback = callback;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 621, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 621, new Class[0], Void.TYPE);
            return;
        }
        // run() only delegates, so that the patch guard wraps every executeRun implementation.
        executeRun();
    }

    /** Called to invoke the callback with a typed response. */
    @SuppressWarnings("unchecked")
    public abstract  void executeRun();
}
