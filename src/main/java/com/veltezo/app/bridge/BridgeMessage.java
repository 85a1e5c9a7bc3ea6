/*
 * Holds the five fields of one bridge message and converts it to and from JSON: toJson writes a
 * single object, while parseList reads a JSON array of such objects back into messages, leaving
 * any absent key as null.
 */
package com.veltezo.app.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage {

    /**
     * When the redirect set here handles a call, each method below returns that result and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	private String responseId;
	private Object responseData;
	private String callbackId;
	private String data;
	private String handlerName;

	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public Object getResponseData() {
		return responseData;
	}

	public void setResponseData(Object responseData) {
		this.responseData = responseData;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public void setCallbackId(String callbackId) {
		this.callbackId = callbackId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getHandlerName() {
		return handlerName;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}

	public String toJson() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			JSONObject jo = new JSONObject();
			try {
				// Android's JSONObject.put removes the key when the value is null, so unset fields
				// are left out of the output rather than written as null.
				jo.put("callbackId", getCallbackId());
				jo.put("data", getData());
				jo.put("handlerName", getHandlerName());
				jo.put("responseData", getResponseData());
				jo.put("responseId", getResponseId());
				return jo.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached only when put throws, so callers must be ready for a null string.
			return null;
		}
	}

	public static List<BridgeMessage> parseList(String json){

		PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 1090, new Class[]{String.class},
				List.class);
		if (result.isSupported) {
			return (List<BridgeMessage>) result.result;
		} else {
			// The list is returned even after a parse error, holding the messages read before it
			// failed, so bad input gives a short or empty list rather than null.
			List<BridgeMessage> ls = new ArrayList<BridgeMessage>();
			try {
				JSONArray arr = new JSONArray(json);
				for (int i = 0; i < arr.length(); i++) {

					BridgeMessage m = new BridgeMessage();
					JSONObject jo = arr.getJSONObject(i);

					// A missing key becomes null; for example [{"handlerName":"a","data":"x"}]
					// yields one message with only handlerName and data set.
					m.setHandlerName(jo.has("handlerName") ? jo.getString("handlerName") : null);
					m.setCallbackId(jo.has("callbackId") ? jo.getString("callbackId") : null);
					// responseData is kept as whatever JSON value it holds.
					m.setResponseData(jo.has("responseData") ? jo.get("responseData") : null);
					m.setResponseId(jo.has("responseId") ? jo.getString("responseId") : null);
					m.setData(jo.has("data") ? jo.getString("data") : null);

					ls.add(m);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return ls;
		}
	}

}
