package com.veltezo.tnbt.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.tatracker.utils.NetWorkUtils;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.model.UpgradeDataInfo;
import com.veltezo.tnbt.navigation.ApkInstallUtils;

import java.io.File;

/**
 * Check upgrade,then listener callback
 */
public class UpdateManager {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Set in startDownload and cleared by resetDownloadState, which the direct-download path and
	 * the completion receiver both call.
	 */
	private static boolean downloadInProgress = false;

	/**
	 * check if upgrade information contains new version update information
	 * 
	 * @param context
	 * @param dataInfo
	 */
	public static void checkUpdate(final Context context, final UpgradeDataInfo dataInfo) {
		if (PatchProxy.isSupport(new Object[] { context, dataInfo }, null, changeQuickRedirect, true, 2539, new Class[] { Context.class, UpgradeDataInfo.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { context, dataInfo }, null, changeQuickRedirect, true, 2539, new Class[] { Context.class, UpgradeDataInfo.class }, Void.TYPE);
			return;
		}

		// only an Activity context is handled
        if (!(context instanceof Activity)) {
            return;
        }

		promptOrDownload(context, dataInfo);
	}

	/**
	 * Check whether the APK has been already downloaded and this APK is still
	 * valid according to the package info. If so prompt user for install,
	 * otherwise prompt user for WIFI connection if there is no WIFI connected.
	 * 
	 * @param context
	 * @param dataInfo
	 */
	public static void promptOrDownload(Context context, UpgradeDataInfo dataInfo) {
		if (PatchProxy.isSupport(new Object[] { context, dataInfo }, null, changeQuickRedirect, true, 2540, new Class[] { Context.class, UpgradeDataInfo.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { context, dataInfo }, null, changeQuickRedirect, true, 2540, new Class[] { Context.class, UpgradeDataInfo.class }, Void.TYPE);
			return;
		}
		// A null or missing file gives a null path, which getDownloadedPackageInfo turns into a
		// null result, so no install is tried.
		File f = getUpdateFile(context);
		String filepath = f != null && f.exists() ? f.getPath() : null;
		PackageInfo pkg = getDownloadedPackageInfo(context, filepath);
		// pkg is non-null only when the file existed and parsed as an APK, so f is non-null in
		// both branches. A cached APK whose version differs is deleted before a fresh download.
		if (pkg != null) {
			String targetVersion = pkg.versionName;
			// The cached APK is installed only when its versionName exactly equals the latest
			// version; nothing is downloaded in that case.
			if (!StringCheckUtil.isBlank(targetVersion) && targetVersion.equals(dataInfo.latestVersionNumber)) {

				ApkInstallUtils.installApk(context, f);

				return;
			} else {
				// delete invalid apk
				f.delete();
			}
		}

		// network type 1 is WIFI
		if (NetWorkUtils.getNetworkType(context) != 1) {
			showWifiWarningDialog(context, dataInfo.upgradePath);
		} else {
			startDownload(context, dataInfo.upgradePath);
		}
	}

	/**
	 * Show Warning dialog when no WIFI connection available
	 * 
	 * @param context Context.
	 * @param url File download url.
	 */
	private static void showWifiWarningDialog(Context context, String url) {
		if (PatchProxy.isSupport(new Object[] { context, url }, null, changeQuickRedirect, true, 2541, new Class[] { Context.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { context, url }, null, changeQuickRedirect, true, 2541, new Class[] { Context.class, String.class }, Void.TYPE);
			return;
		}
		// checkUpdate lets only an Activity context through, and this dialog needs one to show.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.download_without_wifi));
		builder.setPositiveButton(R.string.yes, new DownloadClickListener(context, url));
		builder.setNegativeButton(R.string.no, new CancelClickListener());
		builder.create().show();
	}

	/**
	 * Start downloading upgrade package
	 * 
	 * @param context Context.
	 * @param url File download url.
	 */
	static void startDownload(Context context, String url) {
		if (PatchProxy.isSupport(new Object[] { context, url }, null, changeQuickRedirect, true, 2542, new Class[] { Context.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { context, url }, null, changeQuickRedirect, true, 2542, new Class[] { Context.class, String.class }, Void.TYPE);
			return;
		}
		if (StringCheckUtil.isBlank(url) || downloadInProgress) {
			// Invalid url or download in progress.
			return;
		}
		// Set before the service starts, so a second request in between is ignored; it stays set
		// until a completion path resets it.
		downloadInProgress = true;
		Intent intent = new Intent(context, UpdateService.class);
		UpdateEventInfo eventInfo = new UpdateEventInfo();
		// DownloadManager path: the receiver is registered on the application context so it is not
		// tied to this Activity, and select_type tells the service to enqueue a system download.
		if (isDownloadManagerEnabled(context)) {
			// Use DownloadManager
            context.getApplicationContext().registerReceiver(downloadCompleteReceiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            intent.putExtra("select_type", true);
            eventInfo.usesDownloadManager = true;
        } else {
            intent.putExtra("select_type", false);
            eventInfo.usesDownloadManager = false;
        }
        intent.putExtra("url", url);
        // The event is saved after the service starts; if saving fails, the error is logged and
        // the download still goes on.
        context.startService(intent);
        try {
            AppInfoOperateProvider.getInstance().saveEventInfo("UpdateEvent",
                    System.currentTimeMillis(), JsonUtil.toJson(eventInfo));
        } catch (Exception e) {
            VeltezoCrashHandler.getInstance().sendExceptionLog(e);
        }
    }

    /**
     * Get the target information to check if need to upgrade
     * 
     * @param context Context.
     * @param apkPath Path of .apk file.
     * @return PackageInfo object.
     */
    private static PackageInfo getDownloadedPackageInfo(Context context, String apkPath) {
        if (PatchProxy.isSupport(new Object[] { context, apkPath }, null, changeQuickRedirect, true, 2543, new Class[] { Context.class, String.class }, PackageInfo.class)) {
            return (PackageInfo) PatchProxy.accessDispatch(new Object[] { context, apkPath }, null, changeQuickRedirect, true, 2543, new Class[] { Context.class, String.class }, PackageInfo.class);
        }
        PackageManager pm = context.getPackageManager();

        if (apkPath != null) {

            // getPackageArchiveInfo reads the file without installing it; a null result means the
            // file is not a readable APK.
            PackageInfo pkg = pm.getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES);
            if (pkg != null) {
				return pkg;
			}
		}
		return null;
	}

	/**
	 * Check whether DownloadManager is enabled, return false if it's disabled.
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isDownloadManagerEnabled(Context context) {
		if (PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 2544, new Class[] { Context.class }, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 2544, new Class[] { Context.class }, Boolean.TYPE);
		}
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			// This is the system download provider package. If it is missing or disabled, the
			// service downloads over a direct URL connection instead.
			applicationInfo = packageManager.getApplicationInfo("com.android.providers.downloads", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return applicationInfo.enabled;
	}

	/**
	 * Get path to save update file
	 * 
	 * @param context Context
	 * @return path
	 */
	static File getUpdateFile(Context context) {
		if (PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 2545, new Class[] { Context.class }, File.class)) {
			return (File) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 2545, new Class[] { Context.class }, File.class);
		}
		String apkPath = null;
		// Tries the external cache first, then the external files dir; without mounted external
		// storage it uses the internal cache. Any failure leaves apkPath null.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				File externalCache = context.getExternalCacheDir();
				apkPath = externalCache.getPath();
			} catch (Exception e) {
				try {
					apkPath = context.getExternalFilesDir("").getPath();
				} catch (Exception e1) {
				}
			}
		} else {
			try {
				apkPath = context.getCacheDir().getPath();
			} catch (Exception e) {
			}
		}
		// Fixed file name, so each download overwrites the previous APK, and the check, the
		// service and the receiver all use the same file.
		return (apkPath != null ? new File(apkPath + File.separator + "tuniushanglv.apk") : null);
	}

	/**
	 * Reset download state
	 */
	public static void resetDownloadState() {
		// Also called after a failed direct download, so a retry can start.
		downloadInProgress = false;
	}

	/**
	 * Callback for APK download completion
	 */
	static BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver();

	/**
	 * Install the apk that has been downloaded successfully.
	 * 
	 * @param context Context.
	 */
	static void installDownloadedApk(Context context) {
		if (PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 2546, new Class[] { Context.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { context }, null, changeQuickRedirect, true, 2546, new Class[] { Context.class }, Void.TYPE);
			return;
		}
		// Reads the same fixed path the download wrote to; a null path means nothing is installed.
		File apkFile = UpdateManager.getUpdateFile(context);
		if (apkFile != null) {
			ApkInstallUtils.installApk(context, apkFile);
		}
	}
}
