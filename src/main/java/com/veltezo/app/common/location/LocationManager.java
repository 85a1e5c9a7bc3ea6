package com.veltezo.app.common.location;

/**
 * Location source with a single listener slot; register replaces any earlier listener rather than
 * adding to it.
 */
public interface LocationManager {

    /**
     * 注册定位监听
     * 默认收到定位后不自动解注册
     * @see LocationManager#register(LocationListener, boolean)
     */
     void register(LocationListener listener);

    /**
     * 注册定位监听
     * @param autoUnregister   收到定位之后是否自动unregister
     */
     void register(LocationListener listener, boolean autoUnregister);

    /**
     * 停止定位并销毁定位客户端
     */
     void unregister();

    /**
     * 定位
     */
     void locate(LocationType locationType);
}
