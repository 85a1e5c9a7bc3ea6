/*
 * Fallback handler that answers with a failure object carrying error_code 404 and an empty
 * message, and does nothing when no callback is given.
 */
package com.veltezo.app.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class DefaultBridgeHandler implements JsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

	String name = "DefaultHandler";

	@Override
	public void handler(String jsParam, BridgeCallback callback) {

        if (PatchProxy.proxy(new Object[]{jsParam, callback}, this, changeQuickRedirect, false, 1087, new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // jsParam is never read; only whether a callback exists decides what happens.
        if(callback != null){
			JSONObject ret = new JSONObject();
			try {
				ret.put("success", false);
				ret.put("message","");
				ret.put("error_code", 404);
			}catch (Exception ignored){

			}

			callback.onCallBack(ret);
		}

	}
}
