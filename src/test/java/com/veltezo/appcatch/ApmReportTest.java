/*
 * Robolectric tests of how AppInfoOperateProvider collects APM records and posts them:
 * network-call records, handled and fatal crashes, stored events, and the pause while in the
 * background. Each test starts from TrackerTestSupport.freshProcess with the network set up by
 * NetTestSupport, and reads posted batches through StatRoutes. Reports are timed by moving the
 * shadow system clock forward by ReportConfig.reportInterval. The crash test installs NoExit so
 * that the crash handler cannot end the JVM, then plays a second start to see crash.bin sent and
 * deleted.
 */
package com.veltezo.appcatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.veltezo.apm.ReportConfig;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.common.base.BaseActivityTest;
import com.veltezo.app.common.net.client.NetTestSupport;
import com.veltezo.app.common.net.client.NetTestSupport.Recorder;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.appcatch.protobuf.Allinfos;
import com.veltezo.appcatch.protobuf.CrashInfo;
import com.veltezo.appcatch.protobuf.DeviceInfo;
import com.veltezo.appcatch.protobuf.NetInterfaceInfo;
import com.veltezo.tnbt.TnbtApplication;
import com.veltezo.tnbt.api.AppForegroundMonitor;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.CountryTelListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StatRoutes;

@RunWith(RobolectricTestRunner.class)
public class ApmReportTest {

    /**
     * Both are granted in the crash test before the handler writes crash.bin.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called before anything else starts; the crash test calls it again midway to play a
        // second process start.
        TrackerTestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
        NetTestSupport.start(app);
        TrackerTestSupport.startTracker(app);
    }

    /** What LaunchActivity does once the user has agreed to the privacy terms. */
    private AppInfoOperateProvider startApm() {
        // init comes first, then configCheck and start; pendingRecordsGoOutInBatchesOfAHundred
        // calls only init, so its records pile up unsent.
        AppInfoOperateProvider apm = AppInfoOperateProvider.getInstance();
        apm.init(app);
        apm.configCheck();
        apm.start();
        return apm;
    }

    @Test
    public void apmBatchCarriesTheRecordOfANetworkCall() throws Exception {
        startApm();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new Recorder<>(CountryTelListResponse.class, activity, ApiUrl.phoneAreaCodeUrl, "").run();

        // One full report interval on the shadow clock makes the provider post what it holds.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ReportConfig.reportInterval));

        Allinfos batch = StatRoutes.awaitApmBatches(1, 10000).get(0);
        NetInterfaceInfo net = batch.mNetInterfaceInfo.get(0);
        assertEquals("/basic/assortment/phoneAreaCode", net.mPath);
        assertEquals(200, (int) net.mStatusCode);
        assertEquals(29, (int) batch.mDeviceInfo.mClientType);
    }

