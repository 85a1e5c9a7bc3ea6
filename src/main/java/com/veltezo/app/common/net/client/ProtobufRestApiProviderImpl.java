/*
 * Lazily builds one RestAdapter that speaks protobuf through ProtoConverter and hands out service
 * proxies created from it, one per interface. getInstance creates the single provider with
 * double-checked locking. getApiService looks the interface up by canonical name and creates and
 * stores a proxy only on the first request.
 */
package com.veltezo.app.common.net.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.utils.NetEventListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.tnclient.RestApiProvider;

// counterpart of RestApiProviderImpl with protobuf conversion
public final class ProtobufRestApiProviderImpl implements RestApiProvider{

    public static ChangeQuickRedirect changeQuickRedirect;
    private static ProtobufRestApiProviderImpl sInstance;
    private final RestAdapter mRestAdapter;
    private final Map<String, Object> mServiceInstances;

    private ProtobufRestApiProviderImpl() {
        mServiceInstances = new HashMap<String, Object>();
        // One listener instance is given to both the OkHttp client and the RestAdapter, so both
        // report events to the same object.
        NetEventListener mNetEventListener = new NetEventListener();
        // Full request logging only when AppConfigLib reports debug; requests pass through the
        // protobuf variant of the request interceptor.
        mRestAdapter = new RestAdapter.Builder()
                    .setLogLevel(AppConfigLib.isDEBUG() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(new ApiEndpoint()).setClient(new OkClient(new OkHttpClient().newBuilder().eventListener(mNetEventListener).build()))
                    .setEventListener(mNetEventListener)
                    .setConverter(new ProtoConverter())
                    .setRequestInterceptor(new ApiRequestInterceptorProtoBuf()).setPerformanceReport(new TNAppInfoSend())
                    .setErrorHandler(new TNerrorHandler())
                .build();
    }

    public static ProtobufRestApiProviderImpl getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 624, new Class[0], ProtobufRestApiProviderImpl.class)){
            return (ProtobufRestApiProviderImpl) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 624, new Class[0], ProtobufRestApiProviderImpl.class);
        }
        if (sInstance == null) {
            synchronized (ProtobufRestApiProviderImpl.class) {
                if (sInstance == null) {
                    sInstance = new ProtobufRestApiProviderImpl();
                }
            }
        }
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getApiService(Class<T> apiClass) {
        if (PatchProxy.isSupport(new Object[]{apiClass}, this, changeQuickRedirect, false, 625, new Class[]{Class.class}, Object.class)){
            return (T) PatchProxy.accessDispatch(new Object[]{apiClass}, this, changeQuickRedirect, false, 625, new Class[]{Class.class}, Object.class);
        }
        // Keyed by canonical name, so repeated calls for the same interface return the same proxy;
        // the map is filled here on demand and never cleared.
        T obj = (T) mServiceInstances.get(apiClass.getCanonicalName());
        if (obj == null) {
            obj = mRestAdapter.create(apiClass);
            mServiceInstances.put(apiClass.getCanonicalName(), obj);
        }
        return obj;
    }

}
