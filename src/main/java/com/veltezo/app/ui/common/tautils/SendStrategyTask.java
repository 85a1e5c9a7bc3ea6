/*
 * Runnable that, when run, has the TAManager singleton send up to SEND_COUNT queued items under
 * its batching rules.
 */
package com.veltezo.app.ui.common.tautils;

public class SendStrategyTask implements Runnable {
    final TATracker tracker;

    SendStrategyTask(TATracker mTATracker) {
        tracker = mTATracker;
    }

    @Override
    public void run() {
        TAManager.getTAManagerInstance().sendTaWithStrategy();
    }
}
