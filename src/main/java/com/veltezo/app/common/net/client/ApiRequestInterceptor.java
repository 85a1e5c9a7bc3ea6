/*
 * Adds the user agent and session id headers to each Retrofit request, plus a "c" query parameter
 * holding JSON built from client type, device type, city code, app version and two fields fixed at
 * zero. The JSON builder is public and static, so ApiRequestInterceptorProtoBuf reuses it.
 */
package com.veltezo.app.common.net.client;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.GlobalConstantLib;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.common.net.model.HttpRequestExtendParam;

import retrofit.RequestInterceptor;

public class ApiRequestInterceptor implements RequestInterceptor {
    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("User-Agent", NetUtils.getUserAgent());
        request.addHeader("sessionid", AppConfigLib.getSessionId());
        request.addQueryParam("c", getNewSchemaExtendParamJson());
    }

    /* new schema HttpRequestExtendParam so the value will be transferred through c param*/
    public static String getNewSchemaExtendParamJson() {
        // If building or serializing throws a RuntimeException, this empty string is returned and
        // the c parameter goes out empty.
        String extend = "";
        try {
            HttpRequestExtendParam requestExtendParam = new HttpRequestExtendParam();
            requestExtendParam.setCt(AppConfigLib.CLIENT_TYPE);
            requestExtendParam.setDt(AppConfigLib.DEVICE_TYPE);
            // The current city code text is converted to an int through ParseUtils.toIntOrDefault,
            // with a fallback constant.
            requestExtendParam.setCc(ParseUtils.toIntOrDefault(AppConfigLib.getCurrentCityCode(), GlobalConstantLib.CITY_CODE_SHANGHAI));
            requestExtendParam.setV(NetUtils.getAppVersionName());
            requestExtendParam.setP(0);
            requestExtendParam.setOv(0);

            extend = JsonUtil.toJson(requestExtendParam);
        } catch (RuntimeException e) {
        }
        return extend;
    }
}
