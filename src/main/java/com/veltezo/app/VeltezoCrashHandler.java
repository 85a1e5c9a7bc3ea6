/*
 * Singleton that forwards crash setup and exception reports to the collect-module handler of the
 * same simple name, held in the static mProxyCrashHandler. When init runs with logging off, it
 * also starts active defense: a LooperGuardRunnable posted to the main looper traps exceptions
 * there, and closeActiveDefense posts a CrashTriggerRunnable whose LooperQuitException ends that
 * guard. sInstalled, changed only inside the synchronized open and close methods, makes repeated
 * open calls post a single guard until close runs. Each method first asks PatchProxy whether a
 * patch handles the call.
 */
package com.veltezo.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.collect.crash.CrashCallback;
import com.veltezo.app.collect.crash.VeltezoCrashHandlerListener;

/**
 * 统一处理异常crash，转发给采集模块的处理器，并可在主线程Looper上开启主动防御
 */
public final class VeltezoCrashHandler implements VeltezoCrashHandlerListener {
    private static final int ACTIVE_DEFENSE = 10000;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean sInstalled = false;
    /**
     * Created at class initialization, so the constructor fills mProxyCrashHandler as soon as this
     * class is first used.
     */
    private static VeltezoCrashHandler sInstance = new VeltezoCrashHandler();
    /**
     * Must stay without an initializer: static initializers run in order, and one here would
     * overwrite the value the constructor set for sInstance just above.
     */
    static com.veltezo.app.collect.crash.VeltezoCrashHandler mProxyCrashHandler;
    private RnCrashCallback mRnCrash;
    /**
     * Elapsed-realtime milliseconds of the exception that opened LooperGuardRunnable's one-second
     * window; 0 means none yet.
     */
    long mTime = 0;

    private VeltezoCrashHandler() {
        mProxyCrashHandler = com.veltezo.app.collect.crash.VeltezoCrashHandler.getInstance();
    }

    public void registerRnCrash(RnCrashCallback rnCrash) {
        mRnCrash = rnCrash;
    }

    public interface RnCrashCallback {
        void onRnCrash();
    }

    public static VeltezoCrashHandler getInstance() {
        return sInstance;
    }

    public void init(boolean isLogPrintable, CrashCallback crashCallback) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        if (!PatchProxy.proxy(new Object[]{new Byte(isLogPrintable ? (byte) 1 : (byte) 0), crashCallback}, this,
                changeQuickRedirect, false, 89,
                new Class[]{boolean.class, CrashCallback.class}, Void.TYPE).isSupported) {
            // Default crash type 2 and the given callback go on a collect-module builder, which
            // init(Builder) then hands to the proxied handler.
            com.veltezo.app.collect.crash.VeltezoCrashHandler.Builder builder = new com.veltezo.app.collect.crash.VeltezoCrashHandler.Builder().setIsLogPrintable(isLogPrintable).setDefaultCrashType(
                            2).setCrashCallback(crashCallback);
            init(builder);
            // With isLogPrintable true no guard is posted.
            if (!isLogPrintable) {
                openActiveDefense();
            }
        }
    }

    private synchronized void openActiveDefense() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90,
                new Class[0], Void.TYPE).isSupported && !sInstalled) {
            // Set before posting, under the same lock, so a second call sees true and posts
            // nothing.
            sInstalled = true;
            // The guard runs as a main-looper message and nests Looper.loop() inside itself.
            new Handler(Looper.getMainLooper()).post(new LooperGuardRunnable(this));
        }
    }

    public synchronized void closeActiveDefense() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91,
                new Class[0], Void.TYPE).isSupported && sInstalled) {
            sInstalled = false;
            // The trigger's exception is thrown inside the guard's nested Looper.loop(), where the
            // guard catches it and returns.
            new Handler(Looper.getMainLooper()).post(new CrashTriggerRunnable(this));
        }
    }

    @Override
    public void init(com.veltezo.app.collect.crash.VeltezoCrashHandler.Builder builder) {
        if (!PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 92,
                new Class[]{com.veltezo.app.collect.crash.VeltezoCrashHandler.Builder.class}, Void.TYPE).isSupported) {
            mProxyCrashHandler.init(builder);
        }
    }

    @Override
    public void switchCrashActivity(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 93,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            mProxyCrashHandler.switchCrashActivity(context);
        }
    }

    @Override
    public void sendExceptionLog(Throwable throwable) {
        if (!PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect,
                false, 94, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            mProxyCrashHandler.sendExceptionLog(throwable);
        }
    }

    @Override
    public void sendExceptionLog(Throwable throwable, int type) {
        if (!PatchProxy.proxy(new Object[]{throwable, type}, this, changeQuickRedirect,
                false, 95,
                new Class[]{Throwable.class, int.class}, Void.TYPE).isSupported) {
            mProxyCrashHandler.sendExceptionLog(throwable, type);
        }
    }

    @Override
    public void sendExceptionLog(Throwable throwable, int type, String message) {
        if (!PatchProxy.proxy(new Object[]{throwable, new Integer(type), message}, this, changeQuickRedirect, false, 96,
                new Class[]{Throwable.class, int.class, String.class}, Void.TYPE).isSupported) {
            mProxyCrashHandler.sendExceptionLog(throwable, type, message);
        }
    }

    public void sendRnExceptionLog(Throwable ex) {
        if (!PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, 97,
                new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            // In debug builds the RN error is rethrown as a new RuntimeException carrying only its
            // message; otherwise the callback runs first, then the report.
            if (AppConfigLib.isDEBUG()) {
                throw new RuntimeException("Debug-RN-log:" + ex.getMessage());
            } else {
                // The callback is optional; registerRnCrash replaces any earlier one.
                if (mRnCrash != null) {
                    mRnCrash.onRnCrash();
                }
                mProxyCrashHandler.sendExceptionLog(ex);
            }
        }
    }

    /**
     * A non-static inner class, so instances are created through a handler instance;
     * LooperGuardRunnable treats it as its stop signal.
     */
    final class LooperQuitException extends RuntimeException {

    }
}
