/*
 * Robolectric tests of the in-app upgrade: each test opens the main screen logged in against the
 * test server, then drives UpdateManager and UpdateService directly. The first test follows the
 * delayed check through the upgrade dialog, the off-Wi-Fi prompt, a synchronous service download,
 * the finish notification and the install intent. The second puts an APK in the update file,
 * expects it to be installed when the latest version is 1.1.0, and expects it to be deleted when
 * 1.2.0 is announced. The third expects the download-complete receiver to install only for the
 * stored download id.
 */
package com.veltezo.tnbt.update;

import static com.veltezo.app.common.net.client.NetTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.tnbt.MainScreenTestSupport;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.activity.NewMainActivity;
import com.veltezo.tnbt.model.UpgradeDataInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private Application app;
    private NewMainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainScreenTestSupport.start(app);
        // setup() takes the activity through create, start and resume, so the delayed upgrade
        // check is already posted when a test begins.
        activity = Robolectric.buildActivity(NewMainActivity.class,
                MainScreenTestSupport.mainIntent(app, MainScreenTestSupport.login("13800000001", "Travel2024"))).setup().get();
        // Static state lives for the whole JVM, not one test's application, so it is reset before
        // every test.
        UpdateManager.resetDownloadState();
        // FileProvider keeps the roots of the first context it served; each test's app has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it is opened by reflection, and get(null) reads the
        // static value.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Reads the whole body the test server returns for path, so a test can compare it byte for
     * byte with what the app wrote.
     */
    private static byte[] serverApk(String path) throws Exception {
        return StandInServer.readAll(new URL(path).openStream());
    }

    /** The next UpdateService start (the tracker starts its own service too), or null. */
    private Intent nextUpdateService() {
        Intent started;
        // The loop body is empty on purpose: each call consumes one started intent, so intents of
        // other services are dropped until an UpdateService start or an empty queue (null) is
        // reached.
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !UpdateService.class.getName().equals(started.getComponent().getClassName())) {
        }
        return started;
    }

    private static UpgradeDataInfo latest(String version, String path) {
        // Only the version and download path are set; every other field keeps its default.
        UpgradeDataInfo info = new UpgradeDataInfo();
        info.latestVersionNumber = version;
        info.upgradePath = path;
        return info;
    }

    @Test
    public void theUpgradeDialogStartsTheDownloadThatUpdateServiceMakes() throws Exception {
        // the check runs two seconds after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The check's answer may arrive off the main looper, so the test polls until a dialog
        // exists.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(upgrade.isShowing());
        assertEquals(app.getString(R.string.check_upgrade_title), shadowOf(upgrade).getTitle().toString());
        assertTrue(shadowOf(upgrade).getMessage().toString().startsWith("New home page"));

        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // not on Wi-Fi: asked first
        AlertDialog wifi = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.download_without_wifi), shadowOf(wifi).getMessage().toString());
        wifi.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the UpdateService start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent download = nextUpdateService();
        // Robolectric records started services but never runs them, so the test builds the service
        // and calls onHandleIntent with the same intent, which makes the download synchronous.
        Robolectric.buildIntentService(UpdateService.class, download).get().onHandleIntent(download);

        File apk = UpdateManager.getUpdateFile(app);
        // The url extra carried by the intent names what was fetched, so the saved file must equal
        // the server's bytes for it.
        assertArrayEquals(serverApk(download.getStringExtra("url")), Files.readAllBytes(apk.toPath()));
        assertEquals(app.getString(R.string.download_finish), shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(111)).getContentText().toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The URI goes through the FileProvider authority at its cache root, which is why setUp
        // clears the cached roots.
        assertEquals("content://com.veltezo.tnbt.ui.fileprovider/cache/tuniushanglv.apk", install.getData().toString());
    }

    @Test
    public void anApkOfTheLatestVersionAlreadyDownloadedIsInstalledAndAnOlderOneDropped() throws Exception {
        String path = "http://" + StandInServer.API_HOST + "/download/tnbt-1.1.0.apk";
        File apk = UpdateManager.getUpdateFile(app);
        // The server's 1.1.0 APK is placed in the update file so the check finds it already
        // downloaded.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(serverApk(path));
        }

        // The latest version equals the stored APK's, so the install starts at once and no
        // download service is started.
        UpdateManager.checkUpdate(activity, latest("1.1.0", path));
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(nextUpdateService());

        // A newer latest version makes the stored file stale: it is deleted, nothing installs, and
        // the flow goes back to the off-Wi-Fi download prompt.
        UpdateManager.checkUpdate(activity, latest("1.2.0", path));
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.download_without_wifi), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theDownloadManagersCompletionInstallsOnlyItsOwnDownload() throws Exception {
        File apk = UpdateManager.getUpdateFile(app);
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(serverApk("http://" + StandInServer.API_HOST + "/download/tnbt-1.1.0.apk"));
        }
        // The receiver compares each broadcast's id with this stored value.
        PreferenceUtils.putLongToFile("update", "extra_download_id", 42L, app);
        IntentFilter done = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        app.registerReceiver(UpdateManager.downloadCompleteReceiver, done);
        // An id of 41 does not match the stored 42, so no install activity may start.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 41L));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.registerReceiver(UpdateManager.downloadCompleteReceiver, done);
        // The matching id 42 leads to an install of the file through the app's FileProvider.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.veltezo.tnbt.ui.fileprovider", install.getData().getAuthority());
    }
}
