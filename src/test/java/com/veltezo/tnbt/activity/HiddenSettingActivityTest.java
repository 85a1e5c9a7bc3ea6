/*
 * Drives the hidden settings screen under Robolectric and checks that each tap reaches shared app
 * state. Choosing an environment row changes the label, the row's highlight, the stored
 * environment name and the host that ApiUrl builds. The switches flip AppConfigLib flags and
 * TAConfig.LOG_ON, and the buttons either start a web page or clear the login and go to login. The
 * assertions read static state in AppConfigLib, TAConfig and PreferenceUtils, plus the intents the
 * activity started, so the order of clicks within a test matters.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.common.view.JvmFresco;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.tatracker.config.TAConfig;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.UserDetailInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HiddenSettingActivityTest {

    private Application app;
    private HiddenSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        JvmFresco.initialize(app);
        TrackerTestSupport.freshProcess();
        TrackerTestSupport.startTracker(app);
        AppConfigLib.init(app, true);
        // setup() takes the activity through create, start and resume, so its views exist and
        // their click listeners are attached before a test touches them.
        activity = Robolectric.buildActivity(HiddenSettingActivity.class).setup().get();
    }

    /** A new-schema https API, built in the environment of the moment. */
    private static String apiUrl() {
        return new ApiUrl("/baseapi/member/refreshToken") {
            {
                mIsNewSchema = true;
                mIsHttps = true;
            }
        }.build().getUrl();
    }

    /**
     * Taps one environment row and checks three effects together: the label text, the row
     * background turned red_password_error as the selection mark, and the API URL now built for
     * that environment. The cast to ColorDrawable expects the row background to be a plain colour.
     */
    private void choose(int row, String shown, String url) {
        activity.findViewById(row).performClick();
        assertEquals(shown, ((TextView) activity.findViewById(R.id.tv_setting_trueUse)).getText().toString());
        assertEquals(app.getResources().getColor(R.color.red_password_error),
                ((ColorDrawable) activity.findViewById(row).getBackground()).getColor());
        assertEquals(url, apiUrl());
    }

    @Test
    public void environmentSwitchChangesTheHostOfTheApis() {
        // Before any tap, right after setUp, the screen reports production.
        assertEquals("Now using: production",
                ((TextView) activity.findViewById(R.id.tv_setting_trueUse)).getText().toString());

        choose(R.id.Rl_setting_sit, "Now using: SIT", "http://gw-sit.travel.example/baseapi/member/refreshToken");
        // The stored environment is the key app_sit_server, not the label that is shown.
        assertEquals("app_sit_server", AppConfigLib.getEnvironment());
        // Choosing SIT turns the production row back to black_forget_password, so only the chosen
        // row carries the red mark.
        assertEquals(app.getResources().getColor(R.color.black_forget_password),
                ((ColorDrawable) activity.findViewById(R.id.Rl_setting_onLine).getBackground()).getColor());
        choose(R.id.Rl_setting_pre, "Now using: pre-release", "http://api-pre.travel.example/gw/baseapi/member/refreshToken");
        // Going back to production restores https and the /gw path, so a switch is not one-way.
        choose(R.id.Rl_setting_onLine, "Now using: production", "https://api.travel.example/gw/baseapi/member/refreshToken");
    }

    @Test
    public void switchesKeepTheirFlagsAndTheButtonsOpenAPageOrLogOut() throws Exception {
        // One click on the TA switch drives two flags at once: AppConfigLib.getTaIsShow and
        // TAConfig.LOG_ON.
        SwitchCompat ta = (SwitchCompat) activity.findViewById(R.id.ta_toast_switch);
        ta.performClick();
        assertTrue(AppConfigLib.getTaIsShow());
        assertTrue(TAConfig.LOG_ON);
        // The RN debug switch has to be on screen in this configuration before it is clicked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rn_switch).getVisibility());
        activity.findViewById(R.id.rn_switch).performClick();
        assertTrue(AppConfigLib.getRnDebug());
        activity.findViewById(R.id.sc_hot_fix_debug).performClick();
        assertTrue(AppConfigLib.getRnPatchUnchecked());
        activity.findViewById(R.id.sc_local_hot_fix_debug).performClick();
        assertTrue(AppConfigLib.getUseLocalHotFix());
        // A second click turns both TA flags off again, so the switch toggles rather than only
        // setting them.
        ta.performClick();
        assertFalse(AppConfigLib.getTaIsShow());
        assertFalse(TAConfig.LOG_ON);

        ((EditText) activity.findViewById(R.id.webview_url_et)).setText("http://msite-sit.travel.example/msite/page?name=trip");
        // open_webview_bt passes the typed address unchanged to LoadOrderDetailH5Activity as the
        // h5_url extra.
        activity.findViewById(R.id.open_webview_bt).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadOrderDetailH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://msite-sit.travel.example/msite/page?name=trip", page.getStringExtra("h5_url"));

        // These lines seed a logged-in state in preferences, so the logout button has a flag, a
        // token, a company id and a user detail to clear.
        PreferenceUtils.putBoolean("is_login", true, app);
        PreferenceUtils.putStringToApp("token", "t-1", app);
        PreferenceUtils.putStringToApp("companyId", "C501", app);
        PreferenceUtils.putObject(app, "user_detail", new UserDetailInfo());
        // The submit button logs out and then starts LoginActivity with fromWhere=splash.
        activity.findViewById(R.id.bt_setting_submit).performClick();
        assertNull(PreferenceUtils.getObject(app, "user_detail"));
        // The read uses default true, so false here means the flag was written false, not just
        // removed.
        assertFalse(PreferenceUtils.getBoolean("is_login", app, true));
        assertEquals("", PreferenceUtils.getString("token", app));
        assertEquals("", PreferenceUtils.getString("companyId", app));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("splash", login.getStringExtra("fromWhere"));
    }
}
