package com.veltezo.app.ui.common.tautils;

import android.app.Application;

import com.veltezo.apm.ReportConfig;
import com.veltezo.app.AppConfigLib;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.tatracker.config.ActivityLifecycleCallback;
import com.veltezo.tatracker.config.ITaExtraInfoContext;
import com.veltezo.tatracker.config.TAConfig;
import com.veltezo.tatracker.network.SendTaInfoHandler;
import com.veltezo.tnbt.TnbtApplication;

import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;
import standin.StatRoutes;

/**
 * Test-side setup of the tracker. Robolectric keeps static state between tests but quits their
 * background loopers, so each test starts the tracker as a fresh process would: singletons
 * cleared, then TnbtApplication's start of the tracker.
 */
public final class TrackerTestSupport {

    /** The upload addresses TnbtApplication.initTaTracker sets; the hosts file points them at the stand-in. */
    public static final String COLLECT_URL = "https://report.example" + StatRoutes.TA_PATH;
    public static final String APM_URL = "https://report.example" + StatRoutes.APM_PATH;
    /** A path the stand-in server has no route for: it answers 404, so the upload fails. */
    public static final String OFFLINE_URL = "http://" + StandInServer.API_HOST + "/stat/offline";
    /** The process name TnbtApplication.initTaTracker gives TATracker.init. */
    public static final String MAIN_PROCESS = "com.veltezo.tnbt";

    private TrackerTestSupport() {
    }

    /** Clears the tracker's and the collectors' singletons, as a new process starts without them. */
    public static void freshProcess() throws Exception {
        setStatic(TATracker.class, "mTaTracker", null);
        setStatic(TATracker.class, "mContext", null);
        setStatic(TATracker.class, "mIBase", null);
        setStatic(TATracker.class, "mIsMainProcessor", true);
        setStatic(MappingAndPatchHandler.class, "mHandlerAndPatchMessage", null);
        setStatic(MappingAndPatchHandler.class, "mTaBase", null);
        setStatic(TAManager.class, "mTAMessageManagerInstance", null);
        setStatic(SendTaInfoHandler.class, "mSendTaInfoHandler", null);
        setStatic(ActivityLifecycleCallback.class, "mLifecycleCallback", null);
        // The constructor is reached through reflection; fresh items, not null, start the from and
        // visit pages empty.
        Constructor<MainTracker.TaItemInfo> item = MainTracker.TaItemInfo.class.getDeclaredConstructor();
        item.setAccessible(true);
        setStatic(MainTracker.class, "mFromInfo", item.newInstance());
        setStatic(MainTracker.class, "mVisitInfo", item.newInstance());
        // No jump event is carried over from the last test.
        setStatic(MainTracker.class, "JUMPEI", "");
        // The provider is started again as in AppRnVersionTest.
        setStatic(AppInfoOperateProvider.class, "sInstance", null);
    }

    /**
     * Gives this Robolectric process the name TATracker.init looks for, as Android names an app's
     * main process: a helper process named so stands in for it through its pid.
     */
    public static Process nameProcess(String name) throws Exception {
        // exec -a sets the child's argv[0] to name; cat waits on stdin, so the process lives until
        // destroyed.
        Process process = new ProcessBuilder("bash", "-c", "exec -a " + name + " cat").start();
        long end = System.currentTimeMillis() + 5000;
        // cmdline shows the name only after exec; trim drops its trailing NUL. Works only where
        // /proc exists.
        while (!new String(Files.readAllBytes(Paths.get("/proc/" + process.pid() + "/cmdline"))).trim().equals(name)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("helper process not named " + name);
            }
            Thread.sleep(10);
        }
        // Robolectric reports the helper's pid as this process's own.
        ShadowProcess.setPid((int) process.pid());
        return process;
    }

    /**
     * The tracking part of TnbtApplication.onCreate in the main process: the instance, AppConfigLib,
     * the city the location gives (Shanghai), then initTaTracker itself (the rest of onCreate,
     * Fresco, React Native and LeakCanary, belongs to the start and wants native libraries). The
     * stand-in server then takes the tracking and APM uploads. With a plain Application (tests of
     * other parts) the same start runs without TnbtApplication's sender and extra info.
     */
    public static void startTracker(Application application) throws Exception {
        AppConfigLib.init(application, false);
        // The city supplies the 上海 segment of page paths.
        AppConfigLib.setCurrentCityName("上海");
        StandInServer.start();
        // Cleared so uploads from earlier tests are not counted.
        StatRoutes.clear();
        if (application instanceof TnbtApplication) {
            // instance is set as onCreate would set it before initTaTracker.
            setStatic(TnbtApplication.class, "instance", application);
            // initTaTracker is not accessible from here, so it is called through reflection.
            Method initTaTracker = TnbtApplication.class.getDeclaredMethod("initTaTracker");
            initTaTracker.setAccessible(true);
            initTaTracker.invoke(application);
        } else {
            TAConfig.LOG_ON = false;
            TAConfig.SEND_ON = true;
            TAConfig.SEND_COUNT = 3;
            TATracker.init(application, MAIN_PROCESS);
            TATracker.initExtraInfo(new ExtraInfo());
            TAConfig.URL_TA_PATH = COLLECT_URL;
            ReportConfig.reportUrl = APM_URL;
        }
    }

    static String decode(String value) throws Exception {
        // Page paths arrive URL-encoded in UTF-8.
        return URLDecoder.decode(value, "utf-8");
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** What TnbtApplication.TaExtraInfo gives, with fixed partner, version and token. */
    static final class ExtraInfo implements ITaExtraInfoContext {
        @Override public String getAlias() { return null; }
        @Override public String getApp() { return null; }
        @Override public int getClientType() { return 29; }
        @Override public String getCo() { return null; }
        @Override public String getConvertUrl(String url) { return url; }
        @Override public String getCurrentCityCode() { return "上海"; }
        @Override public String getDefaultStartCityCode() { return "1.0.0"; }
        @Override public String getDefaultStartCityName() { return "上海"; }
        @Override public String getDeviceId() { return "device-token"; }
        @Override public String getDi() { return null; }
        @Override public String getFingerPrint() { return ""; }
        @Override public String getLat() { return ""; }
        @Override public String getLc() { return null; }
        @Override public String getLng() { return ""; }
        @Override public String getPartner() { return "12"; }
        @Override public String getRegistrationId() { return null; }
        @Override public int getRoot() { return 0; }
        @Override public String getSessionActiveTimes() { return "0"; }
        @Override public String getSessionId() { return ""; }
        @Override public String getToken() { return "user-token"; }
        @Override public String getUserId() { return ""; }
    }
}
