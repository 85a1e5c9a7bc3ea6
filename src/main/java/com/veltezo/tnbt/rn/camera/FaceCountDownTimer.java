/*
 * Countdown for one detection run. Each tick shows the remaining whole seconds, and on the ticks
 * reading 5 and 3 it asks the camera view to autofocus, which takes a photo when focus succeeds.
 * On finish it notifies the view's listener, then posts the collected photos on the default
 * EventBus, or shows a toast when none were captured.
 */
package com.veltezo.tnbt.rn.camera;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.rn.model.FaceDetectorImageMode;

import de.greenrobot.event.EventBus;

public class FaceCountDownTimer extends CountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TNRNFaceDetectorView view;

    FaceCountDownTimer(TNRNFaceDetectorView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 2467, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Integer division truncates, so 4999 ms remaining reads as 4.
        String seconds = (millisUntilFinished / 1000) + "";
        view.timeText.setText(view.context.getString(R.string.face_detector_time, seconds));
        if (seconds.equals("5") || seconds.equals("3")) {
            view.surfaceView.autoFocus();
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is called before the photo check, so it runs even when the toast path
        // returns early.
        view.timeDownListener.onTimeDown();
        if (view.photos  == null || view.photos.size() < 1) {
            ToastUtils.showToast(view.context, "人脸认证时获取人脸失败，请重新进行认证");
            return;
        }
        EventBus.getDefault().post(new FaceDetectorImageMode(view.photos));
    }

}
