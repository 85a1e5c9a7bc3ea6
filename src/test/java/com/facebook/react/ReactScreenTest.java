/*
 * Tests that the React Native screens, hosted in Robolectric activities, load their module's
 * bundle through the running instance once bundles are installed and the context is up, or else
 * show the error page and a toast. Each test starts from a new RNBundleManager singleton, so
 * install state from one test cannot carry into the next. JsBridgeRecorder stands in for the
 * native bridge, and the tests compare its recorded calls with strings built by load(). Most tests
 * call reactNativeReady() first, which does the steps in the order they need: install the bundles,
 * wait for the install, then report the context ready, all before any screen opens.
 */
package com.facebook.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.veltezo.tnbt.R;
import com.veltezo.tnbt.Fragment.TestRNFragment;
import com.veltezo.tnbt.activity.MainActivityTest;
import com.veltezo.tnbt.activity.TestReactActivity;
import com.veltezo.tnbt.rn.JsBridgeRecorder;
import com.veltezo.tnbt.rn.RNConfig;
import com.veltezo.tnbt.rn.RnTestApplication;
import com.veltezo.tnbt.rn.TNReactNativeActivity;
import com.veltezo.tnbt.rn.TNReactNativeFragment;
import com.veltezo.tnbt.rn.load.RNBundleManager;
import com.veltezo.tnbt.rn.load.RNLoadEvent;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The React Native screens (BaseReactActivity and BaseReactFragment with their TN* subclasses, and
 * the test screens that host them): they wait for React Native, load their module's bundle into
 * the running instance and start their root view, or show the error page. React Native's native
 * side is played by JsBridgeRecorder; nothing lays the started root views out, which would need
 * React Native's native UI manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RnTestApplication.class)
public class ReactScreenTest {
    private RnTestApplication app;
    private JsBridgeRecorder bridge;
    private ReactInstanceManager instanceManager;

    @Before
    public void setUp() throws Exception {
        // The private static singleton is cleared by reflection so that getInstance() builds a new
        // manager for this test. Without this, hasRNInited() could already be true from an earlier
        // test, and the first-start test would then see no install.
        Field instance = RNBundleManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = (RnTestApplication) RuntimeEnvironment.getApplication();
        RNBundleManager.getInstance().init(app);
        bridge = new JsBridgeRecorder(app);
        // This is the instance the screens load into; a later assertSame checks that the root view
        // got exactly this one.
        instanceManager = app.getReactNativeHost().getReactInstanceManager();
    }

