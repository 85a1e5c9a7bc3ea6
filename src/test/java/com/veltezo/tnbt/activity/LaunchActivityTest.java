/*
 * Starts TnbtApplication through AppStart and drives LaunchActivity with the Ui helpers to check
 * where a start leads. The cases are the privacy prompt on first run, leaving on refusal, the main
 * screen for a known token, login for an unknown one, and a cached splash shown on the next start.
 * The INSTRUMENTATION_TEST looper mode runs the main looper on its own thread, so tests wait with
 * Ui.idleFor, Ui.await and Ui.next rather than idling inline. AppStart.stop runs after every test
 * because the application instance and AppConfigLib hold static state.
 */
package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.BitmapUtils;
import com.veltezo.app.Utils.FileUtil;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.common.view.JvmFresco;
import com.veltezo.tnbt.AppStart;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.TnbtApplication;
import com.veltezo.tnbt.Ui;
import com.veltezo.tnbt.model.Splash;
import com.veltezo.tnbt.model.UserDetailInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowProcess;

/** The start: TnbtApplication in its main process, then the launcher screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.NoNativeReactContext.class, instrumentedPackages = AppStart.LOTTIE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LaunchActivityTest {

    /**
     * Set by each test from AppStart.start, so preference reads and writes use the started
     * application.
     */
    private TnbtApplication app;

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /**
     * Writes the preferences a logged-in start reads. The agreement flag is set too, so these
     * tests go past the privacy prompt.
     */
    private void loggedIn(String token) {
        PreferenceUtils.putBoolean("tuniuprivacy", true, app);
        PreferenceUtils.putBoolean("is_login", true, app);
        PreferenceUtils.putStringToApp("token", token, app);
    }

    @Test
    public void onlyTheMainProcessStartsTheApp() throws Exception {
        // Robolectric made the app in a process of another name: its start stopped there
        assertNotSame(RuntimeEnvironment.getApplication(), TnbtApplication.getInstance());
        app = AppStart.start();
        // The started app is the registered instance and also the context AppConfigLib holds.
        assertSame(app, TnbtApplication.getInstance());
        assertSame(app, AppConfigLib.getContext());
        // Screen size is known after the start, with a positive width no larger than the height.
        assertTrue(AppConfigLib.getScreenWidth() > 0 && AppConfigLib.getScreenWidth() <= AppConfigLib.getScreenHeight());
    }

    @Test
    public void firstRunAsksForPrivacyAgreementAndThenGoesToLogin() throws Exception {
        app = AppStart.start();
        LaunchActivity launch = Ui.launch(LaunchActivity.class, null);
        // On first run the privacy panel shows, and nothing is started until a choice is made.
        assertEquals(View.VISIBLE, Ui.view(launch, R.id.rl_privacy).getVisibility());
        assertNull(shadowOf(launch).peekNextStartedActivity());

        // The default handler is captured before agreeing, so its change can be checked
        // afterwards.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Ui.click(launch, R.id.tv_agree);
        Intent login = Ui.next(launch);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("splash", login.getStringExtra("fromWhere"));
        assertTrue(launch.isFinishing());
        // The agreement is stored as true under tuniuprivacy.
        assertTrue(PreferenceUtils.getBoolean("tuniuprivacy", app, false));
        // the crash handler is one of what the agreement starts
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() != before);
    }

    @Test
    public void disagreeingLeavesTheApp() throws Exception {
        app = AppStart.start();
        LaunchActivity launch = Ui.launch(LaunchActivity.class, null);
        Ui.click(launch, R.id.tv_disagree);
        assertTrue(launch.isFinishing());
        // Refusing kills the app's own process, as ShadowProcess records, and stores no agreement.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(PreferenceUtils.getBoolean("tuniuprivacy", app, false));
        assertNull(shadowOf(launch).peekNextStartedActivity());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreenWithTheUserDetail() throws Exception {
        app = AppStart.start();
        // The token AppStart makes for this phone is one the server accepts, unlike the token in
        // the next test.
        loggedIn(AppStart.token("86", "13800000001"));
        LaunchActivity launch = Ui.launch(LaunchActivity.class, null);

        // The launcher fetches the user detail for the token, hands it to NewMainActivity as
        // userDetail, and saves it and its company id in preferences.
        Intent main = Ui.next(launch);
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        UserDetailInfo detail = (UserDetailInfo) main.getSerializableExtra("userDetail");
        assertEquals("13800000001", detail.getUser().getPhone());
        assertEquals("C501", PreferenceUtils.getString("companyId", app));
        assertEquals("C501", ((UserDetailInfo) PreferenceUtils.getObject(app, "user_detail")).getCompany().getCompanyId());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsOutToLogin() throws Exception {
        app = AppStart.start();
        loggedIn("token-of-an-old-install");
        LaunchActivity launch = Ui.launch(LaunchActivity.class, null);

        Intent login = Ui.next(launch);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The read uses default true, so false means the flag was written false when the token was
        // refused.
        assertFalse(PreferenceUtils.getBoolean("is_login", app, true));
        assertEquals("", PreferenceUtils.getString("token", app));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMainScreenFetchesTheSplashOfTodayThatTheNextStartShowsForThreeSeconds() throws Exception {
        app = AppStart.start();
        JvmFresco.initialize(app);
        loggedIn(AppStart.token("86", "13800000001"));
        Intent main = Ui.next(Ui.launch(LaunchActivity.class, null));
        NewMainActivity screen = Ui.launch(NewMainActivity.class, main);
        // the main screen asks 2 s after its start and caches the company's splashes of today and their pictures
        Ui.idleFor(2000);
        // backup_splash is awaited first, and only then is the splash entry read and parsed as a
        // Splash.
        assertTrue(Ui.await(() -> FileUtil.loadFromDisk("backup_splash", "backup_splash", app) != null));
        Splash spring = JsonUtil.fromJson(FileUtil.loadFromDisk("splash", "splash", app).getContent(), Splash.class);
        assertEquals(31, spring.getId());
        // The picture is cached under its https address, so the cache lookup uses NetUtils.toHttps
        // of the stored url.
        String picture = NetUtils.toHttps(spring.getPicUrl());
        assertTrue(Ui.await(() -> BitmapUtils.getCachedBitmap(picture) != null));

        LaunchActivity launch = Ui.launch(LaunchActivity.class, null);
        // idleFor(0) lets the launcher's posted work run before the image view is read.
        Ui.idleFor(0);
        ImageView splash = Ui.view(launch, R.id.iv_splash);
        // One matching pixel shows that the launcher displays the cached picture.
        assertEquals(BitmapUtils.getCachedBitmap(picture).getPixel(0, 0),
                ((BitmapDrawable) splash.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(View.VISIBLE, Ui.view(launch, R.id.splash_skip).getVisibility());
        // After 300 ms of real time the splash is still up. Only after 3 s of looper time does the
        // main screen start.
        Thread.sleep(300);
        assertNull(shadowOf(launch).peekNextStartedActivity());
        Ui.idleFor(3000);
        assertEquals(NewMainActivity.class.getName(), Ui.next(launch).getComponent().getClassName());
        // skip goes on at once
        LaunchActivity skipped = Ui.launch(LaunchActivity.class, null);
        Ui.click(skipped, R.id.splash_skip);
        assertEquals(NewMainActivity.class.getName(), Ui.next(skipped).getComponent().getClassName());

        // a company with no splash today: the cached ones are dropped and the start goes on at once
        Ui.run(screen::finish);
        PreferenceUtils.putStringToApp("companyId", "C000", app);
        Ui.launch(NewMainActivity.class, main);
        Ui.idleFor(2000);
        // Both cache entries have to be gone, not only backup_splash.
        assertTrue(Ui.await(() -> FileUtil.loadFromDisk("splash", "splash", app) == null
                && FileUtil.loadFromDisk("backup_splash", "backup_splash", app) == null));
        LaunchActivity again = Ui.launch(LaunchActivity.class, null);
        assertEquals(NewMainActivity.class.getName(), Ui.next(again).getComponent().getClassName());
    }
}
