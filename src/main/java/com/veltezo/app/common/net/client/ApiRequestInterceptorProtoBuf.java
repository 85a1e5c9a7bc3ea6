/*
 * Sends the same headers and c query parameter as ApiRequestInterceptor, plus an Accept header
 * asking for application/x-protobuf. The c JSON is rebuilt on every intercepted request.
 */
package com.veltezo.app.common.net.client;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.NetUtils;

import retrofit.RequestInterceptor;

public class ApiRequestInterceptorProtoBuf implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("User-Agent", NetUtils.getUserAgent());
        request.addHeader("sessionid", AppConfigLib.getSessionId());
        request.addHeader("Accept", "application/x-protobuf");
        request.addQueryParam("c", ApiRequestInterceptor.getNewSchemaExtendParamJson());
    }
}
