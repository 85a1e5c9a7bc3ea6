/*
 * Autofocus callback that takes a photo once focus succeeds, passing a shutter listener, a raw
 * callback that ignores its data, and the view's JPEG callback.
 */
package com.veltezo.tnbt.rn.camera;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoFocusListener implements Camera.AutoFocusCallback{
    public static ChangeQuickRedirect changeQuickRedirect;
    final CircleSurfaceView surfaceView;

    AutoFocusListener(CircleSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // A failed focus returns here, so no picture is taken for that attempt.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect, false, 2457, new Class[]{boolean.class, Camera.class}, Void.TYPE).isSupported || !success) {
            return;
        }
        camera.takePicture(new ShutterListener(this), new EmptyPictureCallback(this), surfaceView.pictureCallback);
    }
}
