package com.veltezo.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.tnbt.library.R;

import uk.co.senab.photoview.PhotoView;

/**
 * A zoomable photo that loads its picture from a URL through Fresco's image pipeline, showing the
 * default placeholder until it arrives (and when it fails).
 */
public class LoadablePhotoView extends PhotoView {

    private static final String TAG = "LoadablePhotoView";

    private String mUrl;

    public LoadablePhotoView(Context context) {
        super(context);
    }

    public LoadablePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadablePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param url      picture URL
     * @param position page of the picture, for the log when it fails
     */
    public void loadImage(final String url, final int position) {
        // Recorded before the empty check. An empty URL still makes any pending result for the
        // previous URL be discarded.
        mUrl = url;
        // Shown at once, so a reused view never keeps the previous picture. It also stays there
        // for an empty URL or a failed load.
        setImageResource(R.drawable.icon_image_default_placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), getContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A later loadImage wins; the pipeline owns the bitmap, so a copy is kept.
                if (bitmap != null && TextUtils.equals(url, mUrl)) {
                    // Some bitmaps report a null config, so ARGB_8888 is used for the copy. The
                    // copy is immutable.
                    setImageBitmap(bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Nothing is retried; the placeholder stays.
                LogUtils.w(TAG, "picture {} failed to load: {}", position, url);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
