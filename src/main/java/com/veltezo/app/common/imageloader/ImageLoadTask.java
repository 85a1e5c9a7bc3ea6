package com.veltezo.app.common.imageloader;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.lang.ref.WeakReference;

/**
 * One image load: receives the pipeline's result and hands it to the callback. The callback is
 * held weakly, so a screen that is gone is not kept alive by a pending load.
 */
public class ImageLoadTask extends BaseBitmapDataSubscriber {

    /**
     * Weak here; a subclass can keep the callback strongly.
     */
    private final WeakReference<ImageLoader.ImageCallBack> mCallBackRef;
    private String mUrl;
    private int mPosition;

    public ImageLoadTask(ImageLoader.ImageCallBack imageCallBack) {
        mCallBackRef = new WeakReference<>(imageCallBack);
    }

    /**
     * Must be set before the task is subscribed; the position is 0 until then.
     */
    void setTarget(String url, int position) {
        mUrl = url;
        mPosition = position;
    }

    public ImageLoader.ImageCallBack getImageCallBack() {
        return mCallBackRef.get();
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        ImageLoader.ImageCallBack callBack = getImageCallBack();
        // A callback that moved on to another position (a recycled row) is left alone.
        if (callBack == null || callBack.getPosition() != mPosition) {
            return;
        }
        if (bitmap == null) {
            callBack.onImageLoadFailed();
            return;
        }
        // The pipeline recycles its bitmap after this call, so the callback gets its own copy.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        callBack.onImageLoaded(bitmap.copy(config, false), mUrl);
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        ImageLoader.ImageCallBack callBack = getImageCallBack();
        // The same position check as on success, so a stale failure does not reach a recycled row.
        if (callBack != null && callBack.getPosition() == mPosition) {
            callBack.onImageLoadFailed();
        }
    }
}