    @Test
    public void fatalCrashIsWrittenToCrashBinAndSentOnTheNextStart() throws Exception {
        AppInfoOperateProvider apm = startApm();
        shadowOf(app).grantPermissions(WRITE, READ);
        // Both are saved and put back in the finally block, so the crash handler and NoExit do not
        // reach later tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        SecurityManager security = System.getSecurityManager();
        // The handler ends the process after a crash; this JVM stays up to play the next start.
        System.setSecurityManager(new NoExit());
        try {
            VeltezoCrashHandler.getInstance().init(false, new TnbtApplication.CrashReporter());
            // A handled exception of type 2 tagged "cache"; it stays pending in memory and is
            // later saved with the crash, its stack starting with "cache java.io.IOException: disk
            // full".
            VeltezoCrashHandler.getInstance().sendExceptionLog(new IOException("disk full"), 2, "cache");
            // The uncaught exception reaches the default handler set up by init; join waits up to
            // 10 s.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join(10000);
        } finally {
            System.setSecurityManager(security);
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // written on the provider's thread, which may still be at it when the process would end
        for (long end = System.currentTimeMillis() + 10000; apm.readObjectFromFile() == null; Thread.sleep(10)) {
            assertTrue("no crash.bin", System.currentTimeMillis() < end);
        }
        File crashBin = new File(app.getCacheDir(), "crash.bin");
        // the handled exception still pending in memory is kept in crash.bin with the crash
        assertEquals(2, apm.readObjectFromFile().mCrashInfo.size());
        assertTrue(StatRoutes.apmBatches().isEmpty());

        // A second fresh process and start play the next launch, which sends crash.bin's contents:
        // handled first, then the fatal crash with type 1.
        TrackerTestSupport.freshProcess();
        AppInfoOperateProvider next = startApm();

        Allinfos batch = StatRoutes.awaitApmBatches(1, 10000).get(0);
        CrashInfo handled = batch.mCrashInfo.get(0);
        assertEquals(2, (int) handled.mType);
        assertTrue(handled.mStack, handled.mStack.startsWith("cache java.io.IOException: disk full"));
        CrashInfo crash = batch.mCrashInfo.get(1);
        assertEquals(IllegalStateException.class.getName(), crash.mName);
        assertTrue(crash.mStack, crash.mStack.contains("boom"));
        assertEquals(1, (int) crash.mType);
        assertFalse(crashBin.exists());
        // the device saved with the pending records is described as a live batch describes it
        DeviceInfo live = next.getDevInfo();
        // Only the CPU fields are compared between the saved device and the live one.
        assertEquals(live.mDeviceCpu, batch.mDeviceInfo.mDeviceCpu);
        assertEquals(live.mDeviceSupportCpus, batch.mDeviceInfo.mDeviceSupportCpus);
    }

    @Test
    public void pendingRecordsGoOutInBatchesOfAHundred() throws Exception {
        AppInfoOperateProvider apm = AppInfoOperateProvider.getInstance();
        apm.init(app);
        // 150 records with no start yet; the await waits until the provider's thread has stored
        // them all.
        for (int i = 0; i < 150; i++) {
            apm.saveEventInfo("ImageLoadFailed-Android", i, "{\"n\":" + i + "}");
        }
        NetTestSupport.await(() -> apm.mAllinfos.getSize() == 150);

        apm.start();

        List<Integer> sizes = new ArrayList<>();
        for (Allinfos batch : StatRoutes.awaitApmBatches(2, 10000)) {
            sizes.add(batch.mEventInfo.size());
        }
        // Sorted because the 100 and the remaining 50 can arrive in either order.
        Collections.sort(sizes);
        assertEquals("[50, 100]", sizes.toString());
    }

    @Test
    public void theReportWaitsWhileTheAppIsInTheBackground() throws Exception {
        AppInfoOperateProvider apm = startApm();
        AppForegroundMonitor.getInstance().register(app);
        ActivityController<BaseActivityTest.Screen> screen = Robolectric.buildActivity(BaseActivityTest.Screen.class).setup();
        // With the monitor registered, pausing and stopping the only activity marks the app as in
        // the background.
        screen.pause().stop();
        assertTrue(AppConfigLib.sIsAppInBackground);
        apm.saveEventInfo("ImageLoadFailed-Android", 1, "{}");
        NetTestSupport.await(() -> apm.mAllinfos.getSize() == 1);
        ShadowSystemClock.advanceBy(Duration.ofMillis(ReportConfig.reportInterval));
        // After the interval and a second of waiting, no batch may have been posted while in the
        // background.
        Thread.sleep(1000);
        assertTrue(StatRoutes.apmBatches().isEmpty());

        // Coming back to the foreground sends the one held event without moving the clock again.
        screen.restart().start().resume();
        assertEquals(1, StatRoutes.awaitApmBatches(1, 10000).get(0).mEventInfo.size());
    }

    /** Refuses System.exit and allows everything else. */
    static final class NoExit extends SecurityManager {
        /**
         * Both checkPermission overrides allow everything, so only exit is refused.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // System.exit raises this SecurityException in the crashing thread and the JVM keeps
            // running.
            throw new SecurityException("exit " + status);
        }
    }
}
