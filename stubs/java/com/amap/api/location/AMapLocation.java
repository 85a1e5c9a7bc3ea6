/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation (the SDK version the
 * app needs is not served). A fix from Android's LocationManager plus an error code; the address
 * fields stay empty, as the platform fix carries none.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int mErrorCode;
    private String mErrorInfo = "success";
    /**
     * Never set in this stub, so these getters give null; the AMap SDK fills them.
     */
    private String mAddress;
    private String mCountry;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mStreet;
    private String mRoad;
    private String mPoiName;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    void setError(int errorCode, String errorInfo) {
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getRoad() {
        return mRoad;
    }

    public String getPoiName() {
        return mPoiName;
    }
}
