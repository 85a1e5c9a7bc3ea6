/*
 * Turns a hotel-position network response into a location result for the React Native side, taking
 * coordinates and address from the LocationModel given at construction and city fields from the
 * response. After building the result, handleLocation unregisters the module's location manager
 * and replies through the module's stored callback. A request error instead marks the module's
 * location as failed.
 */
package com.veltezo.tnbt.rn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.location.LocationModel;
import com.veltezo.app.common.net.client.BaseEnqueueCallback;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.rn.model.HotelPostionResponse;
import com.veltezo.tnbt.rn.model.RnHotelLocationTransInfo;

/**
 * Rn hotel location callback
 */
public class HotelLocationCallback extends BaseEnqueueCallback {
    /**
     * Hot-patch hook: when Robust sets this and a patch covers a method, PatchProxy.proxy reports
     * isSupported and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final RNUtilModule utilModule;
    final LocationModel locationModel;

    HotelLocationCallback(RNUtilModule rnUtilModule, LocationModel locationModel) {
        utilModule = rnUtilModule;
        this.locationModel = locationModel;
    }

    @Override
    public void onResponse(Object data, boolean isCache) {
        // The cast throws ClassCastException if the client delivers any other response type.
        handleLocation((HotelPostionResponse) data, isCache);
    }

    public void handleLocation(HotelPostionResponse data, boolean isCache) {
        if (PatchProxy.proxy(new Object[]{data, isCache ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2437, new Class[]{HotelPostionResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RnHotelLocationTransInfo item = new RnHotelLocationTransInfo();
        item.lat = locationModel.latitude;
        item.lng = locationModel.longitude;
        item.address = locationModel.address;
        item.cityCode = data.getCityCode();
        item.cityName = data.getCityName();
        item.cityPinYin = data.getCityName();
        item.cityPinYin = data.getCityLetter();

        // 1 when the country text contains the given literal, otherwise 0.
        item.isDomestic = locationModel.country.contains("中国") ? 1 : 0;
        if (utilModule.mLocationManager != null) {
            utilModule.mLocationManager.unregister();
        }
        // Success is reported when the inherited mCode is 0 or 1, and the inherited error code,
        // message and timestamp are passed along unchanged.
        RNFileUtils.respondWithCode(utilModule.mLocationCallback,
                mCode == 1 || mCode == 0,
                this.mErrorCode,
                this.mErrorMsg,
                this.mTimestamp,
                item);
    }

    @Override
    public void onError(RestRequestException exception) {
        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 2438, new Class[]{RestRequestException.class}, Void.TYPE).isSupported) {
            return;
        }
        utilModule.setLocationFailed();
    }
}
