/*
 * Face detection camera screen. initContentView wires up the detector view and a close button,
 * then requests the camera permission. The permission callback feeds dispatchPerResult, which
 * either starts detection or shows a dialog whose two buttons both finish the activity, one of
 * them after opening system settings. The detector's countdown listener also finishes the
 * activity, and onDestroy stops detection.
 */
package com.veltezo.tnbt.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.PermissionHelper;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.rn.camera.TNRNFaceDetectorView;

public class TrainFaceDetectorActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initContentView; dispatchPerResult and onDestroy use it, so they depend on that
     * having run first.
     */
    private TNRNFaceDetectorView mTNRNFaceDetectorView;

    @Override
    public int getContentLayout() {
        return R.layout.activity_camera;
    }

    @Override
    public void getIntentData() {
        // Only forwards to the base class unless a patch handles the call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2224, new Class[0], Void.TYPE).isSupported) {
            super.getIntentData();
        }
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();
        this.mTNRNFaceDetectorView = (TNRNFaceDetectorView) findViewById(R.id.face_detector);
        // When the detector's countdown fires, the screen closes itself.
        this.mTNRNFaceDetectorView.setTimeDownListener(new TNRNFaceDetectorView.TimeDownListener() {

            @Override
            public void onTimeDown() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2230, new Class[0], Void.TYPE).isSupported) {
                    TrainFaceDetectorActivity.this.finish();
                }
            }
        });
        // The view with id iv_country_select works as a close button on this screen.
        findViewById(R.id.iv_country_select).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2231, new Class[]{View.class}, Void.TYPE).isSupported) {
                    TrainFaceDetectorActivity.this.finish();
                }
            }
        });
        // Requested last so that mTNRNFaceDetectorView is already assigned before any result
        // reaches dispatchPerResult.
        requestCameraPermission();
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2226, new Class[0], Void.TYPE).isSupported) {
            super.initData();
        }
    }

    @Override
    public String getScreenName() {
        return "火车票人脸核验页面";
    }

    private void requestCameraPermission() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2227, new Class[0], Void.TYPE).isSupported) {
            // The helper's callback has two overloads: one for a single permission and one for the
            // array form. Both forward only the granted flag, so whichever one the helper calls
            // ends in the same dispatchPerResult path.
            PermissionHelper.requestPermission(this, "android.permission.CAMERA", new PermissionHelper.PermissionCallback() {

                @Override
                public void onPermissionRequest(boolean granted, String permission) {
                    // The boolean is boxed as a Byte for the patch argument array: true becomes 1
                    // and false becomes 0.
                    if (!PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), permission}, this, changeQuickRedirect, false, 2232, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                        TrainFaceDetectorActivity.this.dispatchPerResult(granted);
                    }
                }

                @Override
                public void onPermissionRequest(boolean granted, @NonNull String[] permissions, int[] grantResults) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0), permissions, grantResults}, this, changeQuickRedirect, false, 2233, new Class[]{Boolean.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                        TrainFaceDetectorActivity.this.dispatchPerResult(granted);
                    }
                }
            });
        }
    }

    /**
     * With granted true, detection starts at once. With false, a confirm dialog is shown instead,
     * and both of its buttons end with finish.
     */
    final void dispatchPerResult(boolean granted) {
        if (!PatchProxy.proxy(new Object[]{new Byte(granted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2228, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (granted) {
                this.mTNRNFaceDetectorView.startDetection();
            } else {
                ToastUtils.showConfirmDialog(this, "", "您的系统未开启相机，请到设置中开启", "去设置", "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2234, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            // Opens the general settings screen, not this app's details page, then
                            // finishes so this screen does not stay open without detection.
                            Intent intent = new Intent("android.settings.SETTINGS");
                            TrainFaceDetectorActivity.this.startActivity(intent);
                            TrainFaceDetectorActivity.this.finish();
                        }
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2235, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            // The second button closes the screen without opening settings.
                            TrainFaceDetectorActivity.this.finish();
                        }
                    }
                }).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2229, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Stops detection when the activity is destroyed, so it does not outlive the screen.
            this.mTNRNFaceDetectorView.stopDetection();
        }
    }
}
