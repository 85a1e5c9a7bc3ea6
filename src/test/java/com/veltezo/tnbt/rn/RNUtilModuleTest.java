/*
 * Tests call RNUtilModule's @ReactMethods by reflection with a JSON string and an Answers
 * callback, then idle the main looper so posted work and callbacks finish before asserting.
 * JsBridgeRecorder provides the React context, and setUp resumes it with a real FragmentActivity,
 * so methods that need the current activity (dialling, going back) have one; tearDown destroys the
 * module. Network answers arrive later than the looper idle, so httpRequest is polled through
 * NetTestSupport.await.
 */
package com.veltezo.tnbt.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.facebook.react.bridge.Callback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltezo.app.common.net.client.NetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The "AndroidUtil" native module as JS calls it: each @ReactMethod with a JSON argument and a
 * Callback that gets the RNResponse JSON (the events it sends to JS: RNUtilModuleEventsTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RnTestApplication.class)
public class RNUtilModuleTest {
    private JsBridgeRecorder bridge;
    private RNUtilModule module;
    private FragmentActivity activity;

    /** A JS callback: keeps each answer, parsed. */
    public static class Answers implements Callback {
        /**
         * A copy-on-write list lets a callback add answers from another thread while the test
         * thread reads them.
         */
        public final List<JsonObject> answers = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object... args) {
            // Only the first argument is read and cast to String; a callback given anything else
            // would throw here.
            answers.add(new JsonParser().parse((String) args[0]).getAsJsonObject());
        }

        JsonObject last() {
            // Fails with the message "answered" if the callback was never invoked.
            assertFalse("answered", answers.isEmpty());
            return answers.get(answers.size() - 1);
        }
    }

    @Before
    public void setUp() throws Exception {
        NetTestSupport.start(RuntimeEnvironment.getApplication());
        bridge = new JsBridgeRecorder(RuntimeEnvironment.getApplication());
        module = new RNUtilModule(bridge.context);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Resuming the host with this activity makes it the module's current activity, which
        // receives the dial intent and is finished by "back".
        bridge.context.onHostResume(activity);
    }

    @After
    public void tearDown() {
        module.onHostDestroy();
    }

    static Answers call(RNUtilModule module, String method, String request) throws Exception {
        Answers answers = new Answers();
        // getMethod needs a public method with exactly (String, Callback) parameters; a renamed or
        // re-signed method fails with NoSuchMethodException.
        RNUtilModule.class.getMethod(method, String.class, Callback.class).invoke(module, request, answers);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return answers;
    }

    @Test
    public void methodsAnswerThroughTheirCallback() throws Exception {
        assertEquals("AndroidUtil", module.getName());

        JsonObject toast = call(module, "toast", "Saved").last();
        assertTrue(toast.get("success").getAsBoolean());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // An empty toast text is answered with errorCode 404, not shown.
        assertEquals(404, call(module, "toast", "").last().get("errorCode").getAsInt());

        // a bad JSON argument is answered as a refusal, not thrown to the bridge
        JsonObject refused = call(module, "callPhone", "{number: ").last();
        assertFalse(refused.get("success").getAsBoolean());
        assertEquals(404, refused.get("errorCode").getAsInt());
        assertTrue(call(module, "callPhone", "{\"number\":\"10086\"}").last().get("success").getAsBoolean());
        // The number is opened in the dialler with ACTION_DIAL and a tel: URI; it is not called.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        JsonObject info = call(module, "getAppInfo", "{}").last().getAsJsonObject("data");
        assertEquals(29, info.get("clientType").getAsInt());
        assertEquals(Build.MODEL, info.get("deviceName").getAsString());
        assertEquals(Build.VERSION.RELEASE, info.get("osVersion").getAsString());
        assertNotNull(call(module, "getCurrentNetworkState", "{}").last().getAsJsonObject("data").get("networkStatusType"));

        // "back" answers success and finishes the resumed activity.
        assertTrue(call(module, "back", "{}").last().get("success").getAsBoolean());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationFailingAfterThePageIsGoneShowsNoDialog() {
        // the user has left the page when locating fails: no dialog, and no crash
        bridge.context.onHostDestroy();
        module.onLocationFinished(false, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void httpRequestIsAnsweredWithTheServersAnswer() throws Exception {
        // The URL points at NetTestSupport's echo path, whose answer reports the method used and
        // the request body it received.
        Answers answers = call(module, "httpRequest", "{\"url\":\"http://" + standin.StandInServer.API_HOST
                + NetTestSupport.ECHO_PATH + "\",\"type\":\"post\",\"data\":{\"hotelId\":12}}");
        // The answer comes after the network round trip, later than call's looper idle, so the
        // test polls until one arrives.
        NetTestSupport.await(() -> !answers.answers.isEmpty());

        JsonObject answer = answers.last();
        assertTrue(answer.get("success").getAsBoolean());
        JsonObject echo = answer.getAsJsonObject("data");
        assertEquals("POST", echo.get("method").getAsString());
        assertEquals(12, echo.getAsJsonObject("request").get("hotelId").getAsInt());
        // A request without a "url" is answered with errorCode 404.
        assertEquals(404, call(module, "httpRequest", "{\"type\":\"post\"}").last().get("errorCode").getAsInt());
    }
}
