package com.facebook.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.veltezo.tnbt.Fragment.TestRNFragment;
import com.veltezo.tnbt.manager.RnTabManager;
import com.veltezo.tnbt.rn.JsBridgeRecorder;
import com.veltezo.tnbt.rn.RNConfig;
import com.veltezo.tnbt.rn.RnTestApplication;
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
 * A React Native screen (TNReactNativeFragment on BaseReactFragment): it waits for React Native,
 * loads its module's bundle into the running instance and starts its root view, or shows the
 * error page. React Native's native side is played by JsBridgeRecorder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RnTestApplication.class)
public class ReactScreenTest {
    private RnTestApplication app;
    private JsBridgeRecorder bridge;
    private ReactInstanceManager instanceManager;

    @Before
    public void setUp() throws Exception {
        Field instance = RNBundleManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = (RnTestApplication) RuntimeEnvironment.getApplication();
        RNBundleManager.getInstance().init(app);
        bridge = new JsBridgeRecorder(app);
        instanceManager = app.getReactNativeHost().getReactInstanceManager();
    }

    private TNReactNativeFragment show(String module, String component) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TNReactNativeFragment fragment = new TNReactNativeFragment();
        fragment.setComponentModule(module);
        fragment.setComponentName(component);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private void waitForInstall() throws InterruptedException {
        long deadline = SystemClock.uptimeMillis() + 10000;
        while (!RNBundleManager.getInstance().hasRNInited() && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstStartInstallsTheBundlesWaitsForReactNativeAndLoadsTheModule() throws Exception {
        TNReactNativeFragment fragment = show("tnchannel", "reactnative_multibundler2");
        // no bundles yet: the screen has them installed and waits for React Native's context
        waitForInstall();
        assertTrue(instanceManager.hasStartedCreatingInitialContext());
        assertTrue(bridge.calls.isEmpty());

        // RNLoadEvent reaches the screen at once (posted on the main thread); laying out the
        // started root view would need React Native's native UI manager, so nothing idles after
        bridge.contextReady(instanceManager);

        String bundle = new File(RNConfig.rootDir, "bundles/tnchannel/tnchannel.bundle").getAbsolutePath();
        assertEquals("[loadScriptFromFile [" + bundle + ", " + bundle + ", false]]", bridge.calls.toString());
        ReactRootView root = fragment.mReactRootView;
        assertSame(instanceManager, root.getReactInstanceManager());
        assertEquals("reactnative_multibundler2", root.getJSModuleName());
    }

    @Test
    public void testTabsEachShowTheirOwnTestRnFragment() throws Exception {
        RNBundleManager.getInstance().initRnSync(app);
        waitForInstall();
        bridge.contextReady(instanceManager);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RnTabManager tabs = new RnTabManager(activity, android.R.id.content, null);
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment first = tabs.getCurrentFragment();
        assertTrue(first instanceof TestRNFragment && first.isAdded());
        assertTrue(tabs.selectTab(2, null));
        activity.getSupportFragmentManager().executePendingTransactions();

        Fragment third = activity.getSupportFragmentManager().findFragmentByTag("2");
        assertSame(third, tabs.getCurrentFragment());
        assertTrue(first.isHidden() && !third.isHidden());
        assertEquals("test", ((TestRNFragment) third).mReactRootView.getJSModuleName());
        String bundle = new File(RNConfig.rootDir, "bundles/tnbtrnplane/tnbtrnplane.bundle").getAbsolutePath();
        String load = "loadScriptFromFile [" + bundle + ", " + bundle + ", false]";
        assertEquals("[" + load + ", " + load + "]", bridge.calls.toString());
    }

    @Test
    public void moduleThatCannotLoadShowsTheErrorPageAndAToast() throws Exception {
        bridge.contextReady(instanceManager); // React Native is up, but no bundle is installed
        TNReactNativeFragment fragment = show("tnchannel", "reactnative_multibundler2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        TextView error = (TextView) fragment.mReactRootView.getChildAt(0);
        assertEquals(app.getString(com.veltezo.tnbt.R.string.rn_load_fail), error.getText().toString());
        assertTrue(bridge.calls.isEmpty());

        EventBus.getDefault().post(new RNLoadEvent()); // React Native reports it is not ready
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(com.veltezo.tnbt.R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }
}
