/*
 * Requests a detail object over REST and hands the outcome to a listener supplied at construction.
 * createLoader builds the request from a fixed endpoint constant. onResponse passes the parsed
 * DidiInfoDetail through deliverDetail to listener.onSuccess, and onError passes the
 * RestRequestException to listener.onFailure.
 */
package com.veltezo.tnbt.loader;

import android.content.Context;
import android.support.v4.content.Loader;

import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.DidiInfoDetail;

/**
 * Data Loader of didi
 * 
 */
public class DidiTaxiInfoLoader extends BaseLoaderCallback<DidiInfoDetail> {

    /**
     * May be null; both delivery paths check it first, so with a null listener results and errors
     * are silently dropped.
     */
    private DidiInfoListener listener;

    private Context context;
    
    @Override
    public void onResponse(DidiInfoDetail model, boolean isCache) {

        // isCache is passed along, but deliverDetail does not act on it, so cached and fresh
        // responses reach onSuccess the same way.
        deliverDetail(model, isCache);

    }
    
    /**
     * Constructor
     * 
     * @param context
     * @param listener
     */
    public DidiTaxiInfoLoader(Context context, DidiInfoListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public Loader<BaseServerResponse> createLoader() {
        ApiUrl address = ApiUrl.didiLoginUrl;
        String param = "";
        return RestLoader.getRequestLoader(context, address, param);
    }
    
    public void deliverDetail(DidiInfoDetail result, boolean isCache) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onError(RestRequestException exception) {
        if (listener != null) {
            listener.onFailure(exception);
        }
    }

    /**
     * Listener interface to deal result
     * 
     */
    public interface DidiInfoListener {
        public void onSuccess(DidiInfoDetail result);

        public void onFailure(RestRequestException exception);
    }

}
