/*
 * Loads home-page label data over REST and reports it to a listener given at construction.
 * createLoader builds the request from a fixed endpoint constant. onResponse passes the parsed
 * HomePageLabelInfo through deliverLabels to onSuccess, and onError passes the
 * RestRequestException to onFailure. It has the same shape as the didi loader, differing only in
 * endpoint and result type.
 */
package com.veltezo.tnbt.loader;

import android.content.Context;
import android.support.v4.content.Loader;

import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.HomePageLabelInfo;

/**
 * Data Loader of home page label list
 */
public class HomePageLabelListLoader extends BaseLoaderCallback<HomePageLabelInfo> {

    private HomePageLabelListener listener;

    private Context context;
    
    @Override
    public void onResponse(HomePageLabelInfo model, boolean isCache) {

        deliverLabels(model, isCache);

    }
    
    /**
     * Constructor
     * 
     * @param context
     * @param listener
     */
    public HomePageLabelListLoader(Context context, HomePageLabelListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public Loader<BaseServerResponse> createLoader() {
        ApiUrl address = ApiUrl.productListUrl;
        String param = "";
        return RestLoader.getRequestLoader(context, address, param);
    }
    
    /**
     * Both this and onError skip the call when listener is null, so nothing is reported then;
     * isCache does not change what onSuccess receives.
     */
    public void deliverLabels(HomePageLabelInfo result, boolean isCache) {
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
    public interface HomePageLabelListener {
        public void onSuccess(HomePageLabelInfo result);

        public void onFailure(RestRequestException exception);
    }

}
