package com.veltezo.app.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Loads images into callbacks (for code that wants a Bitmap rather than a view) through Fresco's
 * image pipeline and its caches. Callbacks are answered on the UI thread.
 */
public class ImageLoader {

    private static volatile ImageLoader sInstance;

    private final Context mContext;

    private ImageLoader(Context context) {
        // The application context is kept, so the singleton holds no activity. Later calls ignore
        // their context argument.
        mContext = context.getApplicationContext();
    }

    public static ImageLoader getInstance(Context context) {
        // Double-checked locking; it relies on sInstance being volatile.
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * @param url      image URL; an empty one makes the callback load its default
     * @param callBack receives the result if it still stands at position
     * @param position position the image is meant for
     */
    public void loadImages(String url, ImageCallBack callBack, int position) {
        if (callBack == null) {
            return;
        }
        // Null or empty URL; no start or failure callback is sent for it.
        if (TextUtils.isEmpty(url)) {
            callBack.loadDefault();
            return;
        }
        // Sent before the fetch starts, and only for a non-empty URL.
        callBack.onImageStartLoad();
        // Callers pass callbacks that nothing else holds, so the task keeps them strongly until
        // the load ends.
        ImageLoadTask task = new ImageLoadTaskWithStrongCallBack(callBack);
        task.setTarget(url, position);
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), mContext)
                .subscribe(task, UiThreadImmediateExecutorService.getInstance());
    }

    public interface ImageCallBack {
        void onImageLoaded(Bitmap bitmap, String url);

        void onImageStartLoad();

        void onImageLoadFailed();

        int getPosition();

        void loadDefault();
    }
}
