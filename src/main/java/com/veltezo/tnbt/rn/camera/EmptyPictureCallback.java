/*
 * Raw-data picture callback handed to takePicture that ignores the data it receives.
 */
package com.veltezo.tnbt.rn.camera;

import android.hardware.Camera;

public class EmptyPictureCallback implements Camera.PictureCallback {

    final AutoFocusListener focusListener;

    EmptyPictureCallback(AutoFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // No-op
    }
}
