package com.facebook.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.veltezo.tnbt.AppStart;
import com.veltezo.tnbt.Fragment.HomePageFragment;
import com.veltezo.tnbt.MainScreenTestSupport;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.TnbtApplication;
import com.veltezo.tnbt.Ui;
import com.veltezo.tnbt.activity.LaunchActivity;
import com.veltezo.tnbt.activity.NewMainActivity;
import com.veltezo.tnbt.rn.JsBridgeRecorder;
import com.veltezo.tnbt.rn.TNReactNativeActivity;
import com.veltezo.tnbt.rn.TNReactNativeFragment;
import com.veltezo.tnbt.rn.load.RNBundleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The main screen's React Native tiles and tabs after a fresh install: each loads its module's
 * bundle (installed from bundles.zip) into the running instance and starts its component.
 * React Native's native side is played by JsBridgeRecorder; the screens are not laid out, which
 * would need React Native's native UI manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.NoNativeReactContext.class, instrumentedPackages = AppStart.LOTTIE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MainScreenModulesTest {

    @After
    public void tearDown() {
        // Stops the app each test started, so the next test starts fresh.
        AppStart.stop();
    }

    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        // Built through Ui.get, since in INSTRUMENTATION_TEST mode the main looper runs on its own
        // thread, not the test's.
        return Ui.get(() -> Robolectric.buildActivity(screen, intent).create().start().resume().get());
    }

    @Test
    public void theTrainTileAndTheApprovalsTabLoadTheirModules() throws Exception {
        TnbtApplication app = AppStart.start();
        Ui.click(Ui.launch(LaunchActivity.class, null), R.id.tv_agree); // the bundles are installed
        // Install finishes before React Native's context is made ready, so every module load
        // reaches the bridge.
        assertTrue(Ui.await(() -> RNBundleManager.getInstance().hasRNInited()));
        JsBridgeRecorder bridge = new JsBridgeRecorder(app);
        Ui.get(() -> {
            bridge.contextReady(app.getReactNativeHost().getReactInstanceManager());
            return null;
        });
        NewMainActivity main = open(NewMainActivity.class, MainScreenTestSupport.mainIntent(app,
                MainScreenTestSupport.login("13800000001", "Travel2024")));
        // Tag "0" is the home tab, whose ll_content holds the tiles.
        ViewGroup tiles = Ui.get(() -> ((HomePageFragment) main.getSupportFragmentManager().findFragmentByTag("0"))
                .getView().findViewById(R.id.ll_content));
        // More than one child means the tiles are in; the click below uses the second.
        assertTrue(Ui.await(() -> tiles.getChildCount() > 1));

        // flights, trains, hotels, taxis
        Ui.run(() -> tiles.getChildAt(1).findViewById(R.id.label_content).performClick());
        // Opens the screen the tile click asked for.
        ReactRootView train = open(TNReactNativeActivity.class, Ui.next(main)).mReactRootView;
        Ui.click(main, R.id.mainpage_new_author);
        // The approvals tab is added under tag "1" only after its button is clicked.
        assertTrue(Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("1") != null));
        ReactRootView approvals = ((TNReactNativeFragment) main.getSupportFragmentManager().findFragmentByTag("1")).mReactRootView;
        Ui.idleFor(300); // a bundle that could not load shows its error page by now

        // Train loads before approvals, and each exactly once.
        assertEquals("[" + ReactScreenTest.load("tnbtrntrain") + ", " + ReactScreenTest.load("tnbtrnauthorization") + "]", bridge.calls.toString());
        assertEquals("trainMainPage", train.getJSModuleName());
        assertEquals("authorMainPage", approvals.getJSModuleName());
        // No children: neither screen added an error page, and nothing lays the root views out.
        assertEquals(0, train.getChildCount() + approvals.getChildCount());
    }
}
