package com.veltezo.tnbt;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.tnbt.api.ApiUrl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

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

    private static final String PACKAGE = "com.veltezo.tnbt";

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
        sHostHandler = Thread.getDefaultUncaughtExceptionHandler();
        StandInServer.start();
        inMainProcess();
        return Ui.get(() -> {
            Application app = RuntimeEnvironment.getApplication();
            PreferenceUtils.putStringToApp("online_sit", "app_sit_server", app);
            app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getAbsolutePath();
            // each start is a new process for the app: LeakCanary installs once per process
            LeakCanaryInternals.installedRefWatcher = null;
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
    public static String serial(String areaCode, String phone) throws IOException {
        post("/baseapi/captcha/get", "{\"type\":2,\"phone\":\"" + phone + "\"}");
        return field(post("/baseapi/member/login/temporary/vcode", "{\"telCode\":\"00" + areaCode
                + "\",\"phone\":\"" + phone + "\",\"captchaCode\":\"" + LoginRoutes.captchaShown(2, phone) + "\"}"), "serialCode");
    }

    /** Logs a user in on the stand-in server as another device would; returns the token it issues. */
    public static String token(String areaCode, String phone) throws IOException {
        return field(post("/baseapi/member/login/temporary/validate", "{\"serialCode\":\"" + serial(areaCode, phone)
                + "\",\"vcode\":\"" + LoginRoutes.smsReceived(areaCode, phone) + "\"}"), "token");
    }

    private static JsonObject post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + StandInServer.API_HOST + path + "?c=%7B%7D").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new String(StandInServer.readAll(connection.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String field(JsonObject answer, String name) {
        return answer.getAsJsonObject("data").get(name).getAsString();
    }

    /** Makes this the app's main process: its pid is that of a process named as the package. */
    public static void inMainProcess() throws IOException {
        synchronized (AppStart.class) {
            if (sMainProcess == null) {
                sMainProcess = new ProcessBuilder("bash", "-c", "exec -a " + PACKAGE + " cat").start();
                Runtime.getRuntime().addShutdownHook(new Thread(sMainProcess::destroy));
                // bash becomes the placeholder once it has exec'd
                Path cmdline = Paths.get("/proc/" + sMainProcess.pid() + "/cmdline");
                long end = System.currentTimeMillis() + 5000;
                while (!new String(Files.readAllBytes(cmdline)).startsWith(PACKAGE) && System.currentTimeMillis() < end) {
                    Thread.yield();
                }
            }
        }
        ShadowProcess.setPid((int) sMainProcess.pid());
    }
}
