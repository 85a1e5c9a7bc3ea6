/*
 * An image loader callback that puts a loaded logo bitmap into the single ImageView it was built
 * with, one callback per label row in HomePageLabelView. Only the loaded and failed events do
 * anything: the first sets the bitmap and the second writes a debug log line. Start and default
 * events are ignored, and getPosition always returns 0.
 */
package com.veltezo.tnbt.customview;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.imageloader.ImageLoader;

public class HomePageLabelImageCallback implements ImageLoader.ImageCallBack {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onImageLoaded checks this for null, so a null view simply drops the bitmap.
     */
    final ImageView imageView;
    final HomePageLabelView labelView;

    HomePageLabelImageCallback(HomePageLabelView labelView, ImageView imageView) {
        this.labelView = labelView;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String s) {
        if (PatchProxy.isSupport(new Object[]{bitmap, s}, this, changeQuickRedirect, false, 2314,
                new Class[]{Bitmap.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, s}, this, changeQuickRedirect, false, 2314,
                    new Class[]{Bitmap.class, String.class}, void.class);
            return;
        }

        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onImageStartLoad() {
    }

    @Override
    public void onImageLoadFailed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2315, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 2315, new Class[]{}, void.class);
            return;
        }
        Log.d("onImageLoadFailed","onImageLoadFailed");
    }

    @Override
    public void loadDefault() {
    }

    @Override
    public int getPosition() {
        // Always 0, the same value HomePageLabelView.loadLogo passes as the last argument of
        // loadImages.
        return 0;
    }
}
