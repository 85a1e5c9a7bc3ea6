/*
 * City result object that extends TNBTBaseResponse and implements Serializable so it can be passed
 * as one value. Each field has a getter and setter that only read or write it, with no checks or
 * conversion.
 */
package com.veltezo.tnbt.rn.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.veltezo.tnbt.model.TNBTBaseResponse;

import java.io.Serializable;

/**
 * rn跳转到酒店城市列表
 */

public class HotelPostionResponse extends TNBTBaseResponse implements Serializable {

    /**
     * Static hot-patch hook; because it is static it is not part of the serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The fields are public as well as wrapped by the accessors below, so callers may read or
     * write them directly with the same effect as going through the setters.
     */
    public String cityCode;

    public String cityName;

    public String cityLetter;

    /**
     * supportedType, isIternal and remindTime are ints, so they read as 0 when never set.
     */
    public int supportedType;

    public String belongCityCode;

    public String belongCityName;

    public String belongCityLetter;

    public int isIternal;

    public int remindTime;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityLetter() {
        return cityLetter;
    }

    public void setCityLetter(String cityLetter) {
        this.cityLetter = cityLetter;
    }

    public int getSupportedType() {
        return supportedType;
    }

    public void setSupportedType(int supportedType) {
        this.supportedType = supportedType;
    }

    public String getBelongCityCode() {
        return belongCityCode;
    }

    public void setBelongCityCode(String belongCityCode) {
        this.belongCityCode = belongCityCode;
    }

    public String getBelongCityName() {
        return belongCityName;
    }

    public void setBelongCityName(String belongCityName) {
        this.belongCityName = belongCityName;
    }

    public String getBelongCityLetter() {
        return belongCityLetter;
    }

    public void setBelongCityLetter(String belongCityLetter) {
        this.belongCityLetter = belongCityLetter;
    }

    public int getIsIternal() {
        return isIternal;
    }

    public void setIsIternal(int isIternal) {
        this.isIternal = isIternal;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }
}
