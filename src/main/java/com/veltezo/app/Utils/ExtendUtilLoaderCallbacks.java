/*
 * Adapts a ResCallBack to the loader framework: createLoader builds a RestLoader request from the
 * stored arguments, and the loader's answer or failure is then forwarded to the callback, which
 * may be null and is then skipped. Each overridden method first calls PatchProxy.proxy, and when
 * its result reports isSupported, that result replaces the method's own work. getType decides the
 * type the response is parsed into.
 */
package com.veltezo.app.Utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.ResCallBack;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;

import java.lang.reflect.Type;

import retrofit.http.UrlFactory;

/**
 * Loader callback holding everything for one REST request; the fields are passed straight through
 * to RestLoader.
 */
public final class ExtendUtilLoaderCallbacks extends BaseLoaderCallback<Object> {

    /**
     * Static and shared by every instance; it is passed to each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final Object requestParam;
    final UrlFactory urlFactory;
    final FragmentActivity activity;
    final String cacheKey;
    final long timeout;
    final boolean useCache;
    /**
     * May be null; onResponse and onError then drop the result instead of failing.
     */
    final ResCallBack callback;

    /**
     * Package-private, so instances can only be made from within com.veltezo.app.Utils.
     */
    ExtendUtilLoaderCallbacks(FragmentActivity activity, UrlFactory urlFactory, Object requestParam, String cacheKey,
                 long timeout, boolean useCache, ResCallBack callback) {
        this.activity = activity;
        this.urlFactory = urlFactory;
        this.requestParam = requestParam;
        this.cacheKey = cacheKey;
        this.timeout = timeout;
        this.useCache = useCache;
        this.callback = callback;
    }

    @Override
    public Loader<BaseServerResponse> createLoader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 195, new Class[0],
                Loader.class);
        if (proxyResult.isSupported) {
            return (Loader) proxyResult.result;
        }
        // The application context is used so the loader does not hold on to the activity.
        return RestLoader.getRequestLoader(activity.getApplicationContext(), urlFactory, requestParam, cacheKey, timeout, useCache);
    }

    @Override
    public void onResponse(Object data, boolean isCache) {
        // The boolean reaches the proxy boxed as a Byte, 1 for a cached answer and 0 otherwise;
        // the callback runs only when the proxy does not report isSupported.
        if (!PatchProxy.proxy(new Object[]{data, new Byte(isCache ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 196, new Class[]{Object.class, boolean.class}, Void.TYPE).isSupported && callback != null) {
            callback.onSuccess(data, isCache);
        }
    }

    @Override
    public void onError(RestRequestException exception) {
        if (!PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 197,
                new Class[]{RestRequestException.class}, Void.TYPE).isSupported && callback != null) {
            callback.onError(exception);
        }
    }

    @Override
    public Type getType() {
        // Unlike the void methods, the proxy result here carries a value, which is returned in
        // place of the computed type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 198, new Class[0],
                Type.class);
        if (proxyResult.isSupported) {
            return (Type) proxyResult.result;
        }
        Type type = null;
        try {
            // Tries to read the response type from the callback; any failure, as well as a null
            // result, falls back to the superclass type.
            type = NetUtils.getCallbackType(callback);
        } catch (Exception ex) {
            // Only a debug log; the exception itself is dropped and the null type leads to the
            // fallback below.
            LogUtils.d(NetUtils.TAG, "Missing type parameter.");
        }

        if (type == null) {
            type = super.getType();
        }

        return type;
    }
}
