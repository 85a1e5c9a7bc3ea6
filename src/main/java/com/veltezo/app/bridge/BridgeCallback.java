/*
 * Callback a bridge handler calls once with its result, of any type.
 */
package com.veltezo.app.bridge;

public interface BridgeCallback {
	void onCallBack(Object data);
}
