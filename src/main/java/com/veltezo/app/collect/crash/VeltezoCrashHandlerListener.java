/*
 * Set up once with init, then record an activity name and report caught exceptions with an
 * optional type and tag.
 */
package com.veltezo.app.collect.crash;

import android.content.Context;

/**
 * Entry points for crash handling, used by VeltezoCrashHandler.
 */
public interface VeltezoCrashHandlerListener {
    void init(VeltezoCrashHandler.Builder builder);

    void switchCrashActivity(Context context);

    void sendExceptionLog(Throwable t);

    void sendExceptionLog(Throwable t, int crashType);

    void sendExceptionLog(Throwable t, int crashType, String userTag);
}
