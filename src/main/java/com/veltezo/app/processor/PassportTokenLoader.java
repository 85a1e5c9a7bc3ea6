/*
 * Loads a passport token for one session and hands the result to a TokenCallback. createLoader
 * builds a RestLoader for ApiConfigLib.PASSWORD_TOKEN with the session info as input. onResponse
 * routes the data through deliverToken, while onError reports null, so the callback must handle
 * both a token and null. When a patch claims any of these methods through PatchProxy, this code
 * does not invoke the callback.
 */
package com.veltezo.app.processor;

import android.app.Activity;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.ApiConfigLib;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.app.model.PassportTokenData;
import com.veltezo.app.model.SessionInputInfo;

/**
 * 请求供端使用的token令牌
 */
public class PassportTokenLoader extends BaseLoaderCallback<PassportTokenData> {
    // 重写方法的标志
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All three values are kept as given. A null callback turns delivery into a no-op, while
     * activity and sessionInfo go straight to RestLoader.
     */
    public PassportTokenLoader(Activity activity, TokenCallback callback, SessionInputInfo sessionInfo) {
        this.activity = activity;
        this.callback = callback;
        this.sessionInfo = sessionInfo;
    }

    private Activity activity;

    private TokenCallback callback;

    private SessionInputInfo sessionInfo;

    @Override
    public Loader<BaseServerResponse> createLoader() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1091, new Class[0], Loader.class);
        if (proxy.isSupported) {
            return (Loader) proxy.result;
        } else {
            return RestLoader.getRequestLoader(activity, ApiConfigLib.PASSWORD_TOKEN, sessionInfo);
        }
    }

    @Override
    public void onResponse(PassportTokenData data, boolean isCache) {
        deliverToken(data, isCache);
    }

    public void deliverToken(PassportTokenData data, boolean isCache) {
        // isCache is boxed as a Byte of 1 or 0 for the argument array while boolean.class keeps
        // the signature. The flag is not passed to the callback, so cached and fresh tokens look
        // the same to it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, new Byte(isCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1092, new Class[]{PassportTokenData.class, boolean.class}, void.class);
        if (!proxy.isSupported && callback != null) {
            callback.onTokenLoaded(data);
        }
    }

    @Override
    public void onError(RestRequestException exception) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 1093, new Class[]{RestRequestException.class}, void.class);
        if (!proxy.isSupported && callback != null) {
            // The error becomes null and the exception is not forwarded, so the callback cannot
            // learn the failure reason.
            callback.onTokenLoaded(null);
        }
    }

    public interface TokenCallback {

        /**
         * Receives null on error, so implementations must check for null before reading the token
         * or domain.
         */
        void onTokenLoaded(PassportTokenData data);
    }

}
