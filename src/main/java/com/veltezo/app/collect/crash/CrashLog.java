/*
 * Static logger for the crash code that writes to the Android log under one tag, but only after
 * setEnabled(true); by default nothing is printed.
 */
package com.veltezo.app.collect.crash;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashLog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared switch checked by all three log methods; the crash handler's init sets it from its
     * Builder.
     */
    private static boolean enabled = false;
    private static final String TAG = "VeltezoCrash";

    public static void setEnabled(boolean enable){
        enabled = enable;
    }

    public static void logInfo(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 371, new Class[]{String.class}, Void.TYPE).isSupported
                && enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void logError(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 372, new Class[]{String.class}, Void.TYPE).isSupported
                && enabled) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Prints the whole cause chain through stackTraceToString; a null throwable, like a disabled
     * log, prints nothing.
     */
    public static void logException(Throwable e) {
        if (!PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 373, new Class[]{Throwable.class}, Void.TYPE).isSupported
                && enabled && null != e) {
            Log.e(TAG, stackTraceToString(e));
        }
    }

    private static String stackTraceToString(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 374, new Class[]{Throwable.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Walks the cause chain so each nested cause adds its own trace; an exception wrapping
            // another yields both traces, the outer one first.
            Throwable cause = throwable;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            String stackTraces = sw.toString();
            // The text is already read out before the writer is closed.
            pw.close();
            return stackTraces;
        }
    }
}
