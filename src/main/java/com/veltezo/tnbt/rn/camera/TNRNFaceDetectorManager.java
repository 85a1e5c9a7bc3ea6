/*
 * React Native view manager that exposes TNRNFaceDetectorView to JavaScript and builds each
 * instance to fill its parent.
 */
package com.veltezo.tnbt.rn.camera;

import android.view.ViewGroup;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TNRNFaceDetectorManager  extends SimpleViewManager<TNRNFaceDetectorView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2459, new Class[0], String.class);
        // Unless patched, the JavaScript-side component name is the simple class name,
        // TNRNFaceDetectorView, so renaming the view class changes it.
        return proxyResult.isSupported ? (String) proxyResult.result : TNRNFaceDetectorView.class.getSimpleName();
    }

    @Override
    public TNRNFaceDetectorView createViewInstance(ThemedReactContext reactContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false, 2460, new Class[]{ThemedReactContext.class}, TNRNFaceDetectorView.class);
        if (proxyResult.isSupported) {
            return (TNRNFaceDetectorView) proxyResult.result;
        }
        // Construction inflates the layout and wires the photo handler but does not open the
        // camera; startDetection does that.
        TNRNFaceDetectorView view =  new TNRNFaceDetectorView(reactContext);
        // MATCH_PARENT in both directions makes the detector fill the space React Native gives it.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

}
