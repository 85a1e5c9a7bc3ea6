/*
 * Drives the data behind the splash screen's image. startDelayed posts a SplashLoadTask that,
 * after two seconds, reads the cached primary and backup Splash records from disk and requests
 * fresh splash data sized to the screen. SplashCallback and SplashResultTask carry the response to
 * a pool thread, where cacheAndPreloadSplashes rewrites or deletes the two cache files and starts
 * image downloads; SplashImageCallback saves the downloaded bitmaps in the background. Separately,
 * isActive reports whether the stored upgrade-reminder time falls on a different calendar day from
 * now, and stop sends an "authorizeRefresh" notification.
 */
package com.veltezo.tnbt.presenter;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ConcurrentTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.GlobalConstantLib;
import com.veltezo.app.Utils.BitmapUtils;
import com.veltezo.app.Utils.FileRecord;
import com.veltezo.app.Utils.FileUtil;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.TNHandler;
import com.veltezo.app.common.imageloader.ImageLoader;
import com.veltezo.tnbt.TnbtApplication;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.contract.TestContract;
import com.veltezo.tnbt.model.GetSplashInputInfo;
import com.veltezo.tnbt.model.Splash;
import com.veltezo.tnbt.navigation.DateUtils;
import com.veltezo.tnbt.rn.model.NotificationRequest;

import java.util.Calendar;
import java.util.List;

/**
 * 开屏页面的 Presenter
 */
