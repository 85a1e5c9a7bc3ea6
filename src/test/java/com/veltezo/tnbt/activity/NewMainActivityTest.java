/*
 * Tests NewMainActivity on Robolectric's default looper after MainScreenTestSupport starts the app
 * and logs in; the login result goes into the main intent the activity is built with. The first
 * test switches to the trip tab and checks the fragment controller's index, which tab animation
 * plays, the URL and appToken header the trip WebView loads with, and the page content served for
 * that token. The second test sends a startOrderList intent and checks the React Native screen it
 * starts and the two-press exit.
 */
package com.veltezo.tnbt.activity;

import static com.veltezo.app.common.net.client.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.tnbt.Fragment.HomePageFragment;
import com.veltezo.tnbt.Fragment.MytripFragment;
import com.veltezo.tnbt.MainScreenTestSupport;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.rn.TNReactNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private Application app;
    private NewMainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainScreenTestSupport.start(app);
        activity = Robolectric.buildActivity(NewMainActivity.class,
                MainScreenTestSupport.mainIntent(app, MainScreenTestSupport.login("13800000001", "Travel2024"))).setup().get();
    }

    @Test
    public void theTripTabOpensItsPageAfterTheTokenRefresh() throws Exception {
        // Home is the fragment shown first.
        assertTrue(activity.mController.getCurrentFragment() instanceof HomePageFragment);
        // the selected tab's icon plays its animation
        await(() -> activity.mLottieMainpageHomepage.getFrame() > 0);
        assertEquals(0f, activity.mLottieMainpageSchedule.getProgress(), 0f);

        activity.mSchedule.performClick();
        final MytripFragment trips = (MytripFragment) activity.mController.getCurrentFragment();
        // Waits for the trip fragment's view and its first WebView load before anything is read
        // from them.
        await(() -> trips.getView() != null && shadowOf((WebView) trips.getView().findViewById(com.veltezo.tnbt.R.id.wv_loadh5v1)).getLastLoadedUrl() != null);

        // Index 2 is the trip tab in the controller's order.
        assertEquals(2, activity.mController.getCurrentIndex());
        assertTrue(trips.isVisible());
        assertFalse(activity.mController.getCurrentFragment() instanceof HomePageFragment);
        // After the switch the animations trade places: the schedule icon plays and the home icon
        // is back at 0.
        assertTrue(activity.mLottieMainpageSchedule.getFrame() > 0);
        assertEquals(0f, activity.mLottieMainpageHomepage.getProgress(), 0f);
        ShadowWebView web = shadowOf((WebView) trips.getView().findViewById(com.veltezo.tnbt.R.id.wv_loadh5v1));
        assertEquals(ApiUrl.getMsiteBaseUrl() + "/mytrip", web.getLastLoadedUrl());
        // the refreshed token is the one the page is asked with
        assertEquals(AppConfigLib.getsAppToken(), web.getLastAdditionalHttpHeaders().get("appToken"));
        // the page answered for that token: the user's approved applications, not the one still waiting
        String page = MainScreenTestSupport.page((WebView) trips.getView().findViewById(com.veltezo.tnbt.R.id.wv_loadh5v1));
        assertTrue(page, page.contains("林薇, 示例科技有限公司") && page.contains("北京客户拜访: 上海 to 北京, 2031-05-06 to 2031-05-08")
                && page.contains("深圳展会往返") && page.contains("杭州项目用车"));
        assertFalse(page.contains("广州培训"));
    }

    @Test
    public void startOrderListOpensTheOrderListAndBackTwiceLeaves() {
        // onNewIntent is called directly on the built activity; the extra is the string "true",
        // not a boolean.
        activity.onNewIntent(new Intent(app, NewMainActivity.class).putExtra("startOrderList", "true"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TNReactNativeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("planeOrderList", started.getStringExtra("rctModuleName"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same KeyEvent serves both presses; the first leaves the activity running and the
        // second finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
