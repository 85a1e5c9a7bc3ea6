/*
 * Wraps the AMap location client to deliver one-shot position fixes to a single registered
 * LocationListener, and records each outcome in AppConfigLib. locate sets the client up for the
 * requested LocationType and starts it, unless a cached earlier success exists, in which case the
 * listener gets that model at once. The client calls back onLocationChanged, which builds a
 * LocationModel, updates the global coordinates and the success and abroad flags, then notifies
 * the listener. When AppConfigLib's test coordinates are set, the fix is replaced by the test
 * point and resolved through reverse geocoding, which reports via onRegeocodeSearched.
 */
package com.veltezo.app.common.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.tnbt.library.R;

public class LocationManagerGaode
        implements AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener, LocationManager {

    /**
     * Hot-patch hook read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, a loaded patch has handled it and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built from LocationManager, not this class, so log lines appear under the tag
     * "LocationManager".
     */
    private final String TAG = LocationManager.class.getSimpleName();

    /**
     * Static, so the last successful real fix is shared by all instances and survives unregister;
     * only the non-test branch of onLocationChanged writes it and nothing here clears it.
     */
    private static LocationModel mLocationModel;
    private AMapLocationClient mLocationClient;
    /**
     * Created lazily in locate and dropped together with the client in unregister.
     */
    private AMapLocationClientOption mLocationOption = null;
    private Context mContext;
    /**
     * When true, onLocationChanged destroys the client before reporting, so the next locate builds
     * a fresh one.
     */
    private boolean mAutoUnregisterAfterLocation;
    private LocationListener mLocationListener; //注册的定位监听
    /**
     * 1 when the latest successful model names a foreign country, else 0; handed to
     * AppConfigLib.setCurrentCityIsAbroad.
     */
    private int mIsAboard = 0;

    public LocationManagerGaode(Context context) {
        // Keeps the application context, so neither this manager nor the SDK clients it creates
        // hold the possibly shorter-lived context passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * @param locationListener 注册定位监听
     */
    @Override
    public void register(LocationListener locationListener) {
        if (PatchProxy.proxy(new Object[]{locationListener}, this, changeQuickRedirect, false, 468, new Class[]{LocationListener.class}, Void.TYPE).isSupported) return;
        // Defaults to keeping the client alive after the first fix.
        register(locationListener, false);
    }

    /**
     * @param locationListener 注册定位监听
     * @param autoUnregister   收到定位之后是否自动unregister
     */
    @Override
    public void register(LocationListener locationListener, boolean autoUnregister) {
        // Only one listener is kept, so a later register replaces the earlier one; unregister does
        // not clear it.
        mLocationListener = locationListener;
        mAutoUnregisterAfterLocation = autoUnregister;
    }

    /**
     * 停止定位并销毁定位客户端
     */
    @Override
    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 469, new Class[0], Void.TYPE).isSupported) return;
        // With no client this does nothing, so repeated calls are harmless.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端
            // Clearing both makes the next locate recreate the client and its option from scratch.
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * 定位
     *
     * @param locationType
     */
    @Override
    public void locate(LocationType locationType) {
        if (!PatchProxy.proxy(new Object[]{locationType}, this, changeQuickRedirect, false, 470, new Class[]{LocationType.class}, Void.TYPE).isSupported) {
            try {
                // Client and option persist across calls until unregister, so repeated locate
                // calls reuse them and only the mode and flags are reapplied.
                if (mLocationClient == null) {
                    mLocationClient = new AMapLocationClient(mContext);
                }
                if (mLocationOption == null) {
                    mLocationOption = new AMapLocationClientOption();
                }
                // This setter is static, so it is not tied to this client instance.
                AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
                // A null locationType makes this switch throw NullPointerException; the catch
                // below only logs it, so nothing starts and the listener is not called.
                switch (locationType) {
                    // NETWORK_ONLY maps to battery-saving mode, GPS_ONLY to device sensors with
                    // GPS first, MULTY to high accuracy.
                    case NETWORK_ONLY:
                        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                        break;
                    case GPS_ONLY:
                        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                        mLocationOption.setGpsFirst(true);
                        break;
                    case MULTY:
                        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        break;
                }
                //设置只定位一次
                mLocationOption.setOnceLocation(true);
                // Options must be applied before startLocation; with once-location set, the client
                // reports a single fix per start.
                mLocationClient.setLocationOption(mLocationOption);
                //设置定位监听
                mLocationClient.setLocationListener(this);
                // Once any real fix has been cached, each later locate with a listener answers
                // synchronously from the cache and starts no new positioning; with no listener
                // registered, positioning starts anyway.
                if (mLocationModel != null && mLocationListener != null) {
                    mLocationListener.onLocationFinished(true, mLocationModel);
                } else {
                    mLocationClient.startLocation();
                }
            } catch (Exception e) {
                // Setup failures are only logged; the listener gets no failure callback.
                LogUtils.error(TAG, "LocationManagerGaode locate error: ", e);
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (PatchProxy.proxy(new Object[]{amapLocation}, this, changeQuickRedirect, false, 471, new Class[]{AMapLocation.class}, Void.TYPE).isSupported) return;
        // Destroys the client before reporting, but the listener field is kept, so the result
        // below is still delivered.
        if (mAutoUnregisterAfterLocation) {
            unregister();
        }
        // With no listener the fix is dropped entirely: globals, flags and the cache stay
        // unchanged.
        if (mLocationListener != null) {
            // A failed attempt arrives as a location with a non-zero error code and no fix.
            if (amapLocation == null || amapLocation.getErrorCode() != 0) {
                // Clears only the success flag; a model cached from an earlier success stays and
                // is still served by locate.
                setLocationFailInfo();
                mLocationListener.onLocationFinished(false, null);
                LogUtils.info(TAG, "onLocationChanged----> fail loc is null");
            } else {
                LocationModel locationModel = new LocationModel();
                // -1.0 in either test field means test mode is off; when both are set, the real
                // fix is ignored.
                if (AppConfigLib.sLatTest != -1.0 && AppConfigLib.sLngTest != -1.0) {
                    // 测试代码
                    // 修改经纬度
                    AppConfigLib.sLat = AppConfigLib.sLatTest;
                    // sLat and sLng are written directly so onRegeocodeSearched can read them
                    // back. The listener is not called on this path until that lookup finishes,
                    // and mLocationModel is not updated.
                    AppConfigLib.sLng = AppConfigLib.sLngTest;
                    locationModel.latitude = AppConfigLib.sLatTest;
                    locationModel.longitude = AppConfigLib.sLngTest;
                    getAddress(new LatLonPoint(AppConfigLib.sLatTest, AppConfigLib.sLngTest));
                } else {
                    //测试代码结束
                    AppConfigLib.setLatitude(amapLocation.getLatitude());
                    AppConfigLib.setLongitude(amapLocation.getLongitude());

                    locationModel.latitude = amapLocation.getLatitude();
                    locationModel.longitude = amapLocation.getLongitude();
                    locationModel.address = amapLocation.getAddress();
                    locationModel.country = amapLocation.getCountry();//国家信息
                    locationModel.province = amapLocation.getProvince();//省信息
                    locationModel.city = amapLocation.getCity();//城市信息
                    locationModel.district = amapLocation.getDistrict();//城区信息
                    locationModel.street = amapLocation.getStreet();//街道信息
                    locationModel.road = amapLocation.getRoad();
                    locationModel.poi = amapLocation.getPoiName();//获取当前定位点的POI信息
                    // Flags are updated before caching and notifying, so the listener already sees
                    // current AppConfigLib state.
                    setLocationSuccessInfo(locationModel);
                    mLocationModel = locationModel;
                    mLocationListener.onLocationFinished(true, locationModel);
                }
                LogUtils.info(TAG, "onLocationChanged---->{}", locationModel.toString());
            }
            // Runs for both success and failure, but only logs error text when the error code is
            // non-zero.
            sendLocationEvent(amapLocation);
        }

    }

    private void setLocationSuccessInfo(LocationModel locationModel) {
        if (PatchProxy.proxy(new Object[]{locationModel}, this, changeQuickRedirect, false, 472, new Class[]{LocationModel.class}, Void.TYPE).isSupported) return;
        AppConfigLib.sIsLocatedSuccess = true;
        // 是否在国外
        mIsAboard = !TextUtils.isEmpty(locationModel.country)
                && !mContext.getString(R.string.china_lib).equals(locationModel.country) ? 1 : 0;
        // Example: country empty gives 0, country equal to the china_lib string gives 0, any other
        // non-empty country gives 1.
        if (TextUtils.isEmpty(locationModel.country)) {
            // 未获取到国家名称, 默认在国内
            mIsAboard = 0;
        }
        AppConfigLib.setCurrentCityIsAbroad(mIsAboard);
    }

    private void setLocationFailInfo() {
        // Coordinates stored by an earlier success stay in AppConfigLib; only the flag changes.
        AppConfigLib.sIsLocatedSuccess = false;
    }

    private void sendLocationEvent(AMapLocation aMapLocation) {
        if (PatchProxy.proxy(new Object[]{aMapLocation}, this, changeQuickRedirect, false, 473, new Class[]{AMapLocation.class}, Void.TYPE).isSupported) return;
        // A null location keeps errCode at 0, so nothing is logged for it.
        String errText = "";
        int errCode = 0;
        if (aMapLocation != null) {
            errCode = aMapLocation.getErrorCode();
            if (errCode != 0) {
                errText = aMapLocation.getErrorInfo();
            }
        }
        if (errCode != 0) {
            LogUtils.info(TAG, "sendLocationEvent--->{}", errText);
        }
    }

    /**
     * 逆地理编码获取地址信息，结果在onRegeocodeSearched中返回
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        if (PatchProxy.proxy(new Object[]{latLonPoint}, this, changeQuickRedirect, false, 474, new Class[]{LatLonPoint.class}, Void.TYPE).isSupported) return;

        try {
            // Asks for the address within 200 meters of the point, with the point given in AMap's
            // own coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                    "autonavi");
            GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
            // A new GeocodeSearch is made per call and the lookup runs asynchronously, answering
            // in onRegeocodeSearched; exceptions during setup are only logged and leave the
            // listener uncalled.
            geocodeSearch.getFromLocationAsyn(query);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (Exception e) {
            LogUtils.error(TAG, "getAddress--->{}", e.getMessage());
        }
    }

    /**
     * No forward geocoding is requested in this class, so this callback has nothing to handle.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (PatchProxy.proxy(new Object[]{result, new Integer(rCode)}, this, changeQuickRedirect, false, 475, new Class[]{RegeocodeResult.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        // rCode is not checked here; a missing address is the only failure signal used.
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        if (regeocodeAddress == null) {
            setLocationFailInfo();
            mLocationListener.onLocationFinished(false, null);
        } else {
            LocationModel locationModel = new LocationModel();
            // Coordinates are read from AppConfigLib, which onLocationChanged filled with the test
            // point before starting this lookup.
            locationModel.latitude = AppConfigLib.sLat;
            locationModel.longitude = AppConfigLib.sLng;
            locationModel.address = regeocodeAddress.getFormatAddress();
            // Country is set only when a province came back, so a result with no province leaves
            // country null and setLocationSuccessInfo then reports 0 for abroad.
            if (!TextUtils.isEmpty(regeocodeAddress.getProvince())) {
                locationModel.country = "中国";//国家信息
            }
            locationModel.province = regeocodeAddress.getProvince();//省信息
            locationModel.city = regeocodeAddress.getCity();//城市信息
            locationModel.district = regeocodeAddress.getDistrict();//城区信息
            setLocationSuccessInfo(locationModel);
            // Unlike the real-fix path, this result is not stored in mLocationModel, so it is
            // never served from the cache.
            mLocationListener.onLocationFinished(true, locationModel);
            LogUtils.info(TAG, locationModel.toString());
        }
    }
}
