/*
 * Every level method, short or long name, forwards to the private log(priority, ...), which checks
 * the shared switch, builds the text with format, adds a stack trace for a trailing Throwable and
 * prints through Log.println.
 */
package com.veltezo.app.Utils;

import android.util.Log;

/**
 * The app's logger. Messages take "{}" placeholders, filled in order from the arguments; a
 * Throwable given as the last argument is logged with its stack trace.
 */
public final class LogUtils {

    /**
     * Volatile so that a change made on one thread is seen by logging calls on other threads;
     * while false every level method returns before any formatting.
     */
    private static volatile boolean sEnabled = true;

    private LogUtils() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void logInfo(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void log(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void logFormat(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    private static void log(int priority, String tag, String format, Object... args) {
        if (!sEnabled) {
            return;
        }
        Throwable throwable = null;
        // Only the last argument is checked, so a Throwable placed earlier appears only through
        // its toString in a placeholder.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            throwable = (Throwable) args[args.length - 1];
        }
        // The Throwable also counts as an ordinary argument here, so if a "{}" is left for it, its
        // toString fills that placeholder as well.
        String message = format(format, args);
        if (throwable != null) {
            message = message + '\n' + Log.getStackTraceString(throwable);
        }
        // A null tag is printed as "LogUtils".
        Log.println(priority, tag == null ? "LogUtils" : tag, message);
    }

    /**
     * Example: format("a {} b {}", 1) appends "a 1", stops because the arguments run out, and
     * keeps the rest as text, giving "a 1 b {}"; arguments beyond the placeholders are dropped,
     * and a null argument prints as "null".
     */
    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        // With no arguments the format is returned as is, so any "{}" in it stays in the text.
        if (args == null || args.length == 0) {
            return format;
        }
        StringBuilder builder = new StringBuilder();
        int argIndex = 0;
        int start = 0;
        int at;
        while ((at = format.indexOf("{}", start)) >= 0 && argIndex < args.length) {
            builder.append(format, start, at).append(args[argIndex++]);
            start = at + 2;
        }
        return builder.append(format.substring(start)).toString();
    }
}
