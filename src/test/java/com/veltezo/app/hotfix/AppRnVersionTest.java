/*
 * Tests AppRnVersion's hot-fix update: HotfixRoute builds module answers against a StandInServer,
 * PatchUpdateThread downloads and checks the module, and the outcome is read back from the
 * RobustPatch event that AppInfoOperateProvider records. setUp gives the provider a new instance
 * and keeps a handle on its live event list, which event() polls and drains. One test runs the
 * whole app start with the privacy flag already set; the other passes one module answer straight
 * to the thread and checks that a bad md5 or a mismatched version is refused with code 103.
 */
package com.veltezo.app.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.FileUtil;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.model.hotfix.RnPatchResponse;
import com.veltezo.app.model.hotfix.RnUpdateResponse;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.appcatch.model.Allinfos;
import com.veltezo.tnbt.AppStart;
import com.veltezo.tnbt.TnbtApplication;
import com.veltezo.tnbt.rn.load.RNBundleManagerTest;
import com.veltezo.tnbt.rn.model.ElkRnUpdateEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.HotfixRoute;
import standin.StandInServer;

/** The native module's hot-fix as RNBundleManager hands the package query's answer to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRnVersionTest {

    private Application app;
    private StandInServer server;
    /**
     * The provider's own list, not a copy, so events appear here as the provider records them;
     * event() removes what it returns, so the next call finds a later event.
     */
    private List<Allinfos.EventInfo> events;

    @Before
    public void setUp() throws Exception {
        app = (Application) RuntimeEnvironment.getApplication();
        AppConfigLib.init(app, false);
        server = StandInServer.start();
        // Robolectric quits background loopers between tests: start the provider afresh
        Field instance = AppInfoOperateProvider.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // A null target sets the static field; getInstance then builds a new provider, which must
        // get init before its event list is read.
        instance.set(null, null);
        AppInfoOperateProvider.getInstance().init(app);
        Field allInfos = AppInfoOperateProvider.class.getDeclaredField("mAllinfos");
        allInfos.setAccessible(true);
        // Read by reflection, with no accessor used, so the test sees the events exactly as the
        // provider stores them.
        events = ((Allinfos) allInfos.get(AppInfoOperateProvider.getInstance())).mEventInfos;
    }

    /** The next RobustPatch event (10 s at most). */
    private JsonObject event() throws Exception {
        // Polls every 10 ms for up to 10 s and iterates over a copy, because the provider's thread
        // can append while the loop runs; the first RobustPatch event's JSON text is parsed and
        // returned.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            for (Allinfos.EventInfo event : new ArrayList<>(events)) {
                if ("RobustPatch".equals(event.mEventName)) {
                    events.remove(event);
                    return new JsonParser().parse(event.mEvents).getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no RobustPatch event");
    }

    private JsonObject update(JsonObject module) throws Exception {
        // RNBundleManager makes the download folder before the update starts
        new File(app.getFilesDir(), "rn/processing_v2").mkdirs();
        RnPatchResponse response = new RnPatchResponse();
        // The module JSON is mapped onto RnUpdateResponse by Gson and sent as the answer's only
        // module.
        response.modules = Collections.singletonList(new Gson().fromJson(module, RnUpdateResponse.class));
        AppRnVersion.PatchUpdateThread thread = new AppRnVersion.PatchUpdateThread(app, response);
        thread.start();
        // join makes sure the update finished, but the event can still be recorded later on the
        // provider's thread, which is why event() polls rather than reading once.
        thread.join();
        return event();
    }

    private File versionDir() {
        // Dots in the version name become underscores, so a version name of 8.1.0 maps to
        // files/patch/v8_1_0.
        return new File(app.getFilesDir(), "patch/v" + AppConfigLib.getCurrentVersionName().replace(".", "_"));
    }

    /**
     * Privacy agreed on an earlier start: the app's start asks the package query, whose answer has
     * the hot-fix (module 28) and newer React Native modules; the hot-fix thread alone fetches 28.
     */
    @Test
    @Config(application = TnbtApplication.class, shadows = AppStart.NoNativeReactContext.class)
    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
    public void theStartRunsThePatchesOfTheAnsweredHotFixThroughTheExecutor() throws Exception {
        // Set before the start so that the start takes the path of a user who already agreed.
        PreferenceUtils.putBoolean("tuniuprivacy", true, app);
        try {
            AppStart.start();
            JsonObject event = event();

            assertTrue(new File(versionDir(), "patch.jar").isFile());
            assertTrue(new File(app.getCacheDir(), "robust/patch.jar").isFile());
            // the executor verified the copy; loading its classes is the runtime's part
            assertEquals(event.toString(), 102, event.get("code").getAsInt());
            assertTrue(event.get("logMessages").toString().contains("not applied"));
            File bundles = new File(app.getFilesDir(), "rn/bundles");
            File channel = new File(bundles, "tnchannel/tnchannel.bundle");
            // The channel bundle updates on its own thread: poll every 20 ms for up to 10 s, then
            // assert again so a timeout fails the test.
            for (long end = System.currentTimeMillis() + 10000; !FileUtil.readText(channel.getPath()).contains("module tnchannel 2")
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertTrue(FileUtil.readText(channel.getPath()).contains("module tnchannel 2"));
            // Waiting for all downloads first means every NewReactNative report is in the list
            // before it is counted.
            RNBundleManagerTest.awaitDownloads();
            // the bundle loop tried the React Native modules only (each try is reported)
            List<String> tried = new ArrayList<>();
            for (Allinfos.EventInfo e : new ArrayList<>(events)) {
                if ("NewReactNative".equals(e.mEventName)) {
                    tried.add(new Gson().fromJson(e.mEvents, ElkRnUpdateEvent.class).moduleName);
                }
            }
            // Sorted because the modules download in no fixed order.
            Collections.sort(tried);
            assertEquals("[tnbtrnplane, tnchannel]", tried.toString());
            // Neither a hot-fix folder among the bundles nor a null.zip in the working directory
            // may appear, so the bundle loop never handled module 28.
            assertFalse(new File(bundles, "android_patch").exists());
            assertFalse(new File("null.zip").exists());
        } finally {
            // Runs even when an assertion fails, so the started app does not carry into later
            // tests.
            AppStart.stop();
        }
    }

    @Test
    public void aBadMd5OrNoUpdateIsRefusedAndReported() throws Exception {
        JsonObject module = HotfixRoute.nativeModule(server, AppRnVersion.getRnVersion());
        // Overwrites the md5 of the module's full package, so the downloaded file fails its check;
        // the result is code 103 and no patch.jar in the version folder.
        module.getAsJsonObject("all").addProperty("md5", "00000000000000000000000000000000");
        assertEquals(103, update(module).get("code").getAsInt());
        assertFalse(new File(versionDir(), "patch.jar").exists());

        // A module built for version "99" instead of the current React Native version is refused
        // with the same code.
        assertEquals(103, update(HotfixRoute.nativeModule(server, "99")).get("code").getAsInt());
    }
}
