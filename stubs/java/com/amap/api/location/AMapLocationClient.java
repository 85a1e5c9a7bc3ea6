/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (the SDK version
 * with updatePrivacyShow/updatePrivacyAgree is not served by any registry). Only the members the
 * app calls. The fix comes from Android's LocationManager, through the providers the option's
 * mode names; results are delivered on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the option's mode to the platform providers that are enabled, registers one listener on all
 * of them with a 2-second interval, and posts each fix or error code to the listener; each
 * startLocation first removes the earlier registration, and a once option unregisters on the first
 * fix. No address lookup is done, so callers get no address text.
 */
public class AMapLocationClient {

    static final int ERROR_PRIVACY_NOT_AGREED = 555;
    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_NO_PROVIDER = 13;

    private static final long UPDATE_INTERVAL_MS = 2000L;

    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private LocationListener mPlatformListener;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The app tells whether its privacy notice names this SDK and was shown.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    /**
     * The app tells whether the user agreed to the privacy notice; no location is taken before.
     */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        stopLocation();
        if (!sPrivacyShown || !sPrivacyAgreed) {
            deliverError(ERROR_PRIVACY_NOT_AGREED, "privacy notice not shown or not agreed");
            return;
        }
        final LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = providersFor(manager);
        if (providers.isEmpty()) {
            deliverError(ERROR_NO_PROVIDER, "no location provider is enabled");
            return;
        }
        final boolean once = mOption.isOnceLocation();
        mPlatformListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (once) {
                    stopLocation();
                }
                deliver(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, mPlatformListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopLocation();
            deliverError(ERROR_NO_PERMISSION, "no location permission: " + e.getMessage());
        }
    }

    public void stopLocation() {
        if (mPlatformListener != null) {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(mPlatformListener);
            mPlatformListener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private List<String> providersFor(LocationManager manager) {
        List<String> wanted = new ArrayList<>();
        switch (mOption.getLocationMode()) {
            case Battery_Saving:
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
            case Device_Sensors:
                wanted.add(LocationManager.GPS_PROVIDER);
                break;
            default:
                wanted.add(LocationManager.GPS_PROVIDER);
                wanted.add(LocationManager.NETWORK_PROVIDER);
                break;
        }
        List<String> enabled = new ArrayList<>();
        for (String provider : wanted) {
            if (manager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    private void deliverError(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setError(code, info);
        deliver(location);
    }

    private void deliver(final AMapLocation location) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener listener = mListener;
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
