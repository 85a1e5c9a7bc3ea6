/*
 * Robolectric tests drive the password login screen, launched with a phone number and country
 * code, and check which inputs enable submit, what a successful or refused login writes to
 * preferences, and which screen opens next. setUp starts the app, launches the screen, waits for
 * the picture code to load and ticks the agreement box, so each test starts ready to type;
 * tearDown stops the app again. The codes to type are read back from LoginRoutes, which also
 * counts the password logins it received.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.tnbt.AppStart;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.TnbtApplication;
import com.veltezo.tnbt.Ui;
import com.veltezo.tnbt.model.UserDetailInfo;
import com.veltezo.tnbt.rn.TNReactNativeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.LoginRoutes;

/** Password login: phone, password and picture code; the rules that stop it; forgotten password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.NoNativeReactContext.class, instrumentedPackages = AppStart.LOTTIE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LoginAccountActivityTest {

    /**
     * Used both as the launch extra and as the key for looking up the picture code LoginRoutes
     * shows for this number.
     */
    private static final String PHONE = "13800000001";

    private TnbtApplication app;

    private LoginAccountActivity account;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        // The extras here are "phoneNum" and "countryCode"; the country code "86" is expected to
        // come back as "+86" in the country label.
        account = Ui.launch(LoginAccountActivity.class, new Intent().putExtra("phoneNum", PHONE).putExtra("countryCode", "86"));
        // the number brought along shows the picture code for password login
        assertEquals("+86", Ui.get(() -> ((TextView) account.findViewById(R.id.tv_login_global_country)).getText().toString()));
        assertEquals(View.VISIBLE, Ui.view(account, R.id.rl_graphic).getVisibility());
        // Visibility alone would pass before the image arrives, so this polls until the picture is
        // actually drawn; typing a code before then could match an older picture.
        assertTrue(Ui.await(() -> ((ImageView) account.findViewById(R.id.img_graphic)).getDrawable() != null));
        // Every test starts with the agreement ticked, so none of them covers the unticked case.
        Ui.run(() -> ((CheckBox) account.findViewById(R.id.cb_protocol_agree)).setChecked(true));
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /**
     * Read through Ui.get so the view is queried on the UI thread, not the test thread that drives
     * the screen in INSTRUMENTATION_TEST looper mode.
     */
    private boolean submitEnabled() {
        return Ui.get(() -> account.findViewById(R.id.bt_passWord_submit).isEnabled());
    }

    @Test
    public void theRightPasswordAndPictureCodeLogInToTheMainScreen() throws Exception {
        Ui.type(account, R.id.et_passWord_pass, "Travel2024");
        // captchaShown gives the code of the picture currently shown for this number; the first
        // argument is 1 in every lookup on this screen.
        Ui.type(account, R.id.et_graphic_code, LoginRoutes.captchaShown(1, PHONE));
        Ui.click(account, R.id.bt_passWord_submit);

        Intent main = Ui.next(account);
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(PHONE, ((UserDetailInfo) main.getSerializableExtra("userDetail")).getUser().getPhone());
        // A successful login stores is_login true, a non-empty token equal to AppConfigLib's, the
        // company id and the user detail for this phone.
        assertTrue(PreferenceUtils.getBoolean("is_login", app, false));
        String token = PreferenceUtils.getString("token", app);
        assertFalse(token.isEmpty());
        assertEquals(token, AppConfigLib.getsAppToken());
        assertEquals("C501", PreferenceUtils.getString("companyId", app));
        assertEquals(PHONE, ((UserDetailInfo) PreferenceUtils.getObject(app, "user_detail")).getUser().getPhone());
        // The login screen finishes, so going back from the main screen does not return to it.
        assertTrue(account.isFinishing());
    }

    @Test
    public void onlyAValidNumberWithA6To20CharPasswordIsSentAndAWrongOneIsRefused() throws Exception {
        // An empty user detail is stored first, so the assertNull at the end proves a refused
        // login removes it rather than never having written it.
        PreferenceUtils.putObject(app, "user_detail", new UserDetailInfo());
        // Baseline count, so the later check can require exactly one more password login.
        int sent = LoginRoutes.passwordLogins();
        String shown = LoginRoutes.captchaShown(1, PHONE);
        Ui.type(account, R.id.et_graphic_code, shown);
        // a password outside 6-20 characters, or an empty phone, goes nowhere
        for (String password : new String[]{"Trave", "Travel2024Travel2024!"}) {
            Ui.type(account, R.id.et_passWord_pass, password);
            assertFalse(password, submitEnabled());
            Ui.click(account, R.id.bt_passWord_submit);
        }
        // "Travel" has exactly 6 characters, the lower bound, so submit becomes enabled.
        Ui.type(account, R.id.et_passWord_pass, "Travel");
        assertTrue(submitEnabled());
        Ui.type(account, R.id.et_login_phone, "");
        assertFalse(submitEnabled());
        // Emptying the phone also hides the picture-code row.
        assertEquals(View.GONE, Ui.view(account, R.id.rl_graphic).getVisibility());
        Ui.click(account, R.id.bt_passWord_submit);

        // a wrong password is refused; a new picture comes and nobody is logged in
        Ui.type(account, R.id.et_login_phone, PHONE);
        // Typing the number back brings a new picture; this polls until the shown code differs
        // from the old one, so the stale code is never typed.
        assertTrue(Ui.await(() -> !shown.equals(LoginRoutes.captchaShown(1, PHONE))));
        Ui.type(account, R.id.et_graphic_code, LoginRoutes.captchaShown(1, PHONE));
        Ui.type(account, R.id.et_passWord_pass, "Travel2025");
        Ui.click(account, R.id.bt_passWord_submit);
        // The refusal shows up only as a toast, so the test polls for its text.
        assertTrue(Ui.await(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast())));
        // The one extra login is this wrong-password attempt; the disabled clicks above sent none.
        assertEquals(sent + 1, LoginRoutes.passwordLogins());
        assertTrue(Ui.await(() -> LoginRoutes.captchaShown(1, PHONE) != null));
        // The default passed is true, so this passes only if is_login was actually written as
        // false, not merely left absent.
        assertFalse(PreferenceUtils.getBoolean("is_login", app, true));
        assertEquals("", PreferenceUtils.getString("token", app));
        assertNull(PreferenceUtils.getObject(app, "user_detail"));
        assertNull(shadowOf(account).peekNextStartedActivity());
    }

    @Test
    public void forgottenPasswordLogsOutAndOpensThePasswordChangeBySms() throws Exception {
        // Seeds a logged-in state so the test can show that the reset link clears it.
        PreferenceUtils.putBoolean("is_login", true, app);
        PreferenceUtils.putStringToApp("token", "an-old-token", app);
        PreferenceUtils.putObject(app, "user_detail", new UserDetailInfo());
        Ui.click(account, R.id.tv_passWord_reset);

        Intent change = Ui.next(account);
        assertEquals(TNReactNativeActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("tnbtrnusercenter", change.getStringExtra("rctModule"));
        assertEquals("changePassword", change.getStringExtra("rctModuleName"));
        // Compared as an exact string, so key order or added spaces in the params would fail it.
        assertEquals("{\"ifForgetPassword\":false}", change.getStringExtra("rctModuleParams"));
        assertFalse(PreferenceUtils.getBoolean("is_login", app, true));
        assertEquals("", PreferenceUtils.getString("token", app));
        assertNull(PreferenceUtils.getObject(app, "user_detail"));
    }
}
