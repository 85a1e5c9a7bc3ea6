package com.veltezo.tnbt.rn.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.react.ScriptLoadUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltezo.app.Utils.FileUtil;
import com.veltezo.app.Utils.Md5Util;
import com.veltezo.app.model.hotfix.RnUpdateResponse;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.rn.RNConfig;
import com.veltezo.tnbt.rn.RnTestApplication;
import com.veltezo.tnbt.rn.model.ElkRnUpdateEvent;
import com.veltezo.tnbt.rn.model.RnModuleConfig;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.appcatch.model.Allinfos;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;

/**
 * Bundle installation and updates: the bundles.zip asset unpacked on a new app version, and a
 * module updated from the stand-in server by patch, by full zip, or rolled back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RnTestApplication.class)
public class RNBundleManagerTest {
    /**
     * tnchannel's module id, the key in moduleConfig and the moduleId in the package query.
     */
    private static final int TNCHANNEL = 3;

    private Application app;
    private List<Allinfos.EventInfo> events;
    private RNBundleManager manager;
    private File bundles;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class; every query and download in these tests goes to it.
        StandInServer.start();
    }

    /** Waits (10 s at most) until the module downloads queued so far are through. */
    public static void awaitDownloads() throws Exception {
        // THREAD_POOL is static, so its downloads outlive a test; reflection reaches it to wait on
        // them.
        Field pool = RNBundleManager.class.getDeclaredField("THREAD_POOL");
        pool.setAccessible(true);
        ThreadPoolExecutor downloads = (ThreadPoolExecutor) pool.get(null);
        // 500 checks of 20 ms, 10 s at most; on timeout it returns quietly and the callers'
        // asserts fail.
        for (int wait = 0; wait < 500 && (downloads.getActiveCount() > 0 || !downloads.getQueue().isEmpty()); wait++) {
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        // downloads an earlier start left running go first: they would report to this test's provider
        awaitDownloads();
        // one manager per app, as in a fresh process
        Field instance = RNBundleManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static instance cleared, getInstance builds a new manager bound to this test's
        // app.
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        manager = RNBundleManager.getInstance();
        manager.init(app);
        bundles = new File(RNConfig.rootDir, "bundles");
        // each try is reported as an ElkRnUpdateEvent; Robolectric quits background loopers
        // between tests, so the provider that keeps them starts afresh
        Field provider = AppInfoOperateProvider.class.getDeclaredField("sInstance");
        provider.setAccessible(true);
        provider.set(null, null);
        AppInfoOperateProvider.getInstance().init(app);
        Field allInfos = AppInfoOperateProvider.class.getDeclaredField("mAllinfos");
        allInfos.setAccessible(true);
        // This is the provider's live list; reports copies it before reading, since downloads add
        // to it from other threads.
        events = ((Allinfos) allInfos.get(AppInfoOperateProvider.getInstance())).mEventInfos;
    }

    /** The update tries reported so far, as "patchType/success/errorCode/moduleName". */
    private List<String> reports(int expected) throws InterruptedException {
        List<String> reports = new ArrayList<>();
        // Up to 250 × 20 ms = 5 s; after that it returns what it has, so a short list fails the
        // caller's assert showing what came.
        for (int wait = 0; wait < 250; wait++) {
            reports.clear();
            for (Allinfos.EventInfo event : new ArrayList<>(events)) {
                // Only update reports count; the provider keeps other events too.
                if ("NewReactNative".equals(event.mEventName)) {
                    ElkRnUpdateEvent elk = new Gson().fromJson(event.mEvents, ElkRnUpdateEvent.class);
                    reports.add(elk.patchType + "/" + elk.success + "/" + elk.errorCode + "/" + elk.moduleName);
                }
            }
            if (reports.size() >= expected) {
                break;
            }
            Thread.sleep(20);
        }
        return reports;
    }

    private void install() throws InterruptedException {
        manager.initRnSync(app);
        for (int wait = 0; wait < 500 && !manager.hasRNInited(); wait++) { // up to 10 s of real time
            Thread.sleep(20);
            // The start completes through the main looper, so the looper is run on each wait.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(manager.hasRNInited());
    }

    private String text(String path) throws Exception {
        return new String(Files.readAllBytes(new File(bundles, path).toPath()), StandardCharsets.UTF_8);
    }

    private void write(String path, String text) throws Exception {
        try (OutputStream out = new FileOutputStream(new File(bundles, path))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The server's answer for the installed version of tnchannel, as the package query gives it. */
    private RnUpdateResponse askForUpdate() throws Exception {
        manager.initFile(app); // the package query's answer waits for the main thread, which these tests don't run
        RnModuleConfig config = manager.moduleConfig.get(TNCHANNEL);
        // a new-schema request ("c" with the common values), its data as the JSON body
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrl.packageQueryUrl.getUrl() + "?c=%7B%7D").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        String body = "{\"clientType\":28,\"appVersion\":\"1.0.0\",\"modules\":[{\"moduleId\":" + TNCHANNEL
                + ",\"packageVersion\":\"" + config.getRnVersion() + "\"}]}";
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonParser().parse(new String(StandInServer.readAll(connection.getInputStream()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        RnUpdateResponse module = new Gson().fromJson(
                answer.getAsJsonObject("data").getAsJsonArray("modules").get(0), RnUpdateResponse.class);
        // Each test needs an update on offer; false means the installed version is already the
        // newest.
        assertTrue(module.getCanUpdate());
        // the update answer clears and makes the processing folder before the downloads start
        new File(RNConfig.rootDir, "processing_v2").mkdirs();
        return module;
    }

    private String zipMd5() {
        // The zip's md5 tells which zip is in place after an update or a rollback.
        return Md5Util.computeFileMd5(new File(bundles, "tnchannel.zip"));
    }

    @Test
    public void freshInstallUnpacksTheAssetAndANewAppVersionDoesItAgain() throws Exception {
        manager.initFile(app); // as in askForUpdate: nothing runs the query's answer
        assertEquals("1.0.0", text("rn.version").trim());
        assertTrue(text("tnchannel/tnchannel.bundle").contains("module tnchannel 1"));
        assertTrue(ScriptLoadUtil.jsFileExits(app)); // rn/bundles/common/common.bundle
        // Version 1 comes from the unpacked asset, before any update.
        assertEquals("1", manager.moduleConfig.get(TNCHANNEL).getRnVersion());
        assertEquals(new File(bundles, "tnchannel").getAbsolutePath(), manager.moduleConfig.get(TNCHANNEL).getAbsolutePath());
        assertEquals("tnchannel", manager.moduleConfig.get(TNCHANNEL).getFileName());
        assertEquals(9, manager.moduleConfig.size()); // eight modules and the native one (28)

        // the same app version keeps what is installed
        write("tnchannel/tnchannel.bundle", "changed");
        manager.initFile(app);
        assertEquals("changed", text("tnchannel/tnchannel.bundle"));

        // another app version unpacks the asset again
        write("rn.version", "0.9.0");
        manager.initFile(app);
        assertEquals("1.0.0", text("rn.version").trim());
        assertTrue(text("tnchannel/tnchannel.bundle").contains("module tnchannel 1"));
    }

    @Test
    public void startQueriesThePackagesAndUpdatesTheModulesThatAreBehind() throws Exception {
        install();
        // 400 × 50 ms: up to 20 s for the query and both module downloads.
        for (int wait = 0; wait < 400 && !(text("tnchannel/tnchannel.bundle").contains("module tnchannel 2")
                && text("tnbtrnplane/tnbtrnplane.bundle").contains("module tnbtrnplane 2")); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle(); // the answer is handed over on the main thread
        }
        assertTrue(text("tnchannel/tnchannel.bundle").contains("module tnchannel 2"));
        assertTrue(text("tnbtrnplane/tnbtrnplane.bundle").contains("module tnbtrnplane 2"));
        // The server has no newer common, so it stays as unpacked.
        assertTrue(text("common/common.bundle").contains("common bundle 1")); // nothing newer
    }

    @Test
    public void updateAppliedByPatch() throws Exception {
        RnUpdateResponse module = askForUpdate();
        String fullMd5 = module.getAll().getMd5();
        module.getAll().setUrl("http://gw-sit.travel.example/gone/tnchannel.zip"); // only the patch can do it

        assertTrue(manager.downloadPatch(app, module, manager.moduleConfig.get(TNCHANNEL)));
        assertTrue(text("tnchannel/tnchannel.bundle").contains("module tnchannel 2"));
        // The zip merged from the patch must match the full zip: same md5.
        assertEquals(fullMd5, zipMd5());
        // The source copy used for the merge is gone once the update succeeds.
        assertFalse(new File(bundles, "tnchannel_source.zip").exists());
        // One report: patchType 1 (patch), success true, errorCode 0.
        assertEquals("[1/true/0/tnchannel]", reports(1).toString());
    }

    @Test
    public void patchThatDoesNotFitFallsBackToTheFullZip() throws Exception {
        RnUpdateResponse module = askForUpdate();
        // the installed zip is not the one the patch was made from: the merged zip fails its md5
        Files.copy(new File(bundles, "common.zip").toPath(), new File(bundles, "tnchannel.zip").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        assertTrue(manager.downloadPatch(app, module, manager.moduleConfig.get(TNCHANNEL)));
        assertTrue(text("tnchannel/tnchannel.bundle").contains("module tnchannel 2"));
        assertEquals(module.getAll().getMd5(), zipMd5());
        // In order: the patch fails with errorCode 2, then the full zip (patchType 0) succeeds.
        assertEquals("[1/false/2/tnchannel, 0/true/0/tnchannel]", reports(2).toString());
    }

    @Test
    public void failedUnzipRollsBackToTheInstalledZip() throws Exception {
        RnUpdateResponse module = askForUpdate();
        String installed = zipMd5();
        // a folder where the new bundle file must go: unpacking fails after the zips were swapped
        File bundle = new File(bundles, "tnchannel/tnchannel.bundle");
        FileUtil.deleteRecursively(bundle);
        new File(bundle, "blocked").mkdirs();

        // False once both the patch and the full zip fail to unpack.
        assertFalse(manager.downloadPatch(app, module, manager.moduleConfig.get(TNCHANNEL)));
        // The zip from before the update is back in place.
        assertEquals(installed, zipMd5());
        assertFalse(new File(bundles, "tnchannel_source.zip").exists());
        // Both tries fail with errorCode 4, the unpack failure, each reported once.
        assertEquals("[1/false/4/tnchannel, 0/false/4/tnchannel]", reports(2).toString());
    }
}
