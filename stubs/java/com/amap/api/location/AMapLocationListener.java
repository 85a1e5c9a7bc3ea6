/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener (the SDK
 * version with updatePrivacyShow/updatePrivacyAgree is not served by any registry). Only the
 * members the app calls.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
