/*
 * Tests the SMS login screen through Ui, launched with fromWhere set to splash, on the app harness
 * that setUp starts and tearDown stops. In the main flow the test types a phone number, which
 * enables submit and fetches a picture code. LoginRoutes reports which picture code was shown and
 * whether an SMS was sent, so the test can submit a wrong code and then a right one and compare.
 * Other tests check the number rule for a short number and for a chosen country code, the hand-off
 * to password login, the service-line dialogs, the animated pager that folds away on focus, and
 * leaving on a second back press.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.veltezo.app.common.scrolloop.AutoScrollLoopViewPager;
import com.veltezo.tnbt.AppStart;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.Ui;
import com.veltezo.tnbt.model.CountryTelInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.LoginRoutes;

/** SMS login: the phone number, its picture code and the SMS code request; the ways on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.NoNativeReactContext.class, instrumentedPackages = AppStart.LOTTIE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LoginActivityTest {

    /**
     * An 11-digit number starting with 1, so it passes the +86 rule that the screen starts with.
     */
    private static final String PHONE = "13800000001";

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        AppStart.start();
        login = Ui.launch(LoginActivity.class, new Intent().putExtra("fromWhere", "splash"));
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    private String text(int id) {
        // Runs on the main thread; if the id is not a TextView, the ClassCastException comes back
        // wrapped in Ui.get's IllegalStateException.
        return Ui.get(() -> ((TextView) login.findViewById(id)).getText().toString());
    }

    @Test
    public void aValidNumberWithItsPictureCodeGetsTheSmsCodeScreen() throws Exception {
        Ui.type(login, R.id.et_login_id, PHONE);
        // a valid number shows the picture code and fetches it
        assertTrue(Ui.get(() -> login.findViewById(R.id.bt_login_submit).isEnabled()));
        assertEquals(View.VISIBLE, Ui.view(login, R.id.rl_graphic).getVisibility());
        // Waits until the fetched picture is set on the ImageView; only after that is the shown
        // code read from LoginRoutes.
        assertTrue(Ui.await(() -> ((ImageView) login.findViewById(R.id.img_graphic)).getDrawable() != null));
        String shown = LoginRoutes.captchaShown(2, PHONE);

        // nothing is asked before the protocol is agreed to
        Ui.type(login, R.id.et_graphic_code, shown);
        // The agreement box is still unchecked, so submit only toasts; the shown code staying the
        // same proves that no new picture was requested.
        Ui.click(login, R.id.bt_login_submit);
        assertEquals(login.getString(R.string.login_protocol), Ui.toast());
        assertEquals(shown, LoginRoutes.captchaShown(2, PHONE));

        // a wrong picture code is refused and a new picture comes
        Ui.run(() -> ((CheckBox) login.findViewById(R.id.cb_protocol_agree)).setChecked(true));
        // Picks a code sure to differ from the shown one: 1111 if the shown code is 0000,
        // otherwise 0000.
        Ui.type(login, R.id.et_graphic_code, shown.equals("0000") ? "1111" : "0000");
        Ui.click(login, R.id.bt_login_submit);
        assertTrue(Ui.await(() -> "The picture code is wrong".equals(ShadowToast.getTextOfLatestToast())));
        // A new picture code must be on record before the right one can be typed in below.
        assertTrue(Ui.await(() -> LoginRoutes.captchaShown(2, PHONE) != null));
        // A refused code starts no activity.
        assertNull(shadowOf(login).peekNextStartedActivity());

        Ui.type(login, R.id.et_graphic_code, LoginRoutes.captchaShown(2, PHONE));
        Ui.click(login, R.id.bt_login_submit);
        // The right code leads, after the server round trip, to the verify screen, which is
        // started for a result.
        assertTrue(Ui.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        ShadowActivity.IntentForResult started = Ui.get(() -> shadowOf(login).getNextStartedActivityForResult());
        assertEquals(LoginActivity.REQUEST_VERIFY_CODE, started.requestCode);
        Intent verify = started.intent;
        assertEquals(VerifyCodeInputActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(PHONE, verify.getStringExtra("phoneNo"));
        // The default country code is passed as bare digits, "86", with no plus sign.
        assertEquals("86", verify.getStringExtra("countryCode"));
        assertNotNull(verify.getStringExtra("serialCode"));
        // Confirms the SMS request reached the server for this country and number.
        assertNotNull(LoginRoutes.smsReceived("86", PHONE));
    }

    @Test
    public void anEmptyOrShortNumberAsksForNothing() {
        assertFalse(Ui.get(() -> login.findViewById(R.id.bt_login_submit).isEnabled()));
        // The picture-code row stays hidden until the number is valid.
        assertEquals(View.GONE, Ui.view(login, R.id.rl_graphic).getVisibility());
        // the picture can't be fetched for an empty number
        Ui.click(login, R.id.img_graphic);
        assertEquals(login.getString(R.string.error_tel_format), Ui.toast());
        // a mainland number has 11 digits starting with 1
        Ui.type(login, R.id.et_login_id, "1380000000");
        assertFalse(Ui.get(() -> login.findViewById(R.id.bt_login_submit).isEnabled()));
        assertEquals(View.GONE, Ui.view(login, R.id.rl_graphic).getVisibility());
    }

    @Test
    public void theChosenCountryCodeSetsTheNumberRule() {
        assertEquals("+86", text(R.id.tv_login_country));
        Ui.click(login, R.id.tv_login_country);
        Intent choose = Ui.next(login);
        assertEquals(ChooseCountryTelActivity.class.getName(), choose.getComponent().getClassName());

        CountryTelInfo singapore = new CountryTelInfo();
        singapore.code = "0065";
        // An 8-digit number fails the +86 rule, so submit stays off until the country changes.
        Ui.type(login, R.id.et_login_id, "91234567");
        assertFalse(Ui.get(() -> login.findViewById(R.id.bt_login_submit).isEnabled()));
        // Delivers the picker's result as if 0065 had been chosen; the label then shows +65 with
        // the leading 00 dropped, and the same number now passes and fetches a picture code.
        Ui.run(() -> shadowOf(login).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("country_tel_info", singapore)));
        assertEquals("+65", text(R.id.tv_login_country));
        assertTrue(Ui.get(() -> login.findViewById(R.id.bt_login_submit).isEnabled()));
        assertTrue(Ui.await(() -> LoginRoutes.captchaShown(2, "91234567") != null));
    }

    @Test
    public void passwordLoginTakesTheNumberAlong() {
        Ui.type(login, R.id.et_login_id, PHONE);
        // The reset-password link carries the typed number and the country code to password login
        // and finishes this screen.
        Ui.click(login, R.id.tv_reset_password);
        Intent account = Ui.next(login);
        assertEquals(LoginAccountActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(PHONE, account.getStringExtra("phoneNum"));
        assertEquals("86", account.getStringExtra("countryCode"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void theBusinessLineDialogDialsTheChosenNumber() {
        Ui.click(login, R.id.tv_business_entrance);
        // getLatestDialog returns the most recently shown dialog, so here it reads the first tap's
        // dialog, and after the submit below it reads the call dialog.
        Dialog custom = Ui.get(ShadowDialog::getLatestDialog);
        assertEquals(login.getString(R.string.custom_dialog_title),
                Ui.get(() -> ((TextView) custom.findViewById(R.id.tv_dialog_title)).getText().toString()));
        Ui.run(() -> custom.findViewById(R.id.tv_dialog_submit).performClick());

        Dialog call = Ui.get(ShadowDialog::getLatestDialog);
        // A different dialog object proves that the submit opened a second dialog rather than
        // reusing the first.
        assertNotEquals(custom, call);
        assertEquals(login.getString(R.string.popup_dialog_tel1),
                Ui.get(() -> ((TextView) call.findViewById(R.id.tv_popup_tel1)).getText().toString()));
        Ui.run(() -> call.findViewById(R.id.tv_popup_tel1).performClick());
        Intent dial = Ui.next(login);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer; the number comes from the same string resource the
        // dialog shows.
        assertEquals("tel:" + login.getString(R.string.popup_dialog_tel1), dial.getDataString());
        assertFalse(Ui.get(call::isShowing));
    }

    @Test
    public void thePagerPlaysItsAnimationsAndGivesWayToTheForm() {
        AutoScrollLoopViewPager pager = Ui.view(login, R.id.pager_view);
        assertEquals(3, (int) Ui.get(() -> pager.getAdapter().getCount()));
        // Pages are found by their view tag, which here is the asset path of the first page's
        // animation.
        LottieAnimationView first = Ui.get(() -> (LottieAnimationView) pager.findViewWithTag("anim/login_page_viewpager_first.json")
                .findViewById(R.id.login_animation_view));
        // The animation loads on its own schedule, so the test waits for a composition before
        // going on.
        assertTrue(Ui.await(() -> first.getComposition() != null));

        // the phone field's first focus folds the pager away and shows the form
        assertEquals(View.GONE, Ui.view(login, R.id.bt_login_submit).getVisibility());
        Ui.run(() -> login.findViewById(R.id.et_login_id).requestFocus());
        // 600 ms of app clock lets the fold run to its end before heights and visibility are read.
        Ui.idleFor(600);
        // A height of 0 means the pager area is fully folded.
        assertEquals(0, (int) Ui.get(() -> login.findViewById(R.id.login_scroll_play).getLayoutParams().height));
        assertEquals(View.VISIBLE, Ui.view(login, R.id.img_login_back).getVisibility());
        assertEquals(View.VISIBLE, Ui.view(login, R.id.bt_login_submit).getVisibility());
        assertEquals(login.getString(R.string.login_phone_text), Ui.get(() ->
                ((TextView) ((android.widget.TextSwitcher) login.findViewById(R.id.ts_login_switch)).getCurrentView()).getText().toString()));

        // back unfolds it
        Ui.click(login, R.id.img_login_back);
        Ui.idleFor(600);
        // Any positive height counts as unfolded; the exact height is not checked.
        assertTrue(Ui.get(() -> login.findViewById(R.id.login_scroll_play).getLayoutParams().height) > 0);
        assertEquals(View.GONE, Ui.view(login, R.id.bt_login_submit).getVisibility());
    }

    @Test
    public void pressingBackTwiceLeaves() {
        // The first back press does not finish the screen; the second one finishes it and kills
        // the process, which ShadowProcess records rather than ending the test run.
        Ui.run(() -> login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(login.isFinishing());
        Ui.run(() -> login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(login.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