public class SplashPresenter implements TestContract.TestPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = SplashPresenter.class.getSimpleName();

    private TestContract.TestView view;
    /**
     * Set only when the view is itself a FragmentActivity; otherwise it stays null, isAttached
     * returns false and the delayed load never runs.
     */
    private FragmentActivity activity;

    /**
     * Used only for postDelayed; SplashHandler.handle ignores every message it receives.
     */
    private Handler handler = new SplashHandler(this);

    public SplashPresenter(TestContract.TestView view) {
        this.view = view;
        view.setPresenter(this);
        if (view instanceof FragmentActivity) {
            activity = (FragmentActivity) view;
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void startDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2359, new Class[0],
                void.class).isSupported) {
            return;
        }
        // 延迟2s加载开屏数据
        handler.postDelayed(new SplashLoadTask(this), 2000);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2360, new Class[0],
                void.class).isSupported) {
            return;
        }
        NotificationRequest notificationRequest = new NotificationRequest();
        String notificationName = "authorizeRefresh";
        notificationRequest.sendNotificationRequest(notificationName, "");
    }

    /**
     * 上次更新提醒是否不在今天。
     *
     * @return 不在同一天时返回 true
     */
    @Override
    public boolean isActive() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2361,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // 从 SharedPreferences 读取，如果读不到默认为前一天的时间。
        long latestRemind = PreferenceUtils.getLong("tnsl_latest_remind_upgrade",
                activity, System.currentTimeMillis() - GlobalConstantLib.ONE_DAY);
        // When nothing is stored, the default is exactly one day before now, so the dates differ
        // and the result is true.
        Calendar latestRemindDate = Calendar.getInstance();
        latestRemindDate.setTimeInMillis(latestRemind);

        Calendar nowDate = Calendar.getInstance();
        // The comparison is by calendar day, not elapsed time: a reminder stored at 23:30
        // yesterday gives true at 00:10 today, while one stored at 00:05 today gives false at
        // 23:55 today.
        if (nowDate.get(Calendar.YEAR) != latestRemindDate.get(Calendar.YEAR)
                || nowDate.get(Calendar.MONTH) != latestRemindDate.get(Calendar.MONTH)
                || nowDate.get(Calendar.DATE) != latestRemindDate.get(Calendar.DATE)) {
            return true;
        }
        return false;
    }

    /**
     * View 和 Activity 是否都存在。
     */
    final boolean isAttached() {
        // Only null checks; this says nothing about whether the activity is finishing.
        return view != null && activity != null;
    }

    /**
     * 加载开屏数据
     */
    final void loadSplashData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2362, new Class[0],
                void.class).isSupported) {
            return;
        }
        view.test("");
        // 检查之前存储的启动页数据是否在有效期内, 然后拉取最新的数据
        GetSplashInputInfo splashInputInfo = new GetSplashInputInfo();
        String currentDate = DateUtils.getCurrentDate();
        FileRecord splash = FileUtil.loadFromDisk("splash", "splash", activity);
        Splash cachedSplash = null;
        if (splash != null) {
            try {
                // A parse failure is logged and leaves cachedSplash null, so the record is treated
                // as absent.
                cachedSplash = JsonUtil.fromJson(splash.getContent(), Splash.class);
            } catch (Exception exception) {
                LogUtils.error(TAG, "Something wrong when parse cached data.", exception);
            }
        }

        FileRecord backupFile = FileUtil.loadFromDisk("backup_splash", "backup_splash", activity);
        Splash backupSplash = null;
        if (backupFile != null) {
            try {
                backupSplash = JsonUtil.fromJson(backupFile.getContent(), Splash.class);
            } catch (RuntimeException exception) {
                LogUtils.error(TAG, "Something wrong when parse cached data.", exception);
            }
        }

        // A record is in its window when effectiveDate <= today <= expireDate, with both ends
        // inclusive; the backup is checked only when the primary is absent or out of its window.
        if (cachedSplash != null && DateUtils.parseDateToMillis(cachedSplash.getEffectiveDate())
                <= DateUtils.parseDateToMillis(currentDate)
                && DateUtils.parseDateToMillis(cachedSplash.getExpireDate())
                        >= DateUtils.parseDateToMillis(currentDate)) {
            cachedSplash.getId();
        } else if (backupSplash != null
                && DateUtils.parseDateToMillis(backupSplash.getEffectiveDate())
                        <= DateUtils.parseDateToMillis(currentDate)
                && DateUtils.parseDateToMillis(backupSplash.getExpireDate())
                        >= DateUtils.parseDateToMillis(currentDate)) {
            backupSplash.getId();
        }

        splashInputInfo.width = (double) AppConfigLib.getScreenWidth();
        // Integer division truncates before the cast: a screen height of 1920 gives 1920*9/11 =
        // 1570, not 1570.9.
        splashInputInfo.length = (double) (AppConfigLib.getScreenHeight() * 9 / 11);
        splashInputInfo.companyId = PreferenceUtils.getString("companyId", activity);
        // The response comes back through SplashCallback and ends in cacheAndPreloadSplashes.
        NetUtils.sendRequest(ApiUrl.logoQueryUrl, splashInputInfo, new SplashCallback(this));
    }

    /**
     * 缓存开屏数据，并提前下载启动页大图。
     *
     * @param splashes 开屏数据列表
     */
    final void cacheAndPreloadSplashes(List<Splash> splashes) {
        if (PatchProxy.proxy(new Object[]{splashes}, this, changeQuickRedirect, false, 2363,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // A null or empty list deletes both cache files.
        if (splashes == null || splashes.size() <= 0) {
            FileUtil.deleteFile(activity, "splash", "splash");
            FileUtil.deleteFile(activity, "backup_splash", "backup_splash");
            return;
        }
        // The first element is the primary record and the second the backup; any further elements
        // are ignored.
        Splash splash = splashes.get(0);
        Splash backupSplash = null;
        if (splashes.size() > 1) {
            backupSplash = splashes.get(1);
        }
        // A null primary or one with id <= 0 leaves the existing primary file untouched; a blank
        // picUrl deletes it instead.
        if (splash != null && splash.getId() > 0) {
            try {
                if (!StringCheckUtil.isBlank(splash.getPicUrl())) {
                    // 将开屏数据写进文件。
                    FileUtil.writeFileToDisk(activity, "splash", "splash", System.currentTimeMillis(),
                            JsonUtil.toJson(splash));
                    // checkUrl is only the key for the cache lookup; the download below still uses
                    // imgUrl.
                    String imgUrl = NetUtils.toHttps(splash.getPicUrl());
                    String checkUrl = imgUrl;
                    // 如果是图片链接则要追加后缀
                    if (NetUtils.isImageUrl(imgUrl)) {
                        // On API levels below 17, a ".png" or ".PNG" image URL keeps its plain
                        // name as the cache key; in every other image case the key gets the WebP
                        // suffix.
                        if (Build.VERSION.SDK_INT < 17
                                && (imgUrl.endsWith(".png") || imgUrl.endsWith(".PNG"))) {
                            // do nothing
                        } else {
                            checkUrl = NetUtils.appendWebpSuffix(imgUrl);
                        }
                    }
                    // 提前把图下载下来
                    Bitmap bitmap = BitmapUtils.getCachedBitmap(checkUrl);
                    // A download starts only when no bitmap is cached under checkUrl.
                    if (bitmap == null) {
                        ImageLoader.getInstance(TnbtApplication.getInstance()).loadImages(
                                imgUrl, new SplashImageCallback(), 0);
                    }
                } else {
                    // 否则删除本地的缓存。
                    FileUtil.deleteFile(activity, "splash", "splash");
                }
            } catch (RuntimeException exception) {
                // Exceptions from serialization or URL handling are logged, and processing of the
                // backup record still goes ahead.
                LogUtils.error(TAG, "can not transform backupSplash to json", exception);
            }
        }
        // 调用缓存及预下载
        if (backupSplash != null && backupSplash.getId() > 0) {
            // Repeats the primary steps for the backup record with its own "backup_splash" file.
            try {
                if (!StringCheckUtil.isBlank(backupSplash.getPicUrl())) {
                    // 将开屏数据写进文件。
                    FileUtil.writeFileToDisk(activity, "backup_splash", "backup_splash",
                            System.currentTimeMillis(), JsonUtil.toJson(backupSplash));
                    String imgUrl = NetUtils.toHttps(backupSplash.getPicUrl());
                    String checkUrl = imgUrl;
                    // 如果是图片链接则要追加后缀
                    if (NetUtils.isImageUrl(imgUrl)) {
                        if (Build.VERSION.SDK_INT < 17
                                && (imgUrl.endsWith(".png") || imgUrl.endsWith(".PNG"))) {
                            // do nothing
                        } else {
                            checkUrl = NetUtils.appendWebpSuffix(imgUrl);
                        }
                    }
                    // 提前把图下载下来
                    Bitmap bitmap = BitmapUtils.getCachedBitmap(checkUrl);
                    if (bitmap == null) {
                        ImageLoader.getInstance(TnbtApplication.getInstance()).loadImages(
                                imgUrl, new SplashImageCallback(), 0);
                    }
                } else {
                    // 否则删除本地的缓存。
                    FileUtil.deleteFile(activity, "backup_splash", "backup_splash");
                }
            } catch (RuntimeException exception) {
                LogUtils.error(TAG, "can not transform backupSplash to json", exception);
            }
        }
    }

    /**
     * Only onImageLoaded acts; the other callbacks do nothing, and the position is always 0,
     * matching the value passed to loadImages.
     */
    static class SplashImageCallback implements ImageLoader.ImageCallBack {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SplashImageCallback() {
        }

        @Override
        public void onImageLoaded(Bitmap bitmap, String path) {
            // The save is queued on the pool; the path the loader reports becomes the URL from
            // which the file name is derived.
            if (PatchProxy.proxy(new Object[]{bitmap, path}, this, changeQuickRedirect, false, 2368,
                    new Class[]{Bitmap.class, String.class}, void.class).isSupported) {
                return;
            }
            // 执行异步保存
            ConcurrentTask.THREAD_POOL_EXECUTOR.execute(new SplashImageSaveTask(this, bitmap, path));
        }

        @Override
        public void onImageStartLoad() {

        }

        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public void loadDefault() {

        }

        @Override
        public void onImageLoadFailed() {

        }
    }

    /**
     * Holds the presenter as its owner; its handle method has no cases.
     */
    private static class SplashHandler extends TNHandler<SplashPresenter> {

        public SplashHandler(SplashPresenter owner) {
            super(owner);
        }

        @Override
        public void handle(SplashPresenter owner, Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    }
}
