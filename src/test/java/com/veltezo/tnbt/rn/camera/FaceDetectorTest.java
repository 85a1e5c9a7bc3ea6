package com.veltezo.tnbt.rn.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;

import com.facebook.react.uimanager.ThemedReactContext;
import com.veltezo.tnbt.rn.JsBridgeRecorder;
import com.veltezo.tnbt.rn.model.FaceDetectorImageMode;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The face detector view that TNRNFaceDetectorManager gives React Native: 8 s countdown, front camera, photos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceDetectorTest {
    public static class Photos {
        public FaceDetectorImageMode received;

        public void onEvent(FaceDetectorImageMode event) {
            received = event;
        }
    }

    private final Photos photos = new Photos();
    private TNRNFaceDetectorView view;
    private boolean timeDown;

    @Before
    public void setUp() {
        EventBus.getDefault().register(photos);
        TNRNFaceDetectorManager manager = new TNRNFaceDetectorManager();
        assertEquals("TNRNFaceDetectorView", manager.getName());
        view = manager.createView(new ThemedReactContext(
                new JsBridgeRecorder(RuntimeEnvironment.getApplication()).context, RuntimeEnvironment.getApplication()), null);
        view.setTimeDownListener(() -> timeDown = true);
        view.startDetection();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(photos);
    }

    /** Runs the countdown to its 5 s tick, where the camera is asked to focus. */
    private Camera focusAtFiveSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("5 s", view.timeText.getText().toString());
        Camera camera = view.surfaceView.camera;
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        return camera;
    }

    @Test
    public void focusedShotIsSentWhenTheCountdownEnds() {
        Camera camera = focusAtFiveSeconds();
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(timeDown);
        assertEquals(1, photos.received.photoStrs.size());
        assertEquals(view.lastPhoto, photos.received.photoStrs.get(0));
    }

    @Test
    public void withoutAPhotoTheUserIsToldAndNothingIsSent() {
        Camera camera = focusAtFiveSeconds();
        shadowOf(camera).invokeAutoFocusCallback(false, camera); // no focus, no shot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(timeDown);
        assertNull(photos.received);
        assertEquals("人脸认证时获取人脸失败，请重新进行认证", ShadowToast.getTextOfLatestToast());
    }
}
