/*
 * Shows a front-camera preview inside a circle whose diameter is the view's measured width. The
 * camera and the surface holder arrive separately, from openCamera and surfaceCreated, and
 * startPreview needs both, so whichever comes second actually starts the preview. autoFocus begins
 * a capture: a successful focus takes a picture, and PictureSaveCallback forwards the JPEG to
 * photoCallback, which must be set first. The camera is released on surface destruction, on
 * releaseCamera, and when preview setup fails.
 */
package com.veltezo.tnbt.rn.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.LogUtils;

import java.io.IOException;
import java.util.List;

public class CircleSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Robust hot-patch hook; when a patch covers a method, PatchProxy.proxy reports isSupported
     * and the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SurfaceHolder surfaceHolder;
    /**
     * Null whenever no camera is open; set by openCamera and cleared by releaseCamera and
     * surfaceDestroyed.
     */
    Camera camera;
    Camera.PictureCallback pictureCallback = new PictureSaveCallback(this);
    PhotoCallback photoCallback;
    /**
     * Recorded in onMeasure and used by draw as the clip circle's diameter.
     */
    private int measuredWidth;

    public interface PhotoCallback {
        void onPhotoCaptured(Bitmap bitmap,String photoInfo);
    }

    public CircleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    public CircleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CircleSurfaceView(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        getHolder().addCallback(this);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 2446, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthSpec, heightSpec);

        // The spec sizes are taken as they are, whatever the measure mode, and they overwrite the
        // earlier super.onMeasure result.
        int viewWidth = View.MeasureSpec.getSize(widthSpec);

        int viewHeight = View.MeasureSpec.getSize(heightSpec);
        measuredWidth = viewWidth;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2447, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Path clipPath = new Path();
        // Integer halves of the width give the centre and radius, so the circle touches the top
        // edge: a 720x1280 view gets centre (360, 360) and radius 360, and everything below y =
        // 720 is clipped away.
        clipPath.addCircle(measuredWidth/2, measuredWidth/2, measuredWidth/2, Path.Direction.CCW);
        canvas.clipPath(clipPath, Region.Op.REPLACE); // Perform clipping.
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2448, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2449, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released and the field is cleared, so later calls see no camera.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2450, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported || camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
    }


    public void setPhotoCallback(PhotoCallback photoCallback) {
        this.photoCallback = photoCallback;
    }

    public boolean openCamera(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2451, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only when Camera.open returned a camera without throwing; failures are logged and
        // yield false.
        boolean opened = false;
        try {
            releaseCamera();   // Camera is a shared resource, release the current camera.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (camera != null) {
                opened = true;
            }
        } catch (Exception e) {
            LogUtils.d("face","failed to open Camera");
            e.printStackTrace();
        }
        // Runs even after a failure; startPreview then returns at once because camera is null, and
        // it also waits if the surface does not exist yet.
        startPreview();
        return opened;
    }

    private void startPreview(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2452, new Class[0], Void.TYPE).isSupported || camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            Camera.Parameters parameters = camera.getParameters();
            // The preview size is matched to the view's own height and width, which can still be 0
            // before layout (see findBestSize).
            Camera.Size best = findBestSize(parameters.getSupportedPreviewSizes(), getHeight(), getWidth());
            parameters.setPreviewSize(best.width, best.height);
            // The saved picture targets 640 wide by 480 high, or the closest supported size.
            best = findBestSize(parameters.getSupportedPictureSizes(), 480, 640);
            parameters.setPictureSize(best.width, best.height);
            parameters.set("orientation", "landscape");
            camera.setDisplayOrientation(90);
            parameters.setRotation(270);
            camera.setParameters(parameters);
            camera.startPreview();
        }catch (IOException e){
            e.printStackTrace();
            releaseCamera();
        }
    }

    public void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2453, new Class[0], Void.TYPE).isSupported || camera == null) {
            return;
        }
        camera.release();        // release the camera for other applications
        camera = null;
    }

    public void autoFocus(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2454, new Class[0], Void.TYPE).isSupported || camera == null) {
            return;
        }
        camera.autoFocus(new AutoFocusListener(this));
    }


    /**
     * Chooses the size whose width is closest to width among sizes within 0.1 of the target
     * width/height ratio, and falls back to the closest width over all sizes when none match. Ties
     * keep the earlier entry, and an empty list gives null. For 640x480 (ratio 1.333): 1280x720
     * (1.778) is skipped, 800x600 differs by 160 and 640x480 by 0, so 640x480 wins.
     */
    private static Camera.Size findBestSize(final @NonNull List<Camera.Size> sizes, final int height,
                                            final int width) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sizes, new Integer(height), new Integer(width)}, null, changeQuickRedirect, true, 2455, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Camera.Size.class);
        if (proxyResult.isSupported) {
            return (Camera.Size) proxyResult.result;
        }
        Camera.Size current = null;
        double min = Double.MAX_VALUE;

        // If height is 0 the ratio is infinite and every size fails the ratio test, so the
        // fallback pass decides. If both are 0 the ratio is NaN, no comparison exceeds 0.1, and
        // the first pass picks the smallest width.
        final double rh = (double) width / (double) height;

        for (Camera.Size size : sizes) {
            if (Math.abs((double) size.width / (double) size.height - rh) > 0.1) continue;
            if (Math.abs(size.width - width) < min) {
                min = Math.abs(size.width - width);
                current = size;
            }
        }
        if (null == current) {
            min = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.width - width) < min) {
                    min = Math.abs(size.width - width);
                    current = size;
                }
            }
        }
        return current;
    }
}
