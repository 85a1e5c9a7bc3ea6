package com.veltezo.app.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.model.hotfix.RnPatchResponse;
import com.veltezo.app.model.hotfix.RnUpdateResponse;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.appcatch.model.Allinfos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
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
    private List<Allinfos.EventInfo> events;

    @Before
    public void setUp() throws Exception {
        app = (Application) RuntimeEnvironment.getApplication();
        AppConfigLib.init(app, false);
        server = StandInServer.start();
        // RNBundleManager makes the download folder before the update starts
        new File(app.getFilesDir(), "rn/processing_v2").mkdirs();
        // Robolectric quits background loopers between tests: start the provider afresh
        Field instance = AppInfoOperateProvider.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppInfoOperateProvider.getInstance().init(app);
        Field allInfos = AppInfoOperateProvider.class.getDeclaredField("mAllinfos");
        allInfos.setAccessible(true);
        events = ((Allinfos) allInfos.get(AppInfoOperateProvider.getInstance())).mEventInfos;
    }

    private JsonObject update(JsonObject module) throws Exception {
        RnPatchResponse response = new RnPatchResponse();
        response.modules = Collections.singletonList(new Gson().fromJson(module, RnUpdateResponse.class));
        AppRnVersion.PatchUpdateThread thread = new AppRnVersion.PatchUpdateThread(app, response);
        thread.start();
        thread.join();
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("RobustPatch", events.get(0).mEventName);
        return new JsonParser().parse(events.remove(0).mEvents).getAsJsonObject();
    }

    private File versionDir() {
        return new File(app.getFilesDir(), "patch/v" + AppConfigLib.getCurrentVersionName().replace(".", "_"));
    }

    @Test
    public void updateIsDownloadedCheckedUnzippedAndRunThroughTheExecutor() throws Exception {
        JsonObject event = update(HotfixRoute.nativeModule(server, AppRnVersion.getRnVersion()));

        assertTrue(new File(versionDir(), "patch.jar").isFile());
        assertTrue(new File(app.getCacheDir(), "robust/patch.jar").isFile());
        // the executor verified the copy; loading its classes is the runtime's part
        assertEquals(102, event.get("code").getAsInt());
        assertTrue(event.get("logMessages").toString().contains("not applied"));
    }

    @Test
    public void aBadMd5OrNoUpdateIsRefusedAndReported() throws Exception {
        JsonObject module = HotfixRoute.nativeModule(server, AppRnVersion.getRnVersion());
        module.getAsJsonObject("all").addProperty("md5", "00000000000000000000000000000000");
        assertEquals(103, update(module).get("code").getAsInt());
        assertFalse(new File(versionDir(), "patch.jar").exists());

        assertEquals(103, update(HotfixRoute.nativeModule(server, "99")).get("code").getAsInt());
    }
}
