/*
 * Tests LottieAnimationViewManager as React Native would reach it. The manager comes from
 * LottieAnimationPackage, and its view is created on a ThemedReactContext over the recorder. Props
 * arrive through updateProperties wrapped in a ReactStylesDiffMap, and commands through
 * receiveCommand with ids taken from getCommandsMap. Loading the JSON does not finish at once, so
 * loadAnimation idles the main looper until a composition is set. The tests check that an update
 * changes only the props it carries, and that play with a frame range and reset act on the view's
 * frames.
 */
package com.veltezo.tnbt.rn.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.veltezo.tnbt.rn.JsBridgeRecorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

/** The "LottieAnimationView" component as React Native's UI manager drives it: views, props, commands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LottieAnimationViewManagerTest {
    // 60 frames at 30 fps: a two-second animation with no layers
    private static final String ANIMATION = "{\"v\":\"5.1.0\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100,\"layers\":[]}";

    private LottieAnimationViewManager manager;
    private LottieAnimationView view;

    @Before
    public void setUp() {
        ViewManager packaged = new LottieAnimationPackage()
                .createViewManagers(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        // getName is the name the native component is registered under for JS, and the test
        // expects it from the package's first manager.
        assertEquals("LottieAnimationView", packaged.getName());
        manager = (LottieAnimationViewManager) packaged;
        // Unlike the bare ReactApplicationContext above, the view's context has the recorder as
        // its catalyst instance.
        ThemedReactContext context = new ThemedReactContext(
                new JsBridgeRecorder(RuntimeEnvironment.getApplication()).context, RuntimeEnvironment.getApplication());
        view = manager.createView(context, null);
    }

    private void update(Object... props) {
        // JavaOnlyMap.of takes keys and values in turn, so update("loop", false) sends a single
        // prop.
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(props)));
    }

    private void loadAnimation() throws InterruptedException {
        update("sourceJson", ANIMATION);
        // Each of up to 250 rounds idles the main looper and then sleeps 10 ms. The sleep gives
        // work outside the main looper time to finish, and the idle runs what it posts back.
        for (int wait = 0; wait < 250 && view.getComposition() == null; wait++) { // up to 5 s of real time
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the JSON animation loads", view.getComposition());
    }

    @Test
    public void propsAreAppliedAfterEachUpdateAndOnlyOnce() throws Exception {
        loadAnimation();
        // Sixty frames at 30 fps come to 2000 ms, checked within 1 ms.
        assertEquals(2000, view.getDuration(), 1);

        update("resizeMode", "cover", "speed", 2.0, "loop", true, "progress", 0.5,
                "imageAssetsFolder", "images/");
        // The resizeMode value "cover" becomes CENTER_CROP.
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
        assertEquals(2f, view.getSpeed(), 0f);
        // (Robolectric's ValueAnimator keeps an infinite repeat count as 1)
        assertTrue(view.getRepeatCount() != 0);
        // Progress 0.5 of 60 frames is frame 30. The tolerance of 0.02 is just over one frame
        // (1/60 ≈ 0.017), because the view keeps whole frames.
        assertEquals(0.5f, view.getProgress(), 0.02f); // whole frames
        assertEquals("images/", view.getImageAssetsFolder());

        // a later update sends only what changed: the rest stays as the view has it
        view.setScaleType(ImageView.ScaleType.CENTER);
        // Only loop is sent, so the scale type set directly on the view and the speed of 2 both
        // stay. Setting loop to false brings the repeat count to 0.
        update("loop", false);
        assertEquals(0, view.getRepeatCount());
        assertEquals(ImageView.ScaleType.CENTER, view.getScaleType());
        assertEquals(2f, view.getSpeed(), 0f);
    }

    @Test
    public void playRangeAndResetCommands() throws Exception {
        loadAnimation();
        Map<String, Integer> commands = manager.getCommandsMap();

        // a view not yet in a window plays the range once it is attached
        manager.receiveCommand(view, commands.get("play"), JavaOnlyArray.of(10, 40));
        // Idling runs whatever the command posted: the 10 to 40 range is set, but playback waits
        // until the view is attached to a window.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10f, view.getMinFrame(), 0f);
        assertEquals(40f, view.getMaxFrame(), 0f);
        assertFalse(view.isAnimating());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        // At speed 1 and 30 fps, the 30 frames from 10 to 40 take 1 s, so 2 s of looper time ends
        // the playback at frame 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(40, view.getFrame());

        // -1 keeps the range; reset stops the animation at the range's start
        manager.receiveCommand(view, commands.get("play"), JavaOnlyArray.of(-1, -1));
        // With -1 for both ends the 10 to 40 range stays. Reset then stops the animation and
        // returns to frame 10, the start of the range, not frame 0.
        manager.receiveCommand(view, commands.get("reset"), JavaOnlyArray.of());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40f, view.getMaxFrame(), 0f);
        assertFalse(view.isAnimating());
        assertEquals(10, view.getFrame());
    }
}
