/*
 * Adds only the user agent and session id headers to each request, with no c query parameter.
 */
package com.veltezo.app.common.net.client;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.NetUtils;

import retrofit.RequestInterceptor;

public class Base64ApiRequestInterceptor implements RequestInterceptor {
    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("User-Agent", NetUtils.getUserAgent());
        request.addHeader("sessionid", AppConfigLib.getSessionId());
    }
}
