package com.veltezo.tatracker.aidlservice;

import com.veltezo.tatracker.ITaTrackerProcessorPassData;

/**
 * Told when the tracker's collect service is bound or lost, and asked to bind or unbind it.
 */
public interface IServiceConnectObserver {

    /**
     * Called both when the service is bound and when it is lost. isConnect tells which.
     */
    void onServiceConnect(boolean isConnect, ITaTrackerProcessorPassData processorPassData);

    void bindServiceConnection();

    void unBindServiceConnection();
}
