/*
 * Builds the request strings for Base64-style calls. It splices extra fields into JSON parameter
 * text (a timestamp and shared client fields), then Base64-encodes the result. getParamString
 * yields a "?"-prefixed query string, and getPostParamString yields a body string.
 */
package com.veltezo.app.common.net;

import android.util.Base64;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.NetUtils;

/**
 * This class will encode all your parameters in common way when using tnclient
 *
 */

public class Base64DataUtil {

    public static String getParamString(String params, boolean isGet) {
        if (params == null) {
            return "";
        }
        // GET adds the timestamp first and the client fields after it, while other calls get only
        // the timestamp. The newlines that Base64.DEFAULT inserts are stripped so the text can sit
        // in a URL.
        return "?" + Base64.encodeToString(
                (isGet ? addExtendParamToJson(addTimestampToJson(params)) : addTimestampToJson(params)).getBytes(),
                Base64.DEFAULT).replace("\n", "");
    }

    public static String getPostParamString(String params) {
        if (params == null) {
            return "";
        }
        return Base64.encodeToString(addExtendParamToJson(params).getBytes(), Base64.DEFAULT);
    }

    /** common params transferred to server as extend's value **/
    public static String addExtendParamToJson(String json) {
        StringBuilder sb = new StringBuilder();
        if (json == null || "null".equals(json)) {
            sb.append("{\"partner\":");
        } else {
            // Expects a JSON object ending in '}': the last character is dropped and the new
            // fields are appended before a fresh closing brace.
            sb.append(json.substring(0, json.length() - 1));
            sb.append(",\"partner\":");
        }
        sb.append(0).append(",\"clientType\":").append(AppConfigLib.CLIENT_TYPE)
                .append(",\"deviceType\":").append(1).append(",\"version\":").append("\"")
                .append(NetUtils.getAppVersionName()).append("\"");
        sb.append(",\"_currentCityCode\":\"").append(AppConfigLib.getCurrentCityCode()).append("\"}");
        return sb.toString();
    }

    public static String addTimestampToJson(String json) {

        StringBuilder sb = new StringBuilder();
        if (json == null || "null".equals(json)) {
            sb.append("{\"r\":\"");
        } else {
            sb.append(json.substring(0, json.length() - 1));
            sb.append(",\"r\":\"");
        }
        // For {"a":1} the result is {"a":1,"r":"<current millis>"}, while null or the text "null"
        // gives an object holding only r.
        sb.append(System.currentTimeMillis()).append("\"}");
        return sb.toString();
    }
}
