/*
 * Turns a retrofit TNError into a numeric error code and, when request timing data is attached,
 * records the failed request. handleError picks the code from the cause type or the HTTP status.
 * It then builds a field map through AppInfoOut, using response text chosen by getErrorResponse.
 * Finally it hands a Runnable to AppInfoOperateProvider that converts the map to strings and saves
 * it. Unless the PatchProxy dispatch runs, handleError returns the TNError it was given, and
 * exceptions thrown while building or scheduling the record are swallowed.
 */
package com.veltezo.app.common.net.client;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.utils.NetEventListener;
import com.veltezo.appcatch.AppInfoOperateProvider;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.SSLException;

import retrofit.ErrorHandler;
import retrofit.TNError;
import retrofit.converter.ConversionException;
import retrofit.tnrbi.AppInfoOut;

/**
 * @功能 错误处理
 */
public class TNerrorHandler implements ErrorHandler {
    /**
     * Static and shared by all instances; every PatchProxy check below reads it, including the one
     * inside the anonymous Runnable.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Throwable handleError(TNError tnErrorOrigin) {
        // When PatchProxy reports support, the accessDispatch result is returned in place of the
        // method body; every method guarded this way in these files follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{tnErrorOrigin}, this, changeQuickRedirect, false, 650,
                new Class[]{TNError.class}, Throwable.class)) {
            return (Throwable) PatchProxy.accessDispatch(new Object[]{tnErrorOrigin}, this, changeQuickRedirect, false,
                    650, new Class[]{TNError.class}, Throwable.class);
        }
        //转换 tn 错误为错误码
        int errorCode = -1;
        // Cause checks run before the status check, so a ConversionException gives 900 even when a
        // response with status 200 exists. For example, a SocketTimeoutException cause gives
        // -1001, and with no matching cause and no response the code stays -1,
        // ERROR_CONNECTION_UNKNOWN.
        if (tnErrorOrigin.getCause() instanceof UnknownHostException) {
            errorCode = VeltezoErrorCodeConstant.ERROR_UNKNOWN_HOST;
        } else if (tnErrorOrigin.getCause() instanceof java.net.SocketTimeoutException) {
            errorCode = VeltezoErrorCodeConstant.ERROR_CONNECT_TIMEOUT;
        } else if (tnErrorOrigin.getCause() instanceof javax.net.ssl.SSLException) {
            errorCode = VeltezoErrorCodeConstant.ERROR_HTTPS;
        } else if (tnErrorOrigin.getCause() instanceof ConversionException) {
            errorCode = VeltezoErrorCodeConstant.ERROR_CODE_JSON_PARSE;
        } else if (tnErrorOrigin.getResponse() != null) {
            errorCode = tnErrorOrigin.getResponse().getStatus();
        }

        // 添加 AppInfo 数据获取
        try {

            // Recording needs the AppInfo timings, so without them nothing is saved; getUrl is
            // passed twice, once raw and once through AppInfoOut.parseQuery.
            if (tnErrorOrigin.getAppInfo() != null) {
                final HashMap<String, Object> appInfoDataV2 = AppInfoOut.getAppInfoDataV2(tnErrorOrigin.getAppInfo().getStartTime(), tnErrorOrigin.getAppInfo().getmTimeConsume(), tnErrorOrigin.getAppInfo().getRequestMethod(),
                        tnErrorOrigin.getUrl(), AppInfoOut.parseQuery(tnErrorOrigin.getUrl()), errorCode, getErrorResponse(errorCode, tnErrorOrigin,
                                tnErrorOrigin.getAppInfo().getResponseString()), false, false, tnErrorOrigin.getAppInfo().getUuid(), tnErrorOrigin.getAppInfo().getResponseHeader(), false, tnErrorOrigin.getAppInfo().getEventTime());
                // Conversion and saving are deferred to a Runnable handed to
                // AppInfoOperateProvider, which later receives the finished string map through
                // saveNetArray.
                AppInfoOperateProvider.getInstance().runRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 652, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // dataMap holds only strings: String values are copied,
                        // NetEventListener.EventTime values are written as Gson JSON, and values
                        // of any other type are not copied.
                        HashMap<String, String> dataMap = new HashMap<>();
                        for (String key : appInfoDataV2.keySet()) {
                            if (appInfoDataV2.get(key) instanceof String) {
                                dataMap.put(key, String.valueOf(appInfoDataV2.get(key)));
                                continue;
                            }
                            if (appInfoDataV2.get(key) instanceof NetEventListener.EventTime) {
                                Gson gson = new Gson();
                                String json = gson.toJson(appInfoDataV2.get(key));
                                dataMap.put(key, json);
                            }

                        }
                        AppInfoOperateProvider.getInstance().saveNetArray(dataMap);

                    }
                });
            }

        } catch (Exception e) {
            //appinfo上报失败
        }

        // Callers get the original TNError with its cause and response intact, not a wrapped
        // error.
        return tnErrorOrigin;
    }


    /**
     * Picks the response text to record: the text passed in, except for code -1, where the
     * TNError's stack trace is used instead. For example, a 404 keeps the server text while an
     * unclassified failure records the trace.
     */
    private String getErrorResponse(int errorCode, TNError tnErrorOrigin, String response) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), tnErrorOrigin, response}, this, changeQuickRedirect,
                false, 651, new Class[]{int.class, TNError.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), tnErrorOrigin, response},
                    this, changeQuickRedirect, false, 651, new Class[]{int.class, TNError.class, String.class},
                    String.class);
        }
        if (errorCode != VeltezoErrorCodeConstant.ERROR_CONNECTION_UNKNOWN) {
            return response;
        }
        if (tnErrorOrigin == null) {
            return response;
        }
        // printStackTrace writes into the StringWriter through printWriter; if it throws, response
        // keeps its earlier value, and the finally block closes printWriter either way.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        try {
            tnErrorOrigin.printStackTrace(printWriter);
            response = writer.toString();
        } catch (Exception e) {
            // keep the original response
        } finally {
            printWriter.close();
        }
        return response;
    }

}
