package com.veltezo.app.common.location;

/**
 * Callback for one location attempt; on failure the model argument is null, so implementations
 * must check isSuccess before reading it.
 */
public interface LocationListener {

    /**
     * @param isSuccess 是否定位成功
     * @param locationModel 定位结果，成功时有数据
     */
    void onLocationFinished(boolean isSuccess, LocationModel locationModel);
}
