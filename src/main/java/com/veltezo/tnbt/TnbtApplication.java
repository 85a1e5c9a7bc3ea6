/*
 * Sets up the app only in the main process: screen size, image loading, the partner channel, the
 * tracking library with its HTTP sender and extra-info source, a delayed native library loader,
 * React Native bundles and leak detection. The static instance is assigned only after the
 * main-process check, so getInstance returns null in other processes. initAppPartner stores the
 * partner that TaExtraInfo.getPartner later returns to the tracker. getResources is overridden to
 * pin the font scale to 1, and this also applies to the display metrics read in onCreate.
 */
package com.veltezo.tnbt;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.squareup.leakcanary.LeakCanary;
import com.veltezo.apm.ReportConfig;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.TokenIdProvider;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.PermissionHelper;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.image.ImageConfigFactory;
import com.veltezo.app.collect.crash.CrashCallback;
import com.veltezo.app.common.net.client.okhttp.interceptor.GzipRequestOkHttpInterceptor;
import com.veltezo.app.common.threadpool.CommonThreadPool;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.tatracker.config.ITaExtraInfoContext;
import com.veltezo.tatracker.config.TAConfig;
import com.veltezo.tatracker.network.SendFactory;
import com.veltezo.tatracker.network.SendInterface;
import com.veltezo.tnbt.api.AppConstants;
import com.veltezo.tnbt.api.AppForegroundMonitor;
import com.veltezo.tnbt.navigation.ChannelUtils;
import com.veltezo.tnbt.rn.RNConfig;
import com.veltezo.tnbt.rn.load.RNBundleManager;
import com.veltezo.tnbt.rn.load.TNReactNativeHost;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TnbtApplication extends Application implements ReactApplication {
    private static final String TAG = TnbtApplication.class.getSimpleName();
    private static TnbtApplication instance;
    public static TnbtApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install adds the secondary dex files to the class loader, so it must run before
        // any class from them is used.
        MultiDex.install(this);
    }

    /**
     * Created with the application as its context when the object is constructed;
     * getReactNativeHost returns this same instance each time.
     */
    private final ReactNativeHost reactNativeHost = new TNReactNativeHost(this);

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 只在主进程中执行初始化方法
        if (!NetUtils.isMainProcess(this)) {
            return;
        }
        // Assigned only past the main-process check, so other processes keep instance null;
        // CrashReporter passes this field to the permission checks.
        instance = this;
        AppConfigLib.init(this, false);
        LogUtils.setEnabled(false);
        AppForegroundMonitor.getInstance().register(this);

        // 宽取较小值，高取较大值
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // E.g. a landscape 1920x1080 report stores width 1080 and height 1920, so the stored sizes
        // do not depend on the orientation at launch.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            AppConfigLib.setScreenWidth(displayMetrics.heightPixels);
            AppConfigLib.setScreenHeight(displayMetrics.widthPixels);
        } else {
            AppConfigLib.setScreenWidth(displayMetrics.widthPixels);
            AppConfigLib.setScreenHeight(displayMetrics.heightPixels);
        }

        Fresco.initialize(getApplicationContext(), ImageConfigFactory.createImagePipelineConfig(getApplicationContext()));

        initAppPartner();
        initTaTracker();
        initThreadPool();
        initRnEnvironment();
        // LeakCanary runs its heap analysis in its own process, and installing there is skipped.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
        }
    }

    private void initRnEnvironment() {
        // rn 文件存放根目录为 app 的 files 目录下 rn 文件夹
        RNConfig.rootDir = getFilesDir().getPath() + File.separator + "rn";
        // 设置 rn 文件下载 debug 环境开关
        RNConfig.enabled = !AppConfigLib.getRnDebug();
        RNBundleManager.getInstance().init(this);
        // The bundle manager is initialized on every launch, but the sync step runs only once this
        // stored flag is true; it reads false when the key was never written.
        boolean agreePrivacy = PreferenceUtils.getBoolean("tuniuprivacy", this, false);
        if (agreePrivacy) {
            RNBundleManager.getInstance().initRnSync(getApplicationContext());
        }
    }

    private void initAppPartner() {
        // 渠道号含 "_" 时取第二段作为 Partner
        String partner = ChannelUtils.getChannel(this);
        // E.g. "abc_def_01" becomes "def". "abc_" splits to a single element because split drops
        // trailing empty strings, so it is kept unchanged. An empty or null channel is stored as
        // it is.
        if (!TextUtils.isEmpty(partner) && partner.contains("_")) {
            String[] partnerItems = partner.split("_");
            if (partnerItems.length > 1) {
                partner = partnerItems[1];
            }
        }
        AppConfigLib.setAppPartner(partner);
    }

    private void initTaTracker() {
        // LOG_ON also switches Utils.log output, and all TAConfig and ReportConfig values are set
        // before TATracker.init runs.
        TAConfig.LOG_ON = AppConfigLib.getTaIsShow();
        TAConfig.SEND_ON = true;
        ReportConfig.reportUrl = "https://report.example/stat/apm";
        TAConfig.URL_TA_PATH = "https://report.example/stat/beck/collect";
        TAConfig.SEND_COUNT = 3;
        TATracker.init(this, "com.veltezo.tnbt");
        // The factory builds one OkHttpClient here, and every sender it hands out through
        // getSendMode reuses it.
        TATracker.setRequestProxy(new TaSendFactory());
        TATracker.initExtraInfo(new TaExtraInfo());
    }

    private void initThreadPool() {
        // SoLoader setup runs on the shared pool instead of the main thread, after a one-second
        // sleep.
        CommonThreadPool.execute(new SoLoaderInitTask());
    }

    private class SoLoaderInitTask implements Runnable {
        @Override
        public void run() {
            try {
                // The outer catch also covers an InterruptedException from the sleep and any other
                // Throwable; the inner catches tell an exception apart from a failed native link.
                Thread.sleep(1000);
                try {
                    SoLoader.init(TnbtApplication.this.getApplicationContext(), /* native exopackage */ false);
                } catch (java.lang.Exception ex) {
                    LogUtils.d(TAG, "SoLoader---- exception");
                } catch (UnsatisfiedLinkError ex) {
                    LogUtils.d(TAG, "SoLoader---- UnsatisfiedLinkError");
                }
            } catch (Throwable e) {
                LogUtils.e(TAG, "Fail to init.", e);
            }
        }
    }

    /**
     * Forwards crashes to AppInfoOperateProvider: the stack-trace overload saves to a file, and
     * the other two store entries through saveExpArray with the level and key or hash passed
     * through unchanged.
     */
    public static class CrashReporter implements CrashCallback {

        @Override
        public void onCrash(Throwable crash, String stacktrace) {
            // 没有存储读写权限时跳过文件写入
            if (NetUtils.hasPermission(TnbtApplication.instance, "android.permission.WRITE_EXTERNAL_STORAGE")
                    && NetUtils.hasPermission(TnbtApplication.instance, "android.permission.READ_EXTERNAL_STORAGE")) {
                AppInfoOperateProvider.getInstance().saveCrashToFile(crash, stacktrace);
            }
        }

        @Override
        public void onCrash(Throwable error, int level, String exceptionKey) {
            AppInfoOperateProvider.getInstance().saveExpArray(error, level, exceptionKey);
        }

        @Override
        public void onCrash(Throwable crash, int errorLevel, String stackTrace, String crashHash) {
            AppInfoOperateProvider.getInstance().saveExpArray(crash, errorLevel, stackTrace, crashHash);
        }
    }

    /**
     * Supplies context for tracker events. Partner, client type, device id, token and the two
     * default start city getters read app state, getCurrentCityCode returns a fixed string, and
     * the rest return fixed empty strings, "0", zero or null. getConvertUrl returns the URL
     * unchanged.
     */
    private class TaExtraInfo implements ITaExtraInfoContext {

        @Override
        public String getPartner() {
            return AppConfigLib.getAppPartner();
        }

        @Override
        public int getClientType() {
            return AppConfigLib.CLIENT_TYPE;
        }

        @Override
        public String getSessionId() {
            return "";
        }

        @Override
        public String getSessionActiveTimes() {
            return String.valueOf(0);
        }

        @Override
        public String getLng() {
            return "";
        }

        @Override
        public String getLat() {
            return "";
        }

        @Override
        public String getUserId() {
            return "";
        }

        @Override
        public String getDefaultStartCityCode() {
            return AppConstants.getAppVersion();
        }

        @Override
        public String getDefaultStartCityName() {
            return AppConstants.getCityName();
        }

        @Override
        public String getCurrentCityCode() {
            return "\u4e0a\u6d77";
        }

        @Override
        public String getDeviceId() {
            // The device id is the token from AppConfigLib, while getToken below asks
            // TokenIdProvider with the application context.
            return AppConfigLib.getToken();
        }

        @Override
        public String getToken() {
            return TokenIdProvider.getToken(TnbtApplication.this.getApplicationContext());
        }

        @Override
        public String getFingerPrint() {
            return "";
        }

        @Override
        public String getAlias() {
            return null;
        }

        @Override
        public int getRoot() {
            return 0;
        }

        @Override
        public String getDi() {
            return null;
        }

        @Override
        public String getApp() {
            return null;
        }

        @Override
        public String getCo() {
            return null;
        }

        @Override
        public String getLc() {
            return null;
        }

        @Override
        public String getConvertUrl(String url) {
            return url;
        }

        @Override
        public String getRegistrationId() {
            return null;
        }
    }

    /**
     * An inner class, so each instance holds the application. The private constructor lets only
     * TnbtApplication create it, and TaPostSender reads the package-private client field.
     */
    class TaSendFactory extends SendFactory {
        final OkHttpClient client;

        private TaSendFactory() {
            // Every request passes through GzipRequestOkHttpInterceptor; only the connect timeout
            // is set, to 10 seconds, and other timeouts keep OkHttp defaults.
            client = new OkHttpClient().newBuilder().addInterceptor(new GzipRequestOkHttpInterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS).build();
        }

        @Override
        public SendInterface getSendMode() {
            // A new sender is created on each call, but all of them share this factory's client.
            return new TaPostSender(this);
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        try {
            Configuration configuration = res.getConfiguration();
            // Makes text ignore the user's font size setting. updateConfiguration runs only when
            // the scale differs from 1, so later calls just return the resources; any failure is
            // logged and the resources are still returned.
            if (configuration.fontScale != 1f) {
                configuration.fontScale = 1f;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "update configuration failed. {}", e.toString());
        }
        return res;
    }
}
