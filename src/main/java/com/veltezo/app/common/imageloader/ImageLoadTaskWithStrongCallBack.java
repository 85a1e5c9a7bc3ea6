/*
 * Image load task that keeps its own field reference to the callback, so getImageCallBack returns
 * that field rather than what the parent stores.
 */
package com.veltezo.app.common.imageloader;

import com.meituan.robust.ChangeQuickRedirect;

public class ImageLoadTaskWithStrongCallBack extends ImageLoadTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept for the life of the task, so the callback stays reachable while the task does.
     */
    private ImageLoader.ImageCallBack imageCallBack;

    public ImageLoadTaskWithStrongCallBack(ImageLoader.ImageCallBack imageCallBack) {
        super(imageCallBack);
        this.imageCallBack = imageCallBack;
    }

    @Override
    public ImageLoader.ImageCallBack getImageCallBack() {
        return imageCallBack;
    }
}
