/*
 * Runs a REST request and turns the server reply into either onResponse with typed data or
 * onError. enqueue and upLoadPicture pick a RestService and run the call on
 * ConcurrentTask.THREAD_POOL_EXECUTOR. They then pass the BaseServerResponse, null on failure, to
 * RestLoader's http executor, which calls onLoad. onLoad stores code, msg and timestamp in the
 * shared fields, then decodes the data into D using the type argument found by getType.
 */
package com.veltezo.app.common.net.client;

import android.support.v4.content.ConcurrentTask;
import android.text.TextUtils;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.net.client.okhttp.interceptor.OkHttpInterceptorProxy;
import com.veltezo.app.common.net.model.BaseErrorResponse;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit.http.UrlFactory;
import retrofit.mime.MultipartTypedOutput;

/**
 * base callback for asynchronous requests, new schema or base64
 */
public abstract class BaseEnqueueCallback<D> {

    /**
     * Message reported by onError. It is replaced by the server msg, and on success codes by a
     * non-empty errorMsg in the payload.
     */
    protected String mErrorMsg = "unknown";

    protected String mTimestamp = "";

    /**
     * Code passed to onError when no response arrives; nothing shown here changes it from -1.
     */
    protected int mErrorCode = -1;

    protected int mCode = 0;

    protected Object mErrorData = null;

    /**
     * 开始请求数据
     *
     * @param factory url factory
     * @param obj     数据模型
     */
    public void enqueue(final UrlFactory factory, Object obj) {
        // A null factory returns without any callback, so neither onResponse nor onError runs.
        if (factory == null) {
            return;
        }

        // Runs before getRequestData so that any change RestLoader makes to the factory applies to
        // the data built next.
        RestLoader.setConvertHttpToHttpsIfOpen(factory);

        final Object requestData = RestLoader.getRequestData(factory, obj);

        final RestService service;
        // New-schema requests use RestApiProviderImpl and others use Base64RestApiProviderImpl.
        // Without an interceptor, the provider's cached service is used. An OkHttpInterceptorProxy
        // is first unwrapped to its inner interceptor.
        if (factory.isNewSchema()) {
            if (factory.getInterceptor() == null) {
                service = RestApiProviderImpl.getInstance().getApiService(RestService.class);
            } else {
                if (factory.getInterceptor() instanceof OkHttpInterceptorProxy) {
                    service = RestApiProviderImpl
                            .getInstance()
                            .getApiService(
                                    RestService.class,
                                    ((OkHttpInterceptorProxy) factory.getInterceptor())
                                            .getInterceptor());
                } else {
                    service = RestApiProviderImpl.getInstance().getApiService(RestService.class, factory.getInterceptor());
                }
            }
        } else {
            // base64 request
            if (factory.getInterceptor() == null) {
                service = Base64RestApiProviderImpl.getInstance().getApiService(RestService.class);
            } else {
                service = Base64RestApiProviderImpl.getInstance()
                        .getApiService(RestService.class, factory.getInterceptor());
            }
        }

        ConcurrentTask.THREAD_POOL_EXECUTOR.execute(new CallbackRunnable(this) {
            @Override
            public void executeRun() {
                BaseServerResponse result = null;
                try {
                    if (factory.isPost()) {
                        // A non-blank app token is sent as the x-authen-user header on POST only;
                        // GET goes through loadData without it.
                        if (!StringCheckUtil.isBlank(AppConfigLib.getsAppToken())) {
                            Map<String, String> headerMap = new HashMap<>();
                            headerMap.put("x-authen-user", AppConfigLib.getsAppToken());
                            result = service.postDataWithHeaders(factory, requestData, headerMap);
                        } else {
                            result = service.postData(factory, requestData);
                        }
                    } else {
                        result = service.loadData(factory, requestData);
                    }
                } catch (Exception e) {

                }
                // Any exception leaves result null, which onLoad turns into onError with
                // mErrorCode and mErrorMsg. The result is handed to RestLoader's http executor so
                // that onLoad runs there rather than on the pool thread.
                final BaseServerResponse finalResult = result;
                RestLoader.getHttpExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoad(finalResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * 上传图片
     *
     * @param factory url factory
     */
    public void upLoadPicture(final UrlFactory factory, final MultipartTypedOutput output) {
        if (factory == null) {
            return;
        }

        // Uploads ignore the factory's interceptor and always use the provider's cached service.
        final RestService service;
        if (factory.isNewSchema()) {
            service = RestApiProviderImpl.getInstance().getApiService(RestService.class);
        } else {
            service = Base64RestApiProviderImpl.getInstance().getApiService(RestService.class);
        }

        ConcurrentTask.THREAD_POOL_EXECUTOR.execute(new CallbackRunnable(this) {
            @Override
            public void executeRun() {
                BaseServerResponse result = null;
                try {
                    result = service.upLoadFile(factory, output);
                } catch (Exception e) {
                    LogUtils.d("upload", "upload error");
                }
                final BaseServerResponse finalResult = result;
                RestLoader.getHttpExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoad(finalResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载数据结束,返回结果
     *
     * @param data
     */
    final void onLoad(BaseServerResponse data) {
        // A null response reports the current field values, by default -1 and "unknown".
        if (data == null) {
            onError(new RestRequestException(mErrorCode, mErrorMsg, mErrorData));
        } else {
            mCode = data.code;
            mErrorMsg = data.msg;
            mTimestamp = data.timestamp;
            // Only codes 1 and 0 count as success; any other code goes to onError with the server
            // code.
            if (1 == data.code || 0 == data.code) {

                decodeError(data);
                D response = null;
                try {
                    // data.data is parsed into D using the type from getType. A parse failure
                    // reports ERROR_CODE_JSON_PARSE with whatever message decodeError left.
                    response = (D) JsonUtil.fromJson(data.data, getType());
                } catch (Exception e) {
                    onError(new RestRequestException(VeltezoErrorCodeConstant.ERROR_CODE_JSON_PARSE, mErrorMsg, mErrorData));
                    return;
                }
                onResponse(response, data.isFromCache);
            } else {
                onError(new RestRequestException(data.code, mErrorMsg, mErrorData));
            }
        }
    }

    /**
     * decode the error message carried in the response data
     *
     * @param result
     */
    private void decodeError(BaseServerResponse result) {
        if (result == null) {
            return;
        }
        // Reads the same data.data as an error object. A failed parse is only logged and leaves
        // mErrorMsg as the server msg.
        BaseErrorResponse errorResponse = null;
        try {
            errorResponse = (BaseErrorResponse) JsonUtil.fromJson(result.data, BaseErrorResponse.class);
        } catch (Exception e) {
            LogUtils.d(BaseEnqueueCallback.class.getSimpleName(), "error response decode failed");
        }
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.errorMsg)) {
            mErrorMsg = errorResponse.errorMsg;
        }
    }

    public abstract void onError(RestRequestException e);

    public abstract void onResponse(D response, boolean isFromCache);

    /**
     * Climbs the superclass chain until it finds a parameterized type and returns that type's
     * first argument, so a subclass declared as extends BaseEnqueueCallback<User> yields User.
     * Reaching BaseLoaderCallback as a raw class throws.
     */
    public Type getType() {
        Type superClass = this.getClass().getGenericSuperclass();
        while (superClass instanceof Class && !superClass.equals(BaseLoaderCallback.class)) {
            superClass = ((Class<?>) superClass).getGenericSuperclass();
        }
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superClass;

        return (parameterized.getActualTypeArguments())[0];
    }
}
