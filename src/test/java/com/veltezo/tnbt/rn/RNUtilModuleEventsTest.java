/*
 * Checks which events RNUtilModule passes to JS through the recorder's RCTDeviceEventEmitter
 * proxy. setUp builds the recorder's context, a module over it and a resumed activity that the
 * context takes as current. The test calls module methods through RNUtilModuleTest.call, posts a
 * LoginEvent on the default EventBus, and compares the recorded emits as one string.
 */
package com.veltezo.tnbt.rn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.veltezo.app.model.event.LoginEvent;
import com.veltezo.tnbt.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The events RNUtilModule sends to JS (its maps for JS are native: see ShadowReactBridge; the
 * face photos' event is in FaceDetectorTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RnTestApplication.class, instrumentedPackages = "com.facebook.react.bridge",
        shadows = ShadowReactBridge.class)
public class RNUtilModuleEventsTest {
    private JsBridgeRecorder bridge;
    private RNUtilModule module;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        bridge = new JsBridgeRecorder(RuntimeEnvironment.getApplication());
        module = new RNUtilModule(bridge.context);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // onHostResume makes this activity the context's current one, and the next started
        // activity is read from this same activity.
        bridge.context.onHostResume(activity);
    }

    @After
    public void tearDown() {
        // Each test makes a new module, and its host lifecycle ends here before the next one is
        // made.
        module.onHostDestroy();
    }

    @Test
    public void eventsSentToJs() throws Exception {
        // jumpToLogin answers at once and again when the user has logged in
        RNUtilModuleTest.Answers login = RNUtilModuleTest.call(module, "jumpToLogin", "{\"hiddenAnimation\":true}");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new LoginEvent(true, "13800000000", "Li"));
        // The first answer comes at once from the call and the second from the posted LoginEvent,
        // so the module must already be listening on the default EventBus.
        assertEquals(2, login.answers.size());

        RNUtilModuleTest.call(module, "emitEventRN", "{\"notifName\":\"orderChanged\",\"params\":\"{}\"}");
        // The order follows the steps: loginStatusChanged is recorded while the LoginEvent is
        // handled, before emitEventRN records orderChanged. Each emit's second argument prints as
        // null, so the "{}" params never appear in the string.
        assertEquals("[RCTDeviceEventEmitter.emit [loginStatusChanged, null], "
                + "RCTDeviceEventEmitter.emit [orderChanged, null]]", bridge.calls.toString());
    }
}
