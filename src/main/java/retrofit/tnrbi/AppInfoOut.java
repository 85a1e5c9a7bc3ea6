/*
 * Builds the flat map of request data used for reporting, and extracts query strings from URLs.
 * The twelve-argument getAppInfoDataV2 calls the full overload with no event timings. The full
 * overload stores each numeric and boolean argument as its String form. Strings and the response
 * object go in as given. parseQuery returns the text after the first '?'.
 */
package retrofit.tnrbi;

import com.veltezo.app.utils.NetEventListener;

import java.util.HashMap;

public class AppInfoOut {

    public static HashMap<String, Object> getAppInfoDataV2(long startTime,
                                                           long timeConsume, String requestType, String url, String jsonString,
                                                           int code, Object returnJsonString, boolean isRequestUseDNS,
                                                           boolean isDNSRequestSuccess, String sid, String aUrl, boolean isReconnect, NetEventListener.EventTime mEventTime) {
        HashMap<String, Object> data = new HashMap<>();
        // Numbers and flags become strings, e.g. code 200 is stored as "200" and true as "true".
        // Null string arguments are stored as null values, which HashMap allows.
        data.put("startTime", String.valueOf(startTime));
        data.put("timeConsume", String.valueOf(timeConsume));
        data.put("requestType", requestType);
        data.put("url", url);
        data.put("jsonString", jsonString);
        data.put("code", String.valueOf(code));
        data.put("returnJsonString", returnJsonString);
        data.put("useDNS", String.valueOf(isRequestUseDNS));
        data.put("DNSSuccess", String.valueOf(isDNSRequestSuccess));
        data.put("sid", sid);
        // The aUrl argument is filed under the "headerInfo" key.
        data.put("headerInfo", aUrl);
        data.put("reConnection", String.valueOf(isReconnect));
        // The eventTime key is added only when timings are present, so the short overload yields a
        // map without it.
        if (mEventTime != null) {
            data.put("eventTime", mEventTime);
        }
        return data;
    }

    /**
     * 获取组装后的交易信息
     * @Title: getAppInfoDataV2
     */
    public static HashMap<String, Object> getAppInfoDataV2(long startTime,
                                                           long timeConsume, String requestType, String url, String jsonString,
                                                           int code, Object returnJsonString, boolean isRequestUseDNS,
                                                           boolean isDNSRequestSuccess, String sid, String aUrl, boolean isReconnect) {
        return getAppInfoDataV2(startTime,timeConsume,requestType,url,jsonString,code,returnJsonString,isRequestUseDNS,isDNSRequestSuccess,sid,aUrl,isReconnect,null);
    }

    /**
     *
     * @param synthesizedUrl 组合了url和传递参数
     * @return url中的参数
     */
    public static String parseQuery(final String synthesizedUrl){
        // Null or empty input yields null.
        if (synthesizedUrl == null || synthesizedUrl.length() == 0)
          return null;
        try {
          final int queryIdx = synthesizedUrl.indexOf('?');
          if(queryIdx != -1 && queryIdx < synthesizedUrl.length() - 1){
            return synthesizedUrl.substring(queryIdx + 1);
          }
        } catch (final Exception e) {
          return "";
        }

        return null;
    }
}
