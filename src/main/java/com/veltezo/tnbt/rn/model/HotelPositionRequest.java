/*
 * Carries a longitude and a latitude, both kept as strings rather than numbers.
 */
package com.veltezo.tnbt.rn.model;

/**
 * rn酒店地图页跳转对应城市（rn跳转到原生）
 */

public class HotelPositionRequest {

    public String lng;
    public String lat;

}
