/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClientOption (the SDK
 * version the app needs is not served). Only the members the app calls.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** Network (cell and Wi-Fi) only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors,
        /** GPS and network, whichever answers first. */
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP,
        HTTPS
    }

    private static AMapLocationProtocol sLocationProtocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    /**
     * Ignored here; the AMap SDK makes a first high-accuracy fix wait for GPS.
     */
    private boolean mGpsFirst;
    private boolean mOnceLocation;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        sLocationProtocol = protocol;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return mLocationMode;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        mGpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }
}
