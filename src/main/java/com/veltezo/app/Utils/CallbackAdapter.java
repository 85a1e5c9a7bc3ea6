/*
 * Adapts a ResCallBack to the network layer's enqueue callback. Responses and errors are forwarded
 * to it and skipped when it is null, and the result type comes from its generic superclass.
 */
package com.veltezo.app.Utils;

import com.veltezo.app.common.net.client.BaseEnqueueCallback;
import com.veltezo.app.common.net.client.ResCallBack;
import com.veltezo.app.common.net.model.RestRequestException;

import java.lang.reflect.Type;

/**
 *
 * 封装了net回调的类
 */
public final class CallbackAdapter extends BaseEnqueueCallback<Object> {

    final ResCallBack callback;

    CallbackAdapter(ResCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object result, boolean isCache) {
        if (callback != null) {
            callback.onSuccess(result, isCache);
        }
    }

    @Override
    public void onError(RestRequestException error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public Type getType() {
        // NetUtils.getCallbackType throws when the callback's class chain gives no type argument.
        // That case, a null callback or any other failure falls back to the base class's type.
        try {
            Type type = NetUtils.getCallbackType(callback);
            if (type != null) {
                return type;
            }
        } catch (Exception e) {
            LogUtils.error(NetUtils.TAG, "Missing type parameter.");
        }
        return super.getType();
    }
}
