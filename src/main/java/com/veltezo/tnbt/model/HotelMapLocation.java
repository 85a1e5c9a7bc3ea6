package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * @ClassName: HotelMapLocation
 */
public class HotelMapLocation implements Serializable {

	/** 起点纬度 */
    public double originLat;

    /** 起点经度 */
    public double originLng;

    /** 起点名称 */
    public String originName;

    /** 起点所在区域 */
    public String originRegion;

    /** 目的地纬度 */
    public double destLat;

    /** 目的地经度 */
    public double destLng;

    /** 目的地名称 */
    public String  destPoiName;

    /** 目的地所在区域 */
    public String destinationRegion;
}
