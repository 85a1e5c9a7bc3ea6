/*
 * Drives TrainFaceDetectorActivity on Robolectric's shadow camera and main looper, and checks what
 * reaches JS through the recorder. setUp checks the manager's registered name, builds a
 * recorder-backed RNUtilModule, grants the camera permission and starts the activity.
 * focusAtFiveSeconds then advances the looper until the front camera is asked to focus. Each test
 * answers that request and runs the looper past the countdown's end. A focused shot gives one
 * photo and one TNTakeFacePhotoNotification emit; an unfocused one gives a toast and no emit. Both
 * cases finish the activity.
 */
package com.veltezo.tnbt.rn.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;

import com.veltezo.tnbt.R;
import com.veltezo.tnbt.activity.TrainFaceDetectorActivity;
import com.veltezo.tnbt.rn.JsBridgeRecorder;
import com.veltezo.tnbt.rn.RNUtilModule;
import com.veltezo.tnbt.rn.RnTestApplication;
import com.veltezo.tnbt.rn.ShadowReactBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The train ticket face check: TrainFaceDetectorActivity (camera granted) runs the detector view
 * of TNRNFaceDetectorManager for 8 s on the front camera, and the photos reach JS through
 * RNUtilModule as TNTakeFacePhotoNotification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RnTestApplication.class, instrumentedPackages = "com.facebook.react.bridge",
        shadows = ShadowReactBridge.class)
public class FaceDetectorTest {
    private JsBridgeRecorder bridge;
    private RNUtilModule module;
    private TrainFaceDetectorActivity activity;
    private TNRNFaceDetectorView view;

    @Before
    public void setUp() {
        assertEquals("TNRNFaceDetectorView", new TNRNFaceDetectorManager().getName());
        bridge = new JsBridgeRecorder(RuntimeEnvironment.getApplication());
        // The module is created on the recorder's context before the activity starts, so it exists
        // when the countdown's end sends the photos on.
        module = new RNUtilModule(bridge.context);
        // The permission is granted before the activity is built, so the camera opens during setup
        // and its id can be read afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(TrainFaceDetectorActivity.class).setup().get();
        view = (TNRNFaceDetectorView) activity.findViewById(R.id.face_detector);
    }

    @After
    public void tearDown() {
        module.onHostDestroy();
    }

    /** Runs the countdown to its 5 s tick, where the front camera is asked to focus. */
    private Camera focusAtFiveSeconds() {
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        Camera camera = view.surfaceView.camera;
        // The loop runs at most 80 steps of 100 ms, which is 8 s of looper time, the whole
        // countdown. It stops at the first step where focus has been requested.
        for (int i = 0; i < 80 && !shadowOf(camera).hasRequestedAutoFocus(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // This confirms the focus request fell on the 5 s tick and not on a later one.
        assertEquals("5 s", view.timeText.getText().toString());
        return camera;
    }

    @Test
    public void focusedShotIsSentToJsWhenTheCountdownEnds() {
        Camera camera = focusAtFiveSeconds();
        shadowOf(camera).invokeAutoFocusCallback(true, camera); // focused: a picture is taken
        // Six more seconds from the 5 s tick reach 11 s, past the 8 s end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(1, view.photos.size());
        assertTrue(activity.isFinishing());
        assertEquals("[RCTDeviceEventEmitter.emit [TNTakeFacePhotoNotification, null]]", bridge.calls.toString());
    }

    @Test
    public void withoutAPhotoTheUserIsToldAndNothingIsSent() {
        Camera camera = focusAtFiveSeconds();
        shadowOf(camera).invokeAutoFocusCallback(false, camera); // no focus, no shot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(activity.isFinishing());
        assertTrue(bridge.calls.isEmpty());
        // The toast is compared exactly as the activity shows it.
        assertEquals("人脸认证时获取人脸失败，请重新进行认证", ShadowToast.getTextOfLatestToast());
    }
}
