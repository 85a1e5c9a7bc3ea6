/*
 * Runs the page-view and event tracker end to end inside Robolectric. Each test resets process
 * state through TrackerTestSupport, usually names the process as the main one, and starts the
 * tracker. It then drives activities or direct tracker calls, and reads back what the collection
 * server received through StatRoutes. Retry tests point TAConfig.URL_TA_PATH at an offline URL,
 * read the next task time on SendTaInfoHandler's paused looper, and advance the system clock by 30
 * s to make a retry due. The two process tests show page views going through
 * VeltezoDataCollectService's binder instead of straight to the server.
 */
package com.veltezo.app.ui.common.tautils;

import static com.veltezo.app.ui.common.tautils.TrackerTestSupport.COLLECT_URL;
import static com.veltezo.app.ui.common.tautils.TrackerTestSupport.MAIN_PROCESS;
import static com.veltezo.app.ui.common.tautils.TrackerTestSupport.OFFLINE_URL;
import static com.veltezo.app.ui.common.tautils.TrackerTestSupport.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.tatracker.config.TAConfig;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tatracker.model.protobuf.TAInfo;
import com.veltezo.tatracker.network.SendTaInfoHandler;
import com.veltezo.tnbt.activity.ChooseCountryTelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import standin.StatRoutes;

@RunWith(RobolectricTestRunner.class)
public class TATrackerTest {

    private Application app;
    /**
     * Returned by TrackerTestSupport.nameProcess and kept only so tearDown can destroy it.
     */
    private Process mainProcess;

    @Before
    public void setUp() throws Exception {
        TrackerTestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        if (mainProcess != null) {
            mainProcess.destroy();
        }
    }

    /**
     * The process is named before the tracker starts; the last test starts the tracker without a
     * name, and its page views go to the collect service instead.
     */
    private void startInMainProcess() throws Exception {
        mainProcess = TrackerTestSupport.nameProcess(MAIN_PROCESS);
        TrackerTestSupport.startTracker(app);
    }

    @Test
    public void pageViewOfAnActivityStartReachesTheServer() throws Exception {
        startInMainProcess();

        Robolectric.buildActivity(ChooseCountryTelActivity.class).setup();

        TAInfo info = StatRoutes.awaitTaInfos(1, 10000).get(0);
        // The page view shown by this activity start is sent with ev "0" and an empty from-path,
        // because no page came before it.
        assertEquals("0", info.ta.ev);
        assertEquals("/APP/android/上海/国际手机区号选择", decode(info.ta.vu));
        assertEquals("", decode(info.ta.fu));
    }

    @Test
    public void queuedEventIsSentWhenTheAppGoesToBackground() throws Exception {
        startInMainProcess();
        ActivityController<LoginPage> page = Robolectric.buildActivity(LoginPage.class).setup();
        // Waiting for the page view first makes the click the second record received.
        StatRoutes.awaitTaInfos(1, 10000);

        TATracker.sendNewTaEvent(page.get(), TaNewEventType.CLICK, "登录", "短信");
        // Pausing then stopping the only activity sends the app to the background, which is when
        // the queued click is sent.
        page.pause().stop();

        List<TAInfo> infos = StatRoutes.awaitTaInfos(2, 10000);
        assertEquals(2, infos.size());
        assertEquals("1", infos.get(1).ta.ev);
        // The event id is the event type's text followed by both arguments, joined by underscores.
        assertEquals("点击_登录_短信", infos.get(1).ta.ei);
        assertEquals("/APP/android/上海/LoginPage", decode(infos.get(1).ta.vu));
    }