    private void waitForInstall() throws InterruptedException {
        // Polls at most 500 times, 20 ms apart (500 × 20 ms = 10 s), and idles the main looper on
        // each round so main-thread work posted by the install can run. If the limit is reached it
        // returns without failing, and the caller's assertions then fail.
        for (int wait = 0; wait < 500 && !RNBundleManager.getInstance().hasRNInited(); wait++) { // up to 10 s of real time
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Bundles installed and React Native's context up, before any screen opens. */
    private void reactNativeReady() throws Exception {
        // Calls initRnSync and then still waits, so a screen opened after this finds both the
        // bundle and the context ready and loads at once.
        RNBundleManager.getInstance().initRnSync(app);
        waitForInstall();
        bridge.contextReady(instanceManager);
    }

    /**
     * Builds the exact string the recorder holds for one bundle load: the path
     * rootDir/bundles/<module>/<module>.bundle appears twice, followed by false. For example,
     * load("tnchannel") gives "loadScriptFromFile [<root>/bundles/tnchannel/tnchannel.bundle,
     * <same path>, false]". It is package-private because MainScreenModulesTest builds its
     * expected calls with it too.
     */
    static String load(String module) {
        String bundle = new File(RNConfig.rootDir, "bundles/" + module + "/" + module + ".bundle").getAbsolutePath();
        return "loadScriptFromFile [" + bundle + ", " + bundle + ", false]";
    }

    /**
     * The screens under test place their TNReactNativeFragment in the rl_content_1 container; the
     * cast fails if any other fragment sits there.
     */
    private static TNReactNativeFragment fragmentOf(FragmentActivity activity) {
        return (TNReactNativeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rl_content_1);
    }

    @Test
    public void firstStartInstallsTheBundlesWaitsForReactNativeAndLoadsTheModule() throws Exception {
        // setup() runs the activity through to resumed and visible while no bundles exist yet.
        TestReactActivity activity = Robolectric.buildActivity(TestReactActivity.class).setup().get();
        // no bundles yet: the screen has them installed and waits for React Native's context
        waitForInstall();
        // Context creation has begun, but no script has been loaded, because loading waits for the
        // context.
        assertTrue(instanceManager.hasStartedCreatingInitialContext());
        assertTrue(bridge.calls.isEmpty());

        // RNLoadEvent reaches the screen at once (posted on the main thread); nothing idles after
        bridge.contextReady(instanceManager);

        assertEquals("[" + load("tnchannel") + "]", bridge.calls.toString());
        ReactRootView root = fragmentOf(activity).mReactRootView;
        assertSame(instanceManager, root.getReactInstanceManager());
        // The component name differs from the module name: module tnchannel starts component
        // reactnative_multibundler2.
        assertEquals("reactnative_multibundler2", root.getJSModuleName());
    }

    @Test
    public void activityStartsTheComponentItsIntentNames() throws Exception {
        reactNativeReady();
        // rctModule picks the bundle and rctModuleName the component. The rctModuleParams JSON
        // becomes the root view's app properties, so orderId 7 is read back as the string "7". The
        // screen name follows the component name.
        Intent intent = new Intent(app, TNReactNativeActivity.class)
                .putExtra("rctModule", "tnbtrnplane")
                .putExtra("rctModuleName", "test")
                .putExtra("rctModuleParams", "{\"orderId\":7,\"statusBarBlack\":\"true\"}");
        TNReactNativeActivity activity = Robolectric.buildActivity(TNReactNativeActivity.class, intent)
                .create().start().resume().get();

        assertEquals("[" + load("tnbtrnplane") + "]", bridge.calls.toString());
        assertEquals("test", activity.mReactRootView.getJSModuleName());
        assertEquals("7", activity.mReactRootView.getAppProperties().getString("orderId"));
        assertEquals("test", activity.getScreenName());
    }

    @Test
    public void testTabsEachShowTheirOwnTestRnFragment() throws Exception {
        reactNativeReady();
        MainActivityTest activity = Robolectric.buildActivity(MainActivityTest.class).create().start().resume().get();
        // Runs the tab fragments' pending transactions so that their tags can be found at once.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(first instanceof TestRNFragment && first.isAdded());

        ((android.widget.RadioButton) activity.findViewById(R.id.mainpage_mytrip)).setChecked(true);
        activity.getSupportFragmentManager().executePendingTransactions();

        Fragment third = activity.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(third.isAdded());
        assertTrue(first.isHidden() && !third.isHidden());
        assertEquals("test", ((TestRNFragment) third).mReactRootView.getJSModuleName());
        // The first and third tabs each load tnbtrnplane, so the same bundle appears twice;
        // nothing removes the repeated load across fragments.
        assertEquals("[" + load("tnbtrnplane") + ", " + load("tnbtrnplane") + "]", bridge.calls.toString());
    }

    @Test
    public void moduleThatCannotLoadShowsTheErrorPageAndAToast() throws Exception {
        // The context is ready but no bundle is installed, because this test never calls
        // reactNativeReady().
        bridge.contextReady(instanceManager); // React Native is up, but no bundle is installed
        TestReactActivity activity = Robolectric.buildActivity(TestReactActivity.class).setup().get();
        // Moves the main looper on by 300 ms, enough time for the failed load to put up its error
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The error page is a TextView placed as the root view's first child.
        TextView error = (TextView) fragmentOf(activity).mReactRootView.getChildAt(0);
        assertEquals(app.getString(R.string.rn_load_fail), error.getText().toString());
        assertTrue(bridge.calls.isEmpty());

        EventBus.getDefault().post(new RNLoadEvent()); // React Native reports it is not ready
        // The idle lets the event's main-thread subscriber run before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }
}
