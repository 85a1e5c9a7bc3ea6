/*
 * JPEG callback that decodes the captured bytes to a bitmap and hands it, with a Base64 copy of
 * the bytes, to the view's photoCallback. It then restarts the preview.
 */
package com.veltezo.tnbt.rn.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PictureSaveCallback implements Camera.PictureCallback{
    public static ChangeQuickRedirect changeQuickRedirect;
    final CircleSurfaceView surfaceView;

    PictureSaveCallback(CircleSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 2456, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Base64.DEFAULT inserts line breaks into the encoded text.
        surfaceView.photoCallback.onPhotoCaptured(bitmap,Base64.encodeToString(data, Base64.DEFAULT));
        // The camera stops its preview after takePicture, so it is restarted here for the live
        // view and later captures.
        surfaceView.camera.startPreview();
    }
}