    @Test
    public void failedSendIsRetriedThirtySecondsLater() throws Exception {
        startInMainProcess();
        // The URL is switched before the activity starts, so its page view's first send fails.
        TAConfig.URL_TA_PATH = OFFLINE_URL;
        Robolectric.buildActivity(LoginPage.class).setup();

        // awaitRetry returns how far ahead the next task is scheduled, expected to be 30000 ms
        // give or take 100.
        assertEquals(30000, awaitRetry(), 100);
        // The URL is restored before the clock moves, so the retried send reaches the server.
        TAConfig.URL_TA_PATH = COLLECT_URL;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));

        assertEquals("/APP/android/上海/LoginPage", decode(StatRoutes.awaitTaInfos(1, 10000).get(0).ta.vu));
    }

    @Test
    public void batchIsDroppedAfterThreeFailedTries() throws Exception {
        startInMainProcess();
        TAConfig.URL_TA_PATH = OFFLINE_URL;
        Robolectric.buildActivity(LoginPage.class).setup();
        // Each of the three failures schedules a retry, which the following 30 s advance makes
        // due.
        awaitRetry();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        awaitRetry();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        awaitRetry();

        // The fourth run gives up even though the server is reachable again.
        TAConfig.URL_TA_PATH = COLLECT_URL;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // After the fourth run nothing is scheduled and the sender's looper is idle.
        awaitNoRetry();
        // A new page view, flushed at once, proves the dropped LoginPage record is not resent:
        // only OrderPage arrives.
        Robolectric.buildActivity(OrderPage.class).setup();
        TATracker.getInstance().immediatelySendAllMessage();

        List<TAInfo> infos = StatRoutes.awaitTaInfos(1, 10000);
        assertEquals(1, infos.size());
        assertEquals("/APP/android/上海/OrderPage", decode(infos.get(0).ta.vu));
    }

    @Test
    public void pagePathFollowsTheHeadOfItsMapping() throws Exception {
        startInMainProcess();
        Robolectric.buildActivity(LoginPage.class).setup();
        // A null head (an H5 page) only replaces the current page; an empty head leaves the path
        // to the screen name.
        Activity h5 = Robolectric.buildActivity(Activity.class).setup().get();
        TATracker.getInstance().onScreenCreate(h5, mapping(null, "https://m.example/h5/order?id=1"), null, h5.getIntent());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TATracker.getInstance().onScreenCreate(home, mapping("", "首页"), null, home.getIntent());
        TATracker.getInstance().immediatelySendAllMessage();

        // Trace: record 0 is LoginPage. The H5 page adds no record of its own, and the home record
        // takes the H5 URL as its from-path and the bare screen name as its path.
        List<TAInfo> infos = StatRoutes.awaitTaInfos(2, 10000);
        assertEquals(2, infos.size());
        assertEquals("/APP/android/上海/LoginPage", decode(infos.get(0).ta.vu));
        assertEquals("https://m.example/h5/order?id=1", decode(infos.get(1).ta.fu));
        assertEquals("首页", decode(infos.get(1).ta.vu));
    }

    @Test
    public void jumpEventIsCarriedIntoTheNextPagePath() throws Exception {
        startInMainProcess();
        ActivityController<LoginPage> login = Robolectric.buildActivity(LoginPage.class).setup();

        // The extra true marks the click as a jump, so the next page's path carries the event id
        // as a ta_pst query value.
        TATracker.sendNewTaEvent(login.get(), true, TaNewEventType.CLICK, "下单");
        Robolectric.buildActivity(OrderPage.class).setup();
        TATracker.getInstance().immediatelySendAllMessage();

        // The three records are LoginPage's view, the click and OrderPage's view.
        List<TAInfo> infos = StatRoutes.awaitTaInfos(3, 10000);
        assertEquals(3, infos.size());
        assertEquals("/APP/android/上海/LoginPage", decode(infos.get(2).ta.fu));
        assertEquals("/APP/android/上海/OrderPage?ta_pst=点击_下单", decode(infos.get(2).ta.vu));
    }

    @Test
    public void otherProcessForwardsPageViewsThroughTheCollectService() throws Exception {
        startInMainProcess();
        // onBind returns the service's own binder, which the proxy binder below forwards to.
        VeltezoDataCollectService service = Robolectric.setupService(VeltezoDataCollectService.class);
        final IBinder collect = service.onBind(new Intent(app, VeltezoDataCollectService.class));
        // As from another process: a binder with no local interface, so calls go through the
        // AIDL proxy and arrive parcelled.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Passing calls on through transact makes data and replies go through Parcels.
                return collect.transact(code, data, reply, flags);
            }
        };
        // Any bindService to this component now receives the proxy binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VeltezoDataCollectService.class), remote);
        // In one JVM both processes share MappingAndPatchHandler, which keeps the first tracker
        // handed to it: the main process's comes first.
        TATracker.getInstance().immediatelySendAllMessage();

        OtherTracker other = new OtherTracker(app);
        other.onFragmentCreate("99-1", "com.other.OrderPage", "", "/APP/android/上海/OrderPage", 0, 5L);
        // The connection is handed over on the main looper.
        List<TAInfo> infos = StatRoutes.taInfos();
        // Alternately runs the main looper, so the service connection is delivered, and polls the
        // server for 50 ms, for up to 10 s.
        for (long end = System.currentTimeMillis() + 10000; infos.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            infos = StatRoutes.awaitTaInfos(1, 50);
        }
        assertEquals("/APP/android/上海/OrderPage", decode(infos.get(0).ta.vu));
    }

    @Test
    public void outsideTheMainProcessPageViewsGoToTheCollectService() throws Exception {
        // No process name is set, so the tracker does not treat this as the main process.
        TrackerTestSupport.startTracker(app);

        Robolectric.buildActivity(LoginPage.class).setup();

        awaitBind();
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals(VeltezoDataCollectService.class.getName(), bind.getComponent().getClassName());
        // Nothing reaches the server directly; the page view is only handed to the bound service.
        assertTrue(StatRoutes.taInfos().isEmpty());
    }

    /**
     * Returns the same head and screen name for every class.
     */
    private static TaMappingInterface mapping(final String head, final String screenName) {
        return new TaMappingInterface() {
            @Override
            public String getHead(Resources resources, String className) {
                return head;
            }

            @Override
            public String getScreenName(Resources resources, String className, Intent intent, String packageName) {
                return screenName;
            }
        };
    }

    /** Waits until the sender has a retry scheduled; returns how far ahead it is, in ms. */
    private static long awaitRetry() throws InterruptedException {
        // In paused-looper mode the sender's queue can be inspected without running it.
        ShadowPausedLooper sender = Shadow.extract(SendTaInfoHandler.getInstance().getLooper());
        long end = System.currentTimeMillis() + 10000;
        // Loops while the next task time is not in the future, meaning no retry is pending; the
        // send itself runs on the sender's own thread.
        while (sender.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()) {
            assertTrue("no retry scheduled", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // For example, a task at uptime 130000 ms with the clock at 100000 ms gives 30000.
        return sender.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    private static void awaitNoRetry() throws InterruptedException {
        ShadowPausedLooper sender = Shadow.extract(SendTaInfoHandler.getInstance().getLooper());
        long end = System.currentTimeMillis() + 10000;
        // A zero next-task time means the queue is empty, and isIdle means nothing is due either.
        while (!sender.getNextScheduledTaskTime().isZero() || !sender.isIdle()) {
            assertTrue("retry still pending", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private void awaitBind() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // A bind counts as requested once a service connection has been recorded.
        while (shadowOf(app).getBoundServiceConnections().isEmpty()) {
            assertTrue("no bind requested", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** A native screen, as the app's screens are made. */
    public static class LoginPage extends BaseActivity {
        @Override
        public int getContentLayout() {
            // A stock list-item layout gives the screen content without needing app resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public String getScreenName() {
            // The simple class name becomes the last path segment, as in /LoginPage.
            return getClass().getSimpleName();
        }
    }

    /**
     * Differs from LoginPage only in its simple name, so its records end in /OrderPage.
     */
    public static class OrderPage extends LoginPage {
    }
}
