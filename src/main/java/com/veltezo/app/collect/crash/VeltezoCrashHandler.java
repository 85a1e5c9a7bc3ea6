/*
 * Singleton process-wide uncaught-exception handler. init copies settings from a Builder, switches
 * crash logging and installs itself as the default handler while keeping the previous one.
 * Uncaught crashes go through handleCrash, which logs and notifies the CrashCallback before the
 * process is killed; the sendExceptionLog overloads report caught exceptions the same way without
 * ending the process. Every report carries the class name last passed to switchCrashActivity.
 */
package com.veltezo.app.collect.crash;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class VeltezoCrashHandler implements VeltezoCrashHandlerListener, Thread.UncaughtExceptionHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static VeltezoCrashHandler instance = new VeltezoCrashHandler();
    /**
     * Default type for sendExceptionLog(Throwable), copied from the Builder, where it starts at 1.
     */
    private int crashType;
    private CrashCallback crashCallback;
    /**
     * Null until switchCrashActivity is first called, so earlier reports pass a null activity
     * name.
     */
    private String crashActivity;

    private VeltezoCrashHandler() {
    }

    public static VeltezoCrashHandler getInstance() {
        return instance;
    }

    /**
     * Collects settings for init; setters return the builder for chaining, and unset values stay
     * at crashType 1, no callback and logging off.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CrashCallback crashCallback;
        private int crashType = 1;
        private boolean logPrintable;

        public Builder setIsLogPrintable(boolean isLogPrintable) {
            this.logPrintable = isLogPrintable;
            return this;
        }

        public Builder setDefaultCrashType(int crashType) {
            this.crashType = crashType;
            return this;
        }

        public Builder setCrashCallback(CrashCallback crashCallback) {
            this.crashCallback = crashCallback;
            return this;
        }
    }

    @Override
    public void init(Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 364, new Class[]{Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        CrashLog.setEnabled(builder.logPrintable);
        CrashLog.logInfo("start to init Crash");

        crashType = builder.crashType;
        crashCallback = builder.crashCallback;

        // The previous handler must be read before replacing it, or this handler would end up
        // delegating to itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void switchCrashActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 365, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.crashActivity = context.getClass().getName();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (PatchProxy.proxy(new Object[]{thread, ex}, this, changeQuickRedirect, false, 366, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // handleCrash always runs first; the previous handler gets the crash only when handleCrash
        // returns false and one exists, otherwise the process is ended here.
        if (!handleCrash(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Waits one second before the kill; an interrupt only logs an error and the kill
                // still follows.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                CrashLog.logError("crash handler sleep error.");
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    @Override
    public void sendExceptionLog(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 367, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the crashType given to init.
        sendExceptionLog(t, crashType);
    }

    @Override
    public void sendExceptionLog(Throwable t, int crashType) {
        if (PatchProxy.proxy(new Object[]{t, new Integer(crashType)}, this, changeQuickRedirect, false, 368, new Class[]{Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Logs and reports without ending the process, unlike uncaughtException.
        CrashLog.logException(t);
        if (crashCallback != null) {
            crashCallback.onCrash(t, crashType, crashActivity);
        }
    }

    @Override
    public void sendExceptionLog(Throwable t, int crashType, String userTag) {
        if (PatchProxy.proxy(new Object[]{t, new Integer(crashType), userTag}, this, changeQuickRedirect, false, 369, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CrashLog.logException(t);
        if (crashCallback != null) {
            crashCallback.onCrash(t, crashType, userTag, crashActivity);
        }
    }

    /**
     * Returns true only when the exception was logged and the callback, if set, returned normally;
     * a null exception or a callback throwing an Exception gives false.
     */
    private boolean handleCrash(Throwable ex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, 370, new Class[]{Throwable.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ex == null) {
            CrashLog.logError("no exception.");
            return false;
        }

        try {
            CrashLog.logException(ex);
            if (crashCallback != null) {
                crashCallback.onCrash(ex, crashActivity);
            }
            return true;
        } catch (Exception e) {
            CrashLog.logException(e);
        }
        return false;
    }
}
