/*
 * Face-detector panel holding the circular camera view and a countdown label. startDetection opens
 * the camera and starts an 8-second timer that ticks each second, and autofocus-driven captures
 * during the countdown are appended to photos. stopDetection releases the camera and cancels the
 * timer. Its package-private fields are read and written by FaceCountDownTimer and
 * PhotoCaptureHandler.
 */
package com.veltezo.tnbt.rn.camera;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.rn.model.FaceDetectorImageMode;

import java.util.ArrayList;
import java.util.List;

public class TNRNFaceDetectorView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    CircleSurfaceView surfaceView;
    private CountDownTimer timer;
    TextView timeText;
    /**
     * Must be set before the countdown finishes, since the timer calls it without a null check.
     */
    TimeDownListener timeDownListener;
    Context context;
    FaceDetectorImageMode.PhotoInfo lastPhoto;
    /**
     * startDetection does not clear this list, so a second run adds to the photos of the first.
     */
    List<FaceDetectorImageMode.PhotoInfo> photos = new ArrayList<>();

    public TNRNFaceDetectorView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TNRNFaceDetectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TNRNFaceDetectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater.from(context).inflate(R.layout.view_face_detector, this);
        // The layout must provide a CircleSurfaceView under surface_view; any other view type
        // makes the cast throw.
        surfaceView = (CircleSurfaceView) findViewById(R.id.surface_view);
        surfaceView.setPhotoCallback(new PhotoCaptureHandler(this));
        timeText = (TextView) findViewById(R.id.tv_time);
    }

    private void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 8000 ms in 1000 ms steps; each call creates a fresh timer and overwrites the field.
        timer = new FaceCountDownTimer(this, 8000, 1000);
        timer.start();
    }

    private void cancelTimer() {
        // No-op when startDetection was never called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2463, new Class[0], Void.TYPE).isSupported || timer == null) {
            return;
        }
        timer.cancel();
    }

    public void setTimeDownListener(TimeDownListener timeDownListener) {
        this.timeDownListener = timeDownListener;
    }


    public interface TimeDownListener {
        void onTimeDown();
    }

    public void startDetection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Its result is ignored, so the countdown runs even when no camera opened; onFinish then
        // shows the no-photo toast if photos is empty.
        surfaceView.openCamera();
        startTimer();
    }

    public void stopDetection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        surfaceView.releaseCamera();
        cancelTimer();
    }



}
