/*
 * Builds LoadH5V1Activity for a SIT page with a token set in AppConfigLib and follows one session:
 * the page load with the token header, the delayed upgrade dialog, a back press with no history,
 * and the login redirect that logs the user out. All steps share one activity and the main looper,
 * so their order matters. The dialog can only appear once two seconds of looper time have passed.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.common.net.client.NetTestSupport;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.tnbt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The legacy H5 shell: the page with the app token, the upgrade check, the login redirect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadH5V1ActivityTest {

    @Test
    public void loadsThePageChecksForAnUpgradeAndSendsALoggedOutPageToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigLib.init(app, false);
        AppConfigLib.setEnvironment("app_sit_server");
        TrackerTestSupport.freshProcess();
        TrackerTestSupport.startTracker(app);
        // The token is set before the activity is built, so the first load already carries it.
        AppConfigLib.setsAppToken("t-legacy");
        String url = "http://msite-sit.travel.example/msite/page?name=trip";
        LoadH5V1Activity activity = Robolectric.buildActivity(LoadH5V1Activity.class,
                new Intent().putExtra("h5_url", url)).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.wv_loadh5v1);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The token travels as the appToken extra header, not in the URL.
        assertEquals("t-legacy", shadowOf(webView).getLastAdditionalHttpHeaders().get("appToken"));

        // two seconds after the start the upgrade check asks the server: a newer version is offered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the check has not run yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The request finishes off the main looper, so the test waits for the dialog instead of
        // asserting at once.
        NetTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // back with no page history first only warns
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.isFinishing());

        PreferenceUtils.putBoolean("is_login", true, app);
        PreferenceUtils.putStringToApp("login_username", "13800000001", app);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A tmclogin address is intercepted: the client returns true, clears is_login and
        // login_username, starts LoginActivity with fromWhere=splash and finishes the activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://msite-sit.travel.example/msite/tmclogin"));
        // The read uses default true, so false means the flag was written false.
        assertFalse(PreferenceUtils.getBoolean("is_login", app, true));
        assertEquals("", PreferenceUtils.getString("login_username", app));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("splash", login.getStringExtra("fromWhere"));
        assertTrue(activity.isFinishing());
    }
}
