/*
 * Delivers a loader's already-decoded result of type D. onLoadFinished reports a null result
 * through onError with the network-exception string; otherwise it passes the result to onResponse
 * without checking any status code. The loader comes from the subclass's createLoader through
 * onCreateLoader, and the id of the last finished loader is kept for getLoaderId.
 */
package com.veltezo.app.common.net.client;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.library.R;

import retrofit.tnclient.RestApiLoader;

/**
 * 对Protobuffer回调数据类的处理
 * 
 */
public abstract class BaseProtoCallback<D> implements LoaderManager.LoaderCallbacks<D> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int mLoaderId;

    protected String mErrorMsg = "unknown";
    protected int mErrorCode = -1;
    protected boolean mSuccess = false;
    protected Object mErrorData = null;

    @Override
    public Loader<D> onCreateLoader(int loaderId, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{loaderId, args}, this, changeQuickRedirect, false, 619, new Class[]{int.class, Bundle.class}, Loader.class)) {
            return (Loader) PatchProxy.accessDispatch(new Object[]{loaderId, args}, this, changeQuickRedirect, false, 619, new Class[]{int.class, Bundle.class}, Loader.class);
        }
        return createLoader();
    }

    @Override
    public void onLoadFinished(Loader<D> loader, D data) {
        if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, 620, new Class[]{Loader.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{loader, data}, this, changeQuickRedirect, false, 620, new Class[]{Loader.class, Object.class}, Void.TYPE);
            return;
        }
        if (loader == null) {
            return;
        }
        mLoaderId = loader.getId();
        if (data == null) {
            // Without a context, mErrorMsg keeps its previous value; the code sent is mErrorCode,
            // which is -1 unless a subclass sets it.
            if (loader.getContext() != null) {
                mErrorMsg = loader.getContext().getString(R.string.network_exception);
            }
            onError(new RestRequestException(mErrorCode, mErrorMsg, mErrorData));
        } else {
            // Only a RestApiLoader can report a cached result; any other loader type counts as
            // fresh.
            boolean isFromCache = (loader instanceof RestApiLoader) ? ((RestApiLoader)loader).isFromCache() : false;
            onResponse(data, isFromCache);
        }
    }

    @Override
    public void onLoaderReset(Loader<D> loader) {

    }

    /**
     * Holds 0 until a load finishes, then that loader's id.
     */
    public int getLoaderId() {
        return mLoaderId;
    }

    public abstract Loader<D> createLoader();

    public abstract void onError(RestRequestException exception);

    public abstract void onResponse(D data, boolean isFromCache);
}
