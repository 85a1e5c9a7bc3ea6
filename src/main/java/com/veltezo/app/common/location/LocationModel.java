/*
 * Holds one location result as public fields, filled either from a positioning fix or from a
 * reverse-geocode lookup; any field the source does not supply stays null, or 0.0 for the
 * coordinates. toString formats every field for logging.
 */
package com.veltezo.app.common.location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LocationModel {

    public double latitude;    // 纬度
    public double longitude;   // 经度
    public String address;     // 地址描述
    public String country;     // 国家信息
    public String province;    // 省信息
    public String city;        // 城市信息
    public String district;    // 城区信息
    public String street;      // 街道信息
    public String road;        // 道路信息
    public String poi;         // 获取当前定位点的POI信息

    @Override
    public String toString() {
        // A loaded patch may supply the string instead; otherwise null fields appear as the text
        // null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 476, new Class[0], String.class);
        if (!proxyResult.isSupported) {
            return "LocationModel{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    ", address='" + address + '\'' +
                    ", country='" + country + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    ", street='" + street + '\'' +
                    ", road='" + road + '\'' +
                    ", poi='" + poi + '\'' +
                    '}';
        }
        return (String) proxyResult.result;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
