/*
 * Fetches the country dialing-code list and reports it to a listener. Unlike the other loaders
 * here, this class is not itself the callback. loadList hands a fresh inner LoadTask to the
 * activity's support LoaderManager, and LoadTask's methods reach the outer listener and context.
 * Callers construct it, call setListener, then call loadList.
 */
package com.veltezo.tnbt.loader;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;

import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.CountryTelListResponse;

/**
 * Data Loader of country telephone area code
 * 
 */
public class GetCountryTelListLoader {

    private CountryTelListListener listener;

    private Context context;
    
    /**
     * Id under which the LoaderManager tracks this request; any other loader in the same activity
     * using this id would be replaced.
     */
    private int loaderId;
    
    /**
     * Constructor
     * 
     * @param context
     * @param loaderId
     */
    public GetCountryTelListLoader(Context context, int loaderId) {
        this.context = context;
        this.loaderId = loaderId;
    }

    public void setListener(CountryTelListListener listener) {
        this.listener = listener;
    }
    
    /**
     * restartLoader drops any loader already registered under loaderId and starts a new one, so
     * repeated calls refetch instead of reusing the last result. The cast requires context to be a
     * FragmentActivity and throws ClassCastException otherwise.
     */
    public void loadList(){
        ((FragmentActivity) context).getSupportLoaderManager().restartLoader(loaderId, null, new LoadTask());
    }

    private class LoadTask extends BaseLoaderCallback<CountryTelListResponse> {

        @Override
        public void onResponse(CountryTelListResponse model, boolean isCache) {

            deliverList(model, isCache);
        }

        @Override
        public Loader<BaseServerResponse> createLoader() {
            ApiUrl address = ApiUrl.phoneAreaCodeUrl;
            String param = "";
            return RestLoader.getRequestLoader(context, address, param);
        }

        /**
         * There is no null check here or in onError, so if setListener was never called, both
         * paths throw NullPointerException.
         */
        public void deliverList(CountryTelListResponse result, boolean isCache) {
            listener.getListSuccess(result);
        }

        @Override
        public void onError(RestRequestException exception) {
            listener.getListFailed();
        }
    }

    /**
     * Listener interface to deal result
     * 
     */
    public interface CountryTelListListener {
        public void getListSuccess(CountryTelListResponse result);

        public void getListFailed();
    }

}
