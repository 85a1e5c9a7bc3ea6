/*
 * Location hand-off object that extends TNBTBaseResponse and implements Serializable. Here lat and
 * lng are doubles, unlike the string coordinates in HotelPositionRequest, and unset numbers read
 * as 0.
 */
package com.veltezo.tnbt.rn.model;

import com.veltezo.tnbt.model.TNBTBaseResponse;

import java.io.Serializable;

/**
 * rn跳转到酒店城市列表
 */

public class RnHotelLocationTransInfo extends TNBTBaseResponse implements Serializable {

    public String address; //"地址"
    public String cityCode; //"城市code"
    public String cityName; // "城市name"
    public double lat; // "纬度"
    public double lng; // "经度"
    public int isDomestic; //"是否国内"
    public String cityPinYin; //"城市拼音缩写"
}
