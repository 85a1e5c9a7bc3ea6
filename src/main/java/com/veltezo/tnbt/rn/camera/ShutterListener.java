/*
 * Shutter callback that cancels any running autofocus on the view's camera at the moment the
 * picture is taken.
 */
package com.veltezo.tnbt.rn.camera;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShutterListener implements Camera.ShutterCallback{
    public static ChangeQuickRedirect changeQuickRedirect;
    final AutoFocusListener focusListener;

    ShutterListener(AutoFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onShutter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reaches the camera through the autofocus listener's view, and needs that camera still to
        // be open.
        focusListener.surfaceView.camera.cancelAutoFocus();
    }
}
