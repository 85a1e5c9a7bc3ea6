/*
 * Request for the current location; fromClick reads as false when unset.
 */
package com.veltezo.tnbt.rn.model;

/**
 * 获取地理位置
 */

public class LocationRequest {

    public String useType;//获取地理位置用户使用场景
    public boolean fromClick;

}
