/*
 * Records each captured photo on the detector view: the Base64 text becomes a new PhotoInfo,
 * stored as lastPhoto and appended to photos.
 */
package com.veltezo.tnbt.rn.camera;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.rn.model.FaceDetectorImageMode;

public class PhotoCaptureHandler implements CircleSurfaceView.PhotoCallback{
    public static ChangeQuickRedirect changeQuickRedirect;
    final TNRNFaceDetectorView view;

    PhotoCaptureHandler(TNRNFaceDetectorView view) {
        this.view = view;
    }

    @Override
    public void onPhotoCaptured(Bitmap bitmap,String photoInfo) {
        if (PatchProxy.proxy(new Object[]{bitmap, photoInfo}, this, changeQuickRedirect, false, 2466, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the photoInfo string is kept; the decoded bitmap is not stored.
        view.lastPhoto = new FaceDetectorImageMode.PhotoInfo();
        view.lastPhoto.photoInfo = photoInfo;
        view.photos.add(view.lastPhoto);
    }
}
