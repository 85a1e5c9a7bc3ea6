/*
 * Receives a call's typed data with its Response, or a TNError on failure.
 */
package com.veltezo.app.common.net.client;

import retrofit.TNError;
import retrofit.client.Response;

public interface Callback<T> {
    
    public void success(T data, Response response);
    
    public void failure(TNError error);

}
