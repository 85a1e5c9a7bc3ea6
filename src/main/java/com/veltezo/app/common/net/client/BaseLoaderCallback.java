/*
 * Turns a loader's BaseServerResponse into a typed callback. onLoadFinished checks the response's
 * code; for a success code it parses the data string into the subclass's type argument D, found by
 * getType through reflection, and passes it to onResponse. Every other outcome reaches onError as
 * a RestRequestException. Subclasses supply the loader through createLoader, which onCreateLoader
 * returns unchanged. The message, code and timestamp of the last finished load stay in fields that
 * the next load overwrites, so subclasses can read them inside onResponse or onError.
 */
package com.veltezo.app.common.net.client;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.common.net.model.BaseErrorResponse;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.library.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 对内部类型服务端回调接口的处理
 * 
 */
public abstract class BaseLoaderCallback<D>
        implements LoaderManager.LoaderCallbacks<BaseServerResponse> {

    /**
     * Static hook read by PatchProxy at the top of each method below; when PatchProxy.isSupport
     * reports a match, accessDispatch runs and its result is returned instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    
    private int mLoaderId;
    
    /**
     * Defaults used when a load produced no response; each non-null response overwrites mErrorMsg,
     * mCode and mTimestamp, so they describe only the most recent load.
     */
    protected String mErrorMsg = "unknown";
    protected String mTimestamp = "";
    protected int mErrorCode = -1;
    protected int mCode = 0;
    protected Object mErrorData = null;
    
    public BaseLoaderCallback() {
        
    }
    
    public BaseLoaderCallback(Context context) {
        mContext = context;
    }

    @Override
    public Loader<BaseServerResponse> onCreateLoader(int loaderId, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{loaderId,args}, this, changeQuickRedirect, false, 615, new Class[]{int.class,Bundle.class}, Loader.class)){
            return (Loader) PatchProxy.accessDispatch(new Object[]{loaderId,args}, this, changeQuickRedirect, false, 615, new Class[]{int.class,Bundle.class}, Loader.class);
        }
        return createLoader();
    }

    @Override
    public void onLoadFinished(Loader<BaseServerResponse> loader, BaseServerResponse data) {
        if (PatchProxy.isSupport(new Object[]{loader,data}, this, changeQuickRedirect, false, 616, new Class[]{Loader.class,BaseServerResponse.class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{loader,data}, this, changeQuickRedirect, false, 616, new Class[]{Loader.class,BaseServerResponse.class}, Void.TYPE);
            return;
        }
        // A null loader ends the call without invoking onResponse or onError.
        if (loader != null) {
            mLoaderId = loader.getId();
            if (data == null) {
                // Without a context, the message stays whatever the previous load left, which is
                // "unknown" before any load; the code passed on is mErrorCode, -1 unless a
                // subclass changes it.
                if (loader.getContext() != null) {
                    mErrorMsg = loader.getContext().getString(R.string.network_exception);
                }
                onError(new RestRequestException(mErrorCode, mErrorMsg, mErrorData));
            } else {
                mCode = data.code;
                mErrorMsg = data.msg;
                mTimestamp = data.timestamp;
                // codes 1 and 0 both mean success
                if(data.code == 1 || data.code == 0){
                    // Runs before parsing, so an errorMsg carried inside the payload replaces
                    // data.msg and becomes the message handed to onError if parsing then fails.
                    decodeError(data);
                    
                    D p;
                    try {
                        p = JsonUtil.fromJson(data.data, getType());
                    } catch (Exception e) {
                        // If the payload cannot be parsed as D, onError is invoked with code 900
                        // instead of onResponse.
                        onError(new RestRequestException(VeltezoErrorCodeConstant.ERROR_CODE_JSON_PARSE, mErrorMsg, mErrorData));
                        return;
                    }
                    onResponse(p, data.isFromCache);
                } else {
                    // Only these two codes get a local string in place of the server's msg; every
                    // other failure code keeps data.msg. A not-login code still reaches onError
                    // after onNotLogin.
                    if(VeltezoErrorCodeConstant.ERROR_NET_RETRY == data.code) {
                        mErrorMsg = loader.getContext().getString(R.string.error_net_retry);
                    } else if(VeltezoErrorCodeConstant.ERROR_PARAMS_INPUT == data.code) {
                        mErrorMsg = loader.getContext().getString(R.string.error_params_iniput);
                    }
                    if(data.code == VeltezoErrorCodeConstant.ERROR_NOT_LOGIN){
                        onNotLogin(loader.getContext());
                    }
                    onError(new RestRequestException(mCode, mErrorMsg, mErrorData));
                }
            }
        }
    }
    
    /**
     * Reads the same data string as a BaseErrorResponse. A parse failure is only logged, and
     * mErrorMsg changes only when errorMsg is non-empty, so a payload without that field leaves
     * the server's msg in place.
     */
    private void decodeError(BaseServerResponse data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 617, new Class[]{BaseServerResponse.class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 617, new Class[]{BaseServerResponse.class}, Void.TYPE);
            return;
        }
        if (data != null) {
            BaseErrorResponse response = null;
            try {
                response = JsonUtil.fromJson(data.data, BaseErrorResponse.class);
            } catch (Exception e) {
                LogUtils.d(BaseEnqueueCallback.class.getSimpleName(), "error response decode failed");
            }
            if (response != null && !TextUtils.isEmpty(response.errorMsg)) {
                mErrorMsg = response.errorMsg;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<BaseServerResponse> loader) {
        
    }

    public abstract void onResponse(D data,boolean isFromCache);

    public abstract void onError(RestRequestException exception);
    
    public abstract Loader<BaseServerResponse> createLoader();
    
    public void onNotLogin(Context context) {
        if(context != null && mContext == null) {
        }
    }
    
    public int getLoaderId() {
        return mLoaderId;
    }

    /**
     * Returns the first type argument of the nearest parameterized superclass, climbing through
     * plain classes. For class A extends BaseLoaderCallback<User> and class B extends A, B's
     * generic superclass is the plain class A, so the loop moves on to BaseLoaderCallback<User>
     * and returns User. A subclass of the raw BaseLoaderCallback reaches the class itself and
     * throws. If a generic intermediate A<T> is extended as A<String>, the result is String, which
     * is A's own first argument.
     */
    public Type getType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 618, new Class[0], Type.class)){
            return (Type) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 618, new Class[0], Type.class);
        }
        Type superclass = getClass().getGenericSuperclass();
        while (superclass instanceof Class) {
            if (superclass.equals(BaseLoaderCallback.class)) {
                throw new RuntimeException("Missing type parameter.");
            }
            superclass = ((Class) superclass).getGenericSuperclass();
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

}
