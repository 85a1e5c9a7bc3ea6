package com.veltezo.tnbt;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.ui.common.tautils.TrackerTestSupport;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.rn.load.RNBundleManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Field;

import standin.LoginRoutes;
import standin.StandInServer;

/**
 * The app's start as Android makes it, on this host (for the login tests and the start run):
 * TnbtApplication.onCreate in the app's main process, in the sit environment, with the stand-in
 * server up. Android names an app's main process by its package; here the process is a placeholder
 * so named, and the app gets the native library folder an installed APK has. Run under
 * LooperMode INSTRUMENTATION_TEST: the crash handler's guard keeps the main thread in its own
 * Looper.loop(), as on a device, so the main thread is not the test's.
 */
public final class AppStart {

    /**
     * Lottie times its frames by System.nanoTime(): instrumented, it reads the app's clock, which
     * the frames move on (else a playing animation never ends in that clock).
     */
    public static final String LOTTIE = "com.airbnb.lottie";

    /**
     * Made once per JVM and destroyed by a shutdown hook; every start reuses it.
     */
    private static Process sMainProcess;

    private static Thread.UncaughtExceptionHandler sHostHandler;

    private AppStart() {
    }

    /**
     * React Native's JS engine is a native Android library that can't load here: the context it
     * would make in the background is not made (instead of its thread failing to the app's crash
     * handler, which ends the process).
     */
    @Implements(value = ReactInstanceManager.class, isInAndroidSdk = false)
    public static class NoNativeReactContext {
        @Implementation
        protected void createReactContextInBackground() {
        }
    }

    /** Sets the sit environment, starts the stand-in server and runs TnbtApplication.onCreate as its main process. */
    public static TnbtApplication start() throws Exception {
        // Saved before onCreate installs the app's crash handler, so stop can put the JVM's back.
        sHostHandler = Thread.getDefaultUncaughtExceptionHandler();
        StandInServer.start();
        inMainProcess();
        return Ui.get(() -> {
            Application app = RuntimeEnvironment.getApplication();
            // Set before onCreate, which reads the environment as the app starts.
            PreferenceUtils.putStringToApp("online_sit", "app_sit_server", app);
            app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getAbsolutePath();
            // each start is a new process for the app: LeakCanary installs once per process
            LeakCanaryInternals.installedRefWatcher = null;
            // and RNBundleManager is made once per process
            Field bundleManager = RNBundleManager.class.getDeclaredField("instance");
            bundleManager.setAccessible(true);
            bundleManager.set(null, null);
            app.onCreate();
            // the static APIs are built with the environment of their first use
            for (ApiUrl url : new ApiUrl[]{ApiUrl.captchaUrl, ApiUrl.temporaryLoginVcodeUrl, ApiUrl.temporaryLoginValidateUrl,
                    ApiUrl.temporaryLoginUrl, ApiUrl.userDetailUrl, ApiUrl.regetTokenUrl, ApiUrl.phoneAreaCodeUrl}) {
                url.build();
            }
            return (TnbtApplication) app;
        });
    }

    /**
     * Gives the JVM its own uncaught-exception handler back: the app's crash handler ends the
     * process, which here is the whole test run. (Its guard on the main thread stays: it keeps
     * running the main looper.)
     */
    public static void stop() {
        Thread.setDefaultUncaughtExceptionHandler(sHostHandler);
    }

    /** Asks the stand-in server for an SMS code as another device would; returns its serial. */
    public static String serial(String areaCode, String phone) throws Exception {
        MainScreenTestSupport.post("/baseapi/captcha/get", json("{\"type\":2,\"phone\":\"" + phone + "\"}"));
        // The area code is sent with "00" in front, so "86" goes as "0086"; captcha type 2 matches
        // the request above.
        return MainScreenTestSupport.post("/baseapi/member/login/temporary/vcode", json("{\"telCode\":\"00" + areaCode
                + "\",\"phone\":\"" + phone + "\",\"captchaCode\":\"" + LoginRoutes.captchaShown(2, phone) + "\"}")).get("serialCode").getAsString();
    }

    /** Logs a user in on the stand-in server as another device would; returns the token it issues. */
    public static String token(String areaCode, String phone) throws Exception {
        return MainScreenTestSupport.post("/baseapi/member/login/temporary/validate", json("{\"serialCode\":\"" + serial(areaCode, phone)
                + "\",\"vcode\":\"" + LoginRoutes.smsReceived(areaCode, phone) + "\"}")).get("token").getAsString();
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Makes this the app's main process: its pid is that of a process named as the package. */
    public static void inMainProcess() throws Exception {
        // Synchronized so concurrent calls make only one placeholder process.
        synchronized (AppStart.class) {
            if (sMainProcess == null) {
                sMainProcess = TrackerTestSupport.nameProcess(TrackerTestSupport.MAIN_PROCESS);
                Runtime.getRuntime().addShutdownHook(new Thread(sMainProcess::destroy));
            }
        }
        // Set on every call, since each test may start with its own pid.
        ShadowProcess.setPid((int) sMainProcess.pid());
    }
}
