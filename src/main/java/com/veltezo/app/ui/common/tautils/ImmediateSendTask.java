/*
 * Runnable that, when run, makes the TAManager singleton send queued ta data without waiting for a
 * full batch.
 */
package com.veltezo.app.ui.common.tautils;

public class ImmediateSendTask implements Runnable {
    final TATracker tracker;

    ImmediateSendTask(TATracker buildContext) {
        tracker = buildContext;
    }

    @Override
    public void run() {
        TAManager.getTAManagerInstance().immediatelySendAllMessage();
    }
}
