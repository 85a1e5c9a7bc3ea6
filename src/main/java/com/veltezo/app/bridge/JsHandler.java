/*
 * Contract for one bridge call: take the parameter string and answer through the callback.
 */
package com.veltezo.app.bridge;

public interface JsHandler {

	void handler(String jsParam, BridgeCallback callback);

}
