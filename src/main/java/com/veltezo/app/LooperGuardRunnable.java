/*
 * Runs once as a main-looper message and keeps the main thread inside nested Looper.loop() calls,
 * so an exception thrown while handling a message is caught here instead of ending the thread. A
 * LooperQuitException, posted by closeActiveDefense, ends the guard. Other exceptions are logged
 * through the handler, or passed to the proxied crash handler when they repeat within a second or
 * come from ActivityThread.handleMessage. crashHandler.mTime carries the timing between catches.
 */
package com.veltezo.app;

import android.os.Looper;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LooperGuardRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VeltezoCrashHandler crashHandler;

    LooperGuardRunnable(VeltezoCrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // 在主线程反复进入Looper.loop()，捕获消息处理中抛出的异常，收到LooperQuitException时退出
        for (; ; ) {
            try {
                Looper.loop();
            } catch (Exception e) {
                if (e instanceof VeltezoCrashHandler.LooperQuitException) {
                    return;
                }
                // 1秒内连续异常时交给原crash处理器
                long currentTimeMs = SystemClock.elapsedRealtime();
                // mTime of 0 means no earlier exception; e.g. catches at 5000 ms and 5600 ms are
                // 600 ms apart, so the second is forwarded, and mTime is not moved, so the window
                // still counts from 5000.
                if (0 == crashHandler.mTime) {
                    crashHandler.mTime = currentTimeMs;
                } else if (currentTimeMs - crashHandler.mTime < 1000) {
                    VeltezoCrashHandler.mProxyCrashHandler.uncaughtException(Thread.currentThread(), e);
                } else {
                    crashHandler.mTime = currentTimeMs;
                }
                StackTraceElement[] trace = e.getStackTrace();
                for (StackTraceElement traceElement : trace) {
                    // An exception raised inside ActivityThread.handleMessage is handed to the
                    // proxied handler and the guard returns, leaving the loop for good.
                    if ("ActivityThread.java".equals(traceElement.getFileName()) && "handleMessage".equals(traceElement.getMethodName())) {
                        VeltezoCrashHandler.mProxyCrashHandler.uncaughtException(Thread.currentThread(), e);
                        return;
                    }
                }
                // Otherwise the exception is only logged with type 10000 and the for loop
                // re-enters Looper.loop().
                crashHandler.sendExceptionLog(e, 10000);
            }
        }
    }

}
