/*
 * Keeps the last delivered result in mData and follows the Loader life cycle: redelivers it on
 * start, loads again only when there is none or the content changed, cancels on stop and forgets
 * it on reset.
 */
package retrofit.tnclient;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Runs one service call, {@link #call()}, off the main thread and delivers its result to the
 * LoaderManager. A call that throws delivers null.
 */
public abstract class RestApiLoader<D, S> extends AsyncTaskLoader<D> {

    protected final S service;

    protected volatile boolean mIsFromCache;

    private D mData;

    public RestApiLoader(Context context, S service) {
        super(context);
        this.service = service;
    }

    public abstract D call();

    /** Whether the last delivered result came from the local cache. */
    public boolean isFromCache() {
        return mIsFromCache;
    }

    @Override
    public D loadInBackground() {
        try {
            return call();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void deliverResult(D data) {
        // Kept even while stopped, so onStartLoading can redeliver it later.
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        mData = null;
    }
}
