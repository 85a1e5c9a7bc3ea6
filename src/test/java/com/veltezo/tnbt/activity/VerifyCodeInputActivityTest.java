/*
 * Tests for the SMS code screen, which is launched with a phone number, country code and serial.
 * Typing the full code that LoginRoutes says was sent logs in and stores the session; a partial
 * code sends nothing and a wrong code stores nothing. The retry test walks the whole loop: the
 * login screen requests a code, the code screen counts down two minutes, retry returns to the
 * login screen, and a fresh picture code gets a new serial. The helpers type into the code boxes,
 * tap as a finger does, and read text on the UI thread.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.tnbt.AppStart;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.TnbtApplication;
import com.veltezo.tnbt.Ui;
import com.veltezo.tnbt.model.UserDetailInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.LoginRoutes;

/** The SMS code screen: the code typed checked by the server, the stored login, the countdown and a new code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.NoNativeReactContext.class, instrumentedPackages = AppStart.LOTTIE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VerifyCodeInputActivityTest {

    private static final String PHONE = "13800000001";

    private TnbtApplication app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /**
     * This screen's extras are "phoneNo", "countryCode" and "serialCode", unlike the "phoneNum" of
     * the password screen.
     */
    private static Intent codeSent(String serial) {
        return new Intent().putExtra("phoneNo", PHONE).putExtra("countryCode", "86").putExtra("serialCode", serial);
    }

    /** Types into the code boxes as the keyboard does: into the field under them. */
    private static void typeCode(Activity verify, String code) {
        // Every EditText child of the code view gets the whole code; any other children are
        // skipped.
        Ui.run(() -> {
            ViewGroup boxes = verify.findViewById(R.id.pv_verify_input);
            for (int i = 0; i < boxes.getChildCount(); i++) {
                if (boxes.getChildAt(i) instanceof EditText) {
                    ((EditText) boxes.getChildAt(i)).setText(code);
                }
            }
        });
    }

    /** A finger's tap (which, unlike performClick, a disabled view does not take as a click). */
    private static void tap(Activity activity, int id) {
        Ui.run(() -> {
            View view = activity.findViewById(id);
            long now = SystemClock.uptimeMillis();
            // A DOWN and then an UP 50 ms later at (1,1); a disabled view consumes these without
            // clicking, which is what the disabled-retry check relies on.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        });
    }

    private static String text(Activity activity, int id) {
        return Ui.get(() -> ((TextView) activity.findViewById(id)).getText().toString());
    }

    @Test
    public void theRightCodeLogsInAndOpensTheMainScreen() throws Exception {
        // AppStart.serial gives a serial matching the one a code request for this country code and
        // number would carry.
        VerifyCodeInputActivity verify = Ui.launch(VerifyCodeInputActivity.class, codeSent(AppStart.serial("86", PHONE)));
        // Launching shows the "code sent" toast; the next test uses it as a marker that no later
        // toast appeared.
        assertEquals(app.getString(R.string.toast_verify_sen), Ui.toast());
        // The country code and number are joined as "+86 " followed by the number.
        assertEquals("+86 " + PHONE, text(verify, R.id.tv_verify_phoneNo));

        typeCode(verify, LoginRoutes.smsReceived("86", PHONE));
        Intent main = Ui.next(verify);
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(PHONE, ((UserDetailInfo) main.getSerializableExtra("userDetail")).getUser().getPhone());
        assertTrue(verify.isFinishing());

        assertTrue(PreferenceUtils.getBoolean("is_login", app, false));
        String token = PreferenceUtils.getString("token", app);
        assertFalse(token.isEmpty());
        assertEquals(token, AppConfigLib.getsAppToken());
        assertEquals(PHONE, ((UserDetailInfo) PreferenceUtils.getObject(app, "user_detail")).getUser().getPhone());
        assertEquals("C501", PreferenceUtils.getString("companyId", app));
    }

    @Test
    public void aWrongOrPartCodeIsRefusedAndNothingIsStored() throws Exception {
        VerifyCodeInputActivity verify = Ui.launch(VerifyCodeInputActivity.class, codeSent(AppStart.serial("86", PHONE)));
        String sent = LoginRoutes.smsReceived("86", PHONE);
        // nothing is sent before all six digits are in
        typeCode(verify, sent.substring(0, 5));
        // Waits long enough that a request would have been answered; the latest toast still being
        // the launch one shows nothing was sent.
        Thread.sleep(300);
        assertEquals(app.getString(R.string.toast_verify_sen), Ui.toast());

        // Chooses a code that cannot equal the sent one: "000000", or "111111" if "000000" happens
        // to be the sent code.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        typeCode(verify, wrong);
        assertTrue(Ui.await(() -> "The SMS code is wrong".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(verify).peekNextStartedActivity());
        assertFalse(verify.isFinishing());
        assertFalse(PreferenceUtils.getBoolean("is_login", app, false));
        // An empty string from getString means the token was never stored; the same holds for
        // companyId below.
        assertEquals("", PreferenceUtils.getString("token", app));
        assertNull(PreferenceUtils.getObject(app, "user_detail"));
        assertEquals("", PreferenceUtils.getString("companyId", app));
    }

    /** Drives the login screen to the SMS code request; the code screen it starts. */
    private static Intent requestCode(LoginActivity login) {
        // Waits for both the drawn picture and LoginRoutes knowing its code; on this screen the
        // first argument is 2.
        assertTrue(Ui.await(() -> ((ImageView) login.findViewById(R.id.img_graphic)).getDrawable() != null
                && LoginRoutes.captchaShown(2, PHONE) != null));
        Ui.type(login, R.id.et_graphic_code, LoginRoutes.captchaShown(2, PHONE));
        Ui.click(login, R.id.bt_login_submit);
        return Ui.next(login);
    }

    @Test
    public void retryIsOffForTwoMinutesThenGetsANewCode() {
        // Started as if opened from the splash screen.
        LoginActivity login = Ui.launch(LoginActivity.class, new Intent().putExtra("fromWhere", "splash"));
        Ui.run(() -> ((CheckBox) login.findViewById(R.id.cb_protocol_agree)).setChecked(true));
        Ui.type(login, R.id.et_login_id, PHONE);
        Intent first = requestCode(login);
        VerifyCodeInputActivity verify = Ui.launch(VerifyCodeInputActivity.class, first);

        // The retry link starts disabled and shows the 120-second countdown text.
        assertFalse(Ui.get(() -> verify.findViewById(R.id.tv_verify_retry).isEnabled()));
        assertEquals(app.getString(R.string.count_down_seconds, 120), text(verify, R.id.tv_verify_retry));
        // (the app's clock also goes on by the screen's frames)
        Ui.idleFor(99_500);
        assertFalse(Ui.get(() -> verify.findViewById(R.id.tv_verify_retry).isEnabled()));
        assertNotEquals(app.getString(R.string.count_down_retry), text(verify, R.id.tv_verify_retry));
        // The tap on the still-disabled link is ignored, so the screen stays open.
        tap(verify, R.id.tv_verify_retry);
        assertFalse(verify.isFinishing());

        // 99 500 + 20 500 = 120 000 ms, the full two minutes, so retry is now enabled.
        Ui.idleFor(20_500);
        assertTrue(Ui.get(() -> verify.findViewById(R.id.tv_verify_retry).isEnabled()));
        assertEquals(app.getString(R.string.count_down_retry), text(verify, R.id.tv_verify_retry));
        tap(verify, R.id.tv_verify_retry);
        // Retry closes the code screen with RESULT_CANCELED rather than requesting a code itself.
        assertTrue(Ui.await(verify::isFinishing));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(verify).getResultCode());

        // back on the login screen: a new picture, then a new code on a new serial
        Ui.run(() -> shadowOf(login).receiveResult(first, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent()));
        // The picture-code field comes back empty, so the old code cannot be reused.
        assertEquals("", text(login, R.id.et_graphic_code));
        Intent second = requestCode(login);
        // The second request carries a different serial from the first.
        assertNotEquals(first.getStringExtra("serialCode"), second.getStringExtra("serialCode"));
        VerifyCodeInputActivity again = Ui.launch(VerifyCodeInputActivity.class, second);
        typeCode(again, LoginRoutes.smsReceived("86", PHONE));
        assertEquals(NewMainActivity.class.getName(), Ui.next(again).getComponent().getClassName());
    }
}
