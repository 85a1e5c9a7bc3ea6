/*
 * Posted to the main looper by closeActiveDefense, it throws the handler's LooperQuitException,
 * which LooperGuardRunnable treats as its signal to stop re-entering Looper.loop() and return.
 */
package com.veltezo.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CrashTriggerRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VeltezoCrashHandler crashHandler;

    CrashTriggerRunnable(VeltezoCrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // LooperQuitException is an inner class, so it is created through a handler instance.
        throw crashHandler.new LooperQuitException();
    }

}
