/*
 * Reports network performance data: each entry of the reported map is converted to a string inside
 * a runnable given to AppInfoOperateProvider, and the result is saved with saveNetArray. Both send
 * and that runnable first ask PatchProxy whether a patch handles the call, and return early if it
 * does.
 */
package com.veltezo.app.common.net.client;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.utils.NetEventListener;
import com.veltezo.appcatch.AppInfoOperateProvider;

import java.util.HashMap;

import retrofit.tnrbi.PerformanceReport;

/**
 * Program name：TNAppInfoSend <br>
 * Description： 网络访问信息发送给AppInfo <br>
 */
public class TNAppInfoSend implements PerformanceReport {
    /**
     * Read by both PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void send(final HashMap<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 648, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        AppInfoOperateProvider.getInstance().runRunnable(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 649, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HashMap<String, String> stringHashMap = new HashMap<>();
                // Strings are copied as is; a non-string under RETURN_STRING is Gson-serialized
                // and skipped if that fails; EventTime values are serialized and logged; other
                // values are dropped. data is read when the runnable runs, not when send is
                // called.
                for (String key : data.keySet()) {
                    Object object = data.get(key);
                    if (object instanceof String) {
                        stringHashMap.put(key, String.valueOf(object));
                    } else if (VeltezoErrorCodeConstant.RETURN_STRING.equals(key)) {
                        try {
                            stringHashMap.put(key, new Gson().toJson(object));
                        } catch (Exception e) {
                            continue;
                        }
                    } else if (object instanceof NetEventListener.EventTime) {
                        stringHashMap.put(key, new Gson().toJson(object));
                        LogUtils.logFormat("--->", "----eventTime-------> {}", object.toString());
                    }

                }
                AppInfoOperateProvider.getInstance().saveNetArray(stringHashMap);
            }
        });

    }
}
