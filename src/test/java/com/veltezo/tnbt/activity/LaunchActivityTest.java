package com.veltezo.tnbt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.FileUtil;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.tnbt.AppStart;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.TnbtApplication;
import com.veltezo.tnbt.Ui;
import com.veltezo.tnbt.contract.TestContract;
import com.veltezo.tnbt.model.UserDetailInfo;
import com.veltezo.tnbt.presenter.SplashPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowProcess;

/** The start: TnbtApplication in its main process, then the launcher screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.NoNativeReactContext.class, instrumentedPackages = AppStart.LOTTIE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LaunchActivityTest {

    private TnbtApplication app;

    @After
    public void tearDown() {
        AppStart.stop();
    }

    private void loggedIn(String token) {
        PreferenceUtils.putBoolean2("tuniuprivacy", true, app);
        PreferenceUtils.putBoolean2("is_login", true, app);
        PreferenceUtils.putStringToApp("token", token, app);
    }

    @Test
    public void onlyTheMainProcessStartsTheApp() throws Exception {
        // Robolectric made the app in a process of another name: its start stopped there
        assertNotSame(RuntimeEnvironment.getApplication(), TnbtApplication.getInstance());
        app = AppStart.start();
        assertSame(app, TnbtApplication.getInstance());
        assertSame(app, AppConfigLib.getContext());
        assertTrue(AppConfigLib.getScreenWidth() > 0 && AppConfigLib.getScreenWidth() <= AppConfigLib.getScreenHeight());
    }

    @Test
    public void firstRunAsksForPrivacyAgreementAndThenGoesToLogin() throws Exception {
        app = AppStart.start();
        LaunchActivity launch = Ui.launch(LaunchActivity.class, null);
        assertEquals(View.VISIBLE, Ui.view(launch, R.id.rl_privacy).getVisibility());
        assertNull(shadowOf(launch).peekNextStartedActivity());

        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Ui.click(launch, R.id.tv_agree);
        Intent login = Ui.next(launch);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("splash", login.getStringExtra("fromWhere"));
        assertTrue(launch.isFinishing());
        assertTrue(PreferenceUtils.getBoolean2("tuniuprivacy", app, false));
        // the crash handler is one of what the agreement starts
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() != before);
    }

    @Test
    public void disagreeingLeavesTheApp() throws Exception {
        app = AppStart.start();
        LaunchActivity launch = Ui.launch(LaunchActivity.class, null);
        Ui.click(launch, R.id.tv_disagree);
        assertTrue(launch.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(PreferenceUtils.getBoolean2("tuniuprivacy", app, false));
        assertNull(shadowOf(launch).peekNextStartedActivity());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreenWithTheUserDetail() throws Exception {
        app = AppStart.start();
        loggedIn(AppStart.token("86", "13800000001"));
        LaunchActivity launch = Ui.launch(LaunchActivity.class, null);

        Intent main = Ui.next(launch);
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        UserDetailInfo detail = (UserDetailInfo) main.getSerializableExtra("userDetail");
        assertEquals("13800000001", detail.getUser().getPhone());
        assertEquals("C501", PreferenceUtils.getString2("companyId", app));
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
        assertFalse(PreferenceUtils.getBoolean2("is_login", app, true));
        assertEquals("", PreferenceUtils.getString2("token", app));
    }

    /** Hosts the splash presenter, as its view. */
    public static class SplashHost extends FragmentActivity implements TestContract.TestView {
        @Override
        public void setPresenter(TestContract.TestPresenter presenter) {
        }

        @Override
        public void test(String s) {
        }
    }

    @Test
    public void aSplashOfTodayFromTheServerIsShownForThreeSecondsFirst() throws Exception {
        app = AppStart.start();
        loggedIn(AppStart.token("86", "13800000001"));
        PreferenceUtils.putStringToApp("companyId", "C501", app);
        SplashHost host = Ui.get(() -> Robolectric.buildActivity(SplashHost.class).setup().get());
        SplashPresenter presenter = Ui.get(() -> new SplashPresenter(host));
        Ui.run(presenter::start2);
        // the presenter asks 2 s after its start and caches the company's splashes of today
        Ui.idleFor(2000);
        assertTrue(Ui.await(() -> FileUtil.loadFromDisk("backup_splash", "backup_splash", app) != null));
        assertTrue(FileUtil.loadFromDisk("splash", "splash", app).getContent().contains("\"id\":31"));

        LaunchActivity launch = Ui.launch(LaunchActivity.class, null);
        Thread.sleep(300);
        assertNull(shadowOf(launch).peekNextStartedActivity());
        Ui.idleFor(3000);
        assertEquals(NewMainActivity.class.getName(), Ui.next(launch).getComponent().getClassName());

        // a company with no splash today: the cached ones are dropped and the start goes on at once
        PreferenceUtils.putStringToApp("companyId", "C000", app);
        Ui.run(presenter::start2);
        Ui.idleFor(2000);
        assertTrue(Ui.await(() -> FileUtil.loadFromDisk("splash", "splash", app) == null
                && FileUtil.loadFromDisk("backup_splash", "backup_splash", app) == null));
        LaunchActivity again = Ui.launch(LaunchActivity.class, null);
        assertEquals(NewMainActivity.class.getName(), Ui.next(again).getComponent().getClassName());
    }
}
