/*
 * Receives crash reports, with or without a crash type and message, plus an activity name.
 */
package com.veltezo.app.collect.crash;

public interface CrashCallback {

    void onCrash(Throwable t, int crashType, String activity);

    void onCrash(Throwable t, int crashType, String message, String activity);

    void onCrash(Throwable t, String activity);
}
