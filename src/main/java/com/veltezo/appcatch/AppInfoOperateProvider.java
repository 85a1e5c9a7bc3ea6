/*
 * Collects app monitoring records (network calls, crashes, page timings, WebView load errors,
 * probe results and named events) into the in-memory Allinfos buffer, and turns them into protobuf
 * batches for ApmReporter. Most writers post their work to one dedicated HandlerThread, so buffer
 * updates from those paths run there one at a time. Crashes of type 20000, and those passed to
 * saveCrashToFile, are merged with the buffer and serialized to crash.bin in the cache directory.
 * When the reporter pulls data, getInfo sends that file's contents if present; otherwise it drains
 * the buffer in chunks of up to 100 records. init must run before start and before any path that
 * reads mContext.
 */
package com.veltezo.appcatch;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.apm.ApmReporter;
import com.veltezo.apm.ReportDataSource;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.GlobalConstantLib;
import com.veltezo.app.TokenIdProvider;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.DeviceUtils;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.net.client.VeltezoErrorCodeConstant;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.app.utils.NetEventListener;
import com.veltezo.app.utils.VeltezoDns;
import com.veltezo.appcatch.model.Allinfos;
import com.veltezo.appcatch.model.CurlListOutputInfo;
import com.veltezo.appcatch.protobuf.CrashInfo;
import com.veltezo.appcatch.protobuf.CurlNetworkInfo;
import com.veltezo.appcatch.protobuf.DeviceInfo;
import com.veltezo.appcatch.protobuf.EventInfo;
import com.veltezo.appcatch.protobuf.H5ErrorInfo;
import com.veltezo.appcatch.protobuf.LocationInfo;
import com.veltezo.appcatch.protobuf.NetInterfaceInfo;
import com.veltezo.appcatch.protobuf.PageTimeInfo;
import com.veltezo.curl.CurlBean;
import com.veltezo.curl.CurlManager;
import com.veltezo.tatracker.utils.NetWorkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. Every method begins with a PatchProxy check. When an installed redirect
 * claims the call, the redirect's result is used and the body below is skipped.
 */
public final class AppInfoOperateProvider {

    /**
     * Redirect hook passed to PatchProxy by getInstance and by every instance method of this
     * class. The anonymous runnables and the inner classes declare their own field of the same
     * name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preference key for mIsApm, read in init with a default of true.
     */
    private static final String APM_ACTIVE = "apm_active";

    /**
     * Preference key for mIsApmPage, read in init with a default of true.
     */
    private static final String APM_PAGE_ACTIVE = "apm_page_active";

    /**
     * Preference key for mIsCurl, read in init with a default of true.
     */
    private static final String CURL_ACTIVE = "curl_active";

    /**
     * Preference key under which configCheck stores the wall-clock time of its first call.
     */
    private static final String CURL_LAST_TIME = "curl_last_time";

    private static final String CURL_LIST = "curl_list";

    /**
     * Window in milliseconds (10 s). A network record built within this span after
     * mNetWorkChangeTime is flagged with mNetChange = 1.
     */
    private static final int NET_WORK_CHANGE_TIME = 10000;

    /**
     * Set from outside this class when the network changes. While it is 0, the current time minus
     * it far exceeds NET_WORK_CHANGE_TIME, so no record is flagged.
     */
    public static long mNetWorkChangeTime = 0;

    /**
     * Thread count of mExecutorService, which is shared by the ApmReporter and by runDns.
     */
    private static final int POOL_SIZE = 5;

    /**
     * isRoot reports a rooted device only if a file exists at this single path.
     */
    private static final String ROOT_PATH = "/system/bin/su";

    /**
     * Cap on buffered records plus crashes already stored in crash.bin. Once the cap is reached, a
     * new crash is logged as a Lose_crash_event event instead of being kept.
     */
    private static final int SAVE_LIMIT = 200;

    /**
     * Most records splitData moves per call. Because getInfo builds one batch per call, this is
     * also the most records in one upload batch.
     */
    private static final int SUB_LIMIT = 100;

    /**
     * 300000 ms, or five minutes. A page start entry older than this is pruned by
     * removeTimeOutPageInfo the next time any page starts.
     */
    private static final int PAGE_INFO_TIME_OUT = 300000;

    /**
     * File name in the cache directory that holds the serialized Allinfos written by
     * writeObjectToFile.
     */
    private static final String CACHE_FILE = "crash.bin";

    /**
     * Static cache of the ABI list built by getSupportAbis. A non-empty value is computed once per
     * process and shared by all instances.
     */
    private static String sSupportAbis;

    /**
     * Live list returned by CurlReal.getCurlUrlList; getDefaultCurlList clears and refills it.
     */
    private List<String> mCurlUrls = new ArrayList<>();

    /**
     * Created in init. It stays null until then, which is why start and stop check it.
     */
    private ApmReporter mSendManager;

    /**
     * Carrier name cached by getCarrierInfo. An empty value is fetched again on the next call.
     */
    private String mCarrier;

    /**
     * Loaded in init. When false, pageMonitorStart and pageMonitorEnd return early, but
     * realPageMonitorProcess is not gated by it.
     */
    private boolean mIsApmPage = true;

    /**
     * True until the first configCheck call, which is the only call that writes CURL_LAST_TIME.
     */
    private boolean mIsFirstStart = true;

    /**
     * Probe switch loaded from CURL_ACTIVE in init.
     */
    private boolean mIsCurl = true;

    /**
     * Loaded in init. When false, saveNetArray drops records on the caller's thread before
     * anything is posted.
     */
    private boolean mIsApm = true;

    /**
     * Master switch. init sets it true only when AppConfigLib.isDEBUG() is false; setIsOpen can
     * override it. start and all three page-monitoring paths read it at call time.
     */
    private boolean mIsOpen;

    private CurlManager mCurlManager;

    /**
     * Application context stored by init. It is null until init runs, so the paths that read it
     * require init first.
     */
    Context mContext;

    /**
     * Android ID cached by getAndroidId after the first successful lookup.
     */
    private String mAndroidId;

    /**
     * In-memory record buffer. Writers append to it, splitData removes from its heads, and getFile
     * replaces it with an empty buffer when it consumes crash.bin.
     */
    Allinfos mAllinfos = new Allinfos();

    /**
     * Open page timings keyed by the page object's hashCode. Entries are added by
     * pageMonitorStart, extended by realPageMonitorProcess, moved into mAllinfos by
     * pageMonitorEnd, and pruned after PAGE_INFO_TIME_OUT.
     */
    SparseArray<Allinfos.PageTimeInfo> mPageTimeInfo = new SparseArray<>();

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static AppInfoOperateProvider sInstance = null;

    /**
     * Fixed pool of POOL_SIZE threads. The reporter uses it, and runDns runs its blocking DNS work
     * here instead of on the operate thread.
     */
    private final ExecutorService mExecutorService = Executors.newFixedThreadPool(POOL_SIZE);

    /**
     * Last known IP per domain. saveDNSChange compares fresh lookups against these values and
     * overwrites a value when it changes.
     */
    private SimpleArrayMap<String, String> mDnsIp = new SimpleArrayMap<>();

    /**
     * Its ext list names the domains saveDNSChange compares. While this is null, no DNS change is
     * reported.
     */
    private CurlListOutputInfo.DnsInfo mDnsInfo;

    /**
     * Handler on the appInfoOperate thread. Posting through it runs tasks one at a time, in post
     * order.
     */
    private Handler mOperateHandler;

    /**
     * 操作handlerthread的线程id
     */
    private long mHandlerThreadId;

    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the lock, stops two racing threads from each building an instance.
     */
    public static AppInfoOperateProvider getInstance() {
        // Static patch check. It passes a null receiver because this method has no instance.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1245, new Class[0], AppInfoOperateProvider.class)) {
            return (AppInfoOperateProvider)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1245, new Class[0], AppInfoOperateProvider.class);
        }
        if (sInstance == null) {
            synchronized (AppInfoOperateProvider.class) {
                if (sInstance == null) {
                    sInstance = new AppInfoOperateProvider();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the appInfoOperate thread and binds mOperateHandler to its looper. This happens
     * before init, so posting works as soon as the singleton exists.
     */
    private AppInfoOperateProvider() {
        // A newly built instance always has a null handler here, so the thread is started exactly
        // once per instance.
        if (mOperateHandler == null) {
            HandlerThread handlerThread = new HandlerThread("appInfoOperate");
            handlerThread.start();
            mOperateHandler = new OperateHandler(handlerThread.getLooper());
            // Stores the thread id so that saveNetArray can tell whether its caller is already on
            // this thread.
            mHandlerThreadId = mOperateHandler.getLooper().getThread().getId();
        }
    }

    /**
     * Data source handed to ApmReporter. Each pull turns the pending records into encoded protobuf
     * batches.
     */
    private class SendDataReal implements ReportDataSource {

        /**
         * Separate redirect slot for this inner class. It shadows the outer static field inside
         * gaveMeData.
         */
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public List<byte[]> gaveMeData() {

            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1312, new Class[0], List.class)) {
                return (List<byte[]>)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1312, new Class[0], List.class);
            }
            // Returns null when the device is offline. getInfo is then never called, so neither
            // the file nor the buffer is emptied, and the data waits for a later pull.
            if (!DeviceUtils.isNetworkAvailable(mContext)) {
                return null;
            }
            List<byte[]> mByteData = new ArrayList<byte[]>();
            // Each batch from getInfo is encoded on its own with the wire ADAPTER. For example,
            // 250 buffered records become three byte arrays.
            for (com.veltezo.appcatch.protobuf.Allinfos mData : getInfo()) {
                mByteData.add(com.veltezo.appcatch.protobuf.Allinfos.ADAPTER.encode(mData));
            }
            return mByteData;
        }
    }

    /**
     * Must run before start, before any record that needs mContext, and before anything that calls
     * getCrashNum or the file helpers.
     */
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1246, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1246, new Class[]{Context.class}, void.class);
            return;
        }
        // A null context fails here, instead of later inside a posted task where the exception
        // would be harder to trace.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Keeping the application context stops the singleton from holding on to whatever
        // shorter-lived context was passed in.
        mContext = context.getApplicationContext();
        mIsOpen = !AppConfigLib.isDEBUG();
        mIsCurl = PreferenceUtils.getBoolean(CURL_ACTIVE, context, true);
        mIsApm = PreferenceUtils.getBoolean(APM_ACTIVE, context, true);
        mIsApmPage = PreferenceUtils.getBoolean(APM_PAGE_ACTIVE, context, true);

        // Order matters: the reporter receives the pool and the data source before start can call
        // startWithLooper on it.
        mSendManager = new ApmReporter();
        mSendManager.setExecutor(mExecutorService);
        mSendManager.setDataProvider(new SendDataReal());
    }

    /**
     * Does nothing when collection is closed, when the app is in the background, or when init has
     * not yet created the reporter.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], void.class);
            return;
        }
        if (isOpen() && !AppConfigLib.sIsAppInBackground && mSendManager != null) {
            // Passes the operate thread's looper to the reporter.
            mSendManager.startWithLooper(mOperateHandler.getLooper());
        }
    }

    /**
     * Safe to call before init; it only stops the reporter if one exists.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], void.class);
            return;
        }
        if (mSendManager != null) {
            mSendManager.stop();
        }
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    /**
     * Overrides init's debug-based default. The new value affects later start calls and later
     * page-monitoring calls only.
     */
    public void setIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
    }

    /**
     * Records a caught exception with an empty message. The work is posted so that getCrashInfo,
     * which may read crash.bin, runs on the operate thread.
     */
    public void saveExpArray(final Throwable e, final int type, final String path) {
        if (PatchProxy.isSupport(new Object[]{e, new Integer(type), path}, this, changeQuickRedirect, false, 1249, new Class[]{Throwable.class, Integer.TYPE, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{e, new Integer(type), path}, this, changeQuickRedirect, false, 1249, new Class[]{Throwable.class, Integer.TYPE, String.class}, void.class);
            return;
        }
        mOperateHandler.post(new Runnable() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // This runnable checks its own redirect slot, which shadows the outer field.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1299, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1299, new Class[0], void.class);
                    return;
                }
                // Runs on the operate thread, where the SAVE_LIMIT check and the buffer append
                // take place.
                AppInfoOperateProvider.this.getCrashInfo(e, type, "", path);
            }
        });

    }

    /**
     * Same as the three-argument form, except that a non-blank message is placed in front of the
     * stack trace, separated by a space.
     */
    public void saveExpArray(final Throwable e, final int type, final String message, final String path) {
        if (PatchProxy.isSupport(new Object[]{e, new Integer(type), message, path}, this, changeQuickRedirect, false, 1250, new Class[]{Throwable.class, Integer.TYPE, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{e, new Integer(type), message, path}, this, changeQuickRedirect, false, 1250, new Class[]{Throwable.class, Integer.TYPE, String.class, String.class}, void.class);
            return;
        }
        mOperateHandler.post(new Runnable() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1301, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1301, new Class[0], void.class);
                    return;
                }

                AppInfoOperateProvider.this.getCrashInfo(e, type, message, path);
            }
        });
    }

    /**
     * Runs on the pool rather than the operate thread because the DNS refresh and lookups can
     * block. Posted crash and record tasks are therefore not delayed by it.
     */
    public final void runDns(final int lastNetWorkType, final int currentNetWorkType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(lastNetWorkType), new Integer(currentNetWorkType)}, this, changeQuickRedirect, false, 1251, new Class[]{Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(lastNetWorkType), new Integer(currentNetWorkType)}, this, changeQuickRedirect, false, 1251, new Class[]{Integer.TYPE, Integer.TYPE}, void.class);
            return;
        }
        mExecutorService.execute(new Runnable() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1302, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1302, new Class[0], void.class);
                    return;
                }
                // Any Exception, and an UnsatisfiedLinkError from an unloaded native DNS library,
                // is swallowed. In that case no change event is recorded.
                try {
                    // The refresh runs first so that saveDNSChange compares freshly resolved
                    // addresses against mDnsIp.
                    VeltezoDns.getSingleton().run();
                    AppInfoOperateProvider.this.saveDNSChange(lastNetWorkType, currentNetWorkType);
                } catch (Exception | UnsatisfiedLinkError ignored) {
                }
            }
        });
    }

    /**
     * Builds one DNSUpdate event listing every watched domain whose resolved IP changed. Nothing
     * is recorded when no domain changed or when the app is in the background.
     */
    final void saveDNSChange(int lastNetWorkType, int currentNetWorkType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(lastNetWorkType), new Integer(currentNetWorkType)}, this, changeQuickRedirect, false, 1252, new Class[]{Integer.TYPE, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(lastNetWorkType), new Integer(currentNetWorkType)}, this, changeQuickRedirect, false, 1252, new Class[]{Integer.TYPE, Integer.TYPE}, void.class);
            return;
        }
        StringBuilder lastDNSString = new StringBuilder();
        StringBuilder currentDNSString = new StringBuilder();
        boolean DNSSwitch = false;
        try {
            // useDns goes through native code. If the library is not loaded, DNSSwitch stays false
            // and the comparison is skipped.
            DNSSwitch = VeltezoDns.getSingleton().useDns();
        } catch (UnsatisfiedLinkError ignored) {
        }
        if (DNSSwitch && mDnsInfo != null && mDnsInfo.ext != null) {
            for (String domain : mDnsInfo.ext) {
                if (!TextUtils.isEmpty(domain)) {
                    String currentDNS = VeltezoDns.getSingleton().getDomainIp(domain);
                    String lastDNS = mDnsIp.get(domain);
                    // A domain is reported only when both the fresh IP and the stored IP are
                    // non-empty and they differ. A domain with no stored IP is skipped. For
                    // example, domain d stored as A that now resolves to B adds "d:A," to the last
                    // list and "d:B," to the current list.
                    if (!TextUtils.isEmpty(currentDNS) && !TextUtils.isEmpty(lastDNS)) {
                        if (!currentDNS.equals(lastDNS)) {
                            // Storing the new IP means the same change is not reported again on
                            // the next run.
                            mDnsIp.put(domain, currentDNS);
                            lastDNSString.append(domain).append(":").append(lastDNS).append(",");
                            currentDNSString.append(domain).append(":").append(currentDNS).append(",");
                        }
                    }
                }
            }
        }
        // A non-empty lastDNSString means at least one domain changed. The same check also
        // suppresses events while the app is in the background.
        if (!AppConfigLib.sIsAppInBackground && lastDNSString.length() > 0) {
            DNSChange dnsChange = new DNSChange();
            NetWorkUtils.getNetworkType(mContext);
            dnsChange.lastDNS = lastDNSString.toString();
            dnsChange.currentDNS = currentDNSString.toString();
            // Network types are stored as decimal strings, so 3 becomes "3".
            dnsChange.lastNetStatus = String.valueOf(lastNetWorkType);
            dnsChange.currentNetStatus = String.valueOf(currentNetWorkType);
            // The carrier name is attached only when the current network type is 2, 3 or 4.
            if ("2".equals(dnsChange.currentNetStatus) || "3".equals(dnsChange.currentNetStatus) || "4".equals(dnsChange.currentNetStatus)) {
                dnsChange.carrierName = getCarrierInfo();
            }
            try {
                // saveEventInfo posts to the operate thread, so this pool thread never touches
                // mAllinfos directly. Serialization failures are swallowed.
                saveEventInfo("DNSUpdate", System.currentTimeMillis(), JsonUtil.toJson(dnsChange));
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Runs arbitrary work on the operate thread, in order with the record-writing tasks already
     * queued.
     */
    public void runRunnable(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, 1253, new Class[]{Runnable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, 1253, new Class[]{Runnable.class}, void.class);
            return;
        }
        mOperateHandler.post(runnable);
    }

    /**
     * Expects string values under keys such as url, requestType, startTime, timeConsume, code,
     * jsonString, useDNS, DNSSuccess, sid, headerInfo, reConnection and eventTime. Missing numbers
     * default to 0 and missing flags to false.
     */
    public void saveNetArray(final HashMap<String, String> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, 1254, new Class[]{HashMap.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, 1254, new Class[]{HashMap.class}, void.class);
            return;
        }
        // mIsApm is read on the caller's thread, so a disabled switch costs nothing.
        if (!mIsApm) {
            return;
        }
        // The id is captured here because, inside run(), the current thread is the operate thread
        // whenever the task was posted.
        final long currentThreadId = Thread.currentThread().getId();
        Runnable patchRunnable = new Runnable() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1303, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1303, new Class[0], void.class);
                    return;
                }
                // A null or empty map produces no record.
                if (map == null || map.size() == 0) {
                    return;
                }
                final String url = map.get("url");
                // A record needs a URL, since host, path and scheme all come from it.
                if (StringCheckUtil.isBlank(url)) {
                    return;
                }
                String path = "";
                String schema = "";
                String host = "";
                // If the URL does not parse, path, scheme and host stay empty. getHostIP then
                // returns "", and the scheme is treated as http (type 1).
                try {
                    URI uri = new URI(url);
                    if (uri != null) {
                        path = uri.getPath();
                        schema = uri.getScheme();
                        host = uri.getHost();
                    }
                } catch (URISyntaxException ignored) {
                }

                // 0: GET, 1: POST, 2: PUT
                int requestType = 0;
                String jsonString = map.get("jsonString");
                // Missing or unparsable values become 0. A record can therefore have a start time
                // of 0.
                long startTime = ParseUtils.toLongOrDefault(map.get("startTime"), 0);
                long timeConsume = ParseUtils.toLongOrDefault(map.get("timeConsume"), 0);
                String requestTypeStr = map.get("requestType");
                // A null requestType is mapped to "" so the switch cannot throw, and it then falls
                // to the GET code 0.
                switch (requestTypeStr == null ? "" : requestTypeStr) {
                    case "GET":
                        requestType = 0;
                        // The size check is done only for GET, and before URL-decoding, so the
                        // length measured is that of the still-encoded body.
                        saveRequestLength(path, jsonString, startTime);
                        break;
                    case "POST":
                        requestType = 1;
                        break;
                    case "PUT":
                        requestType = 2;
                        break;
                    default:
                        requestType = 0;
                }
                try {
                    // If decoding fails, the failure is reported through VeltezoCrashHandler with
                    // type 2 and the URL, and the undecoded string is kept.
                    jsonString = URLDecoder.decode(jsonString, "UTF-8");
                } catch (Exception e) {
                    VeltezoCrashHandler.getInstance().sendExceptionLog(e, 2, url);
                }
                int code = ParseUtils.toIntOrDefault(map.get("code"), 0);
                String netJsonString = map.get(VeltezoErrorCodeConstant.RETURN_STRING);
                // Boolean.valueOf is false for null or any text other than "true" in any case, so
                // absent flags read as false.
                boolean useDNS = Boolean.valueOf(map.get("useDNS"));
                boolean DNSSuccess = Boolean.valueOf(map.get("DNSSuccess"));
                // This can perform a blocking name lookup. That is acceptable here because the
                // runnable normally executes on the operate thread, not the caller's.
                String serverIP = getHostIP(useDNS, host);
                String sid = map.get("sid");
                String headerInfo = map.get("headerInfo");
                boolean reConnection = Boolean.valueOf(map.get("reConnection"));
                String eventTime = map.get("eventTime");
                // 2: https, 1: http
                int type = "https".equals(schema) ? 2 : 1;
                // The response string (the RETURN_STRING entry) decides the response size and the
                // truncated error response in getNetInfoInput.
                Allinfos.NetInterfaceInfo netInterfaceInfo = getNetInfoInput(startTime, timeConsume, path, requestType, type, host, serverIP, jsonString, code, netJsonString, useDNS, DNSSuccess, sid, headerInfo, reConnection, eventTime);
                mAllinfos.mNetInterfaceInfo.add(netInterfaceInfo);
            }
        };
        // Posted when called from any other thread. It runs inline when already on the operate
        // thread, so in both cases the buffer is written from that thread.
        if (mHandlerThreadId != currentThreadId) {
            mOperateHandler.post(patchRunnable);
        } else {
            patchRunnable.run();
        }
    }

    /**
     * Returns "" for a blank host. A host made of four dot-separated digit groups is returned
     * unchanged. Any other host is resolved by name.
     */
    final String getHostIP(boolean useDNS, String host) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useDNS ? (byte) 1 : (byte) 0), host}, this, changeQuickRedirect, false, 1255, new Class[]{boolean.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(useDNS ? (byte) 1 : (byte) 0), host}, this, changeQuickRedirect, false, 1255, new Class[]{boolean.class, String.class}, String.class);
        }

        if (StringCheckUtil.isAllBlank(host)) {
            return "";
        }
        if (host.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
            return host;
        }
        return getHostIP(host);
    }

    /**
     * Resolves a host name with InetAddress.getByName, which may block. An unknown host, a blank
     * result or any other exception yields "".
     */
    private String getHostIP(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, this, changeQuickRedirect, false, 1256, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{host}, this, changeQuickRedirect, false, 1256, new Class[]{String.class}, String.class);
        }
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            if (inetAddress == null) {
                return "";
            }
            String hostAddress = inetAddress.getHostAddress();
            if (StringCheckUtil.isBlank(hostAddress)) {
                return "";
            }
            return hostAddress;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Public entry that stores the crash with type 1.
     */
    public void saveCrashToFile(Throwable e, String path) {
        if (PatchProxy.isSupport(new Object[]{e, path}, this, changeQuickRedirect, false, 1257, new Class[]{Throwable.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{e, path}, this, changeQuickRedirect, false, 1257, new Class[]{Throwable.class, String.class}, void.class);
            return;
        }
        saveCrashToFile(e, 1, path);
    }

    /**
     * Posted so that the file read, merge and write run on the operate thread, in order with the
     * other buffer tasks.
     */
    private void saveCrashToFile(final Throwable e, final int type, final String path) {
        if (PatchProxy.isSupport(new Object[]{e, new Integer(type), path}, this, changeQuickRedirect, false, 1258, new Class[]{Throwable.class, Integer.TYPE, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{e, new Integer(type), path}, this, changeQuickRedirect, false, 1258, new Class[]{Throwable.class, Integer.TYPE, String.class}, void.class);
            return;
        }
        mOperateHandler.post(new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {

                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1304, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1304, new Class[0], void.class);
                    return;
                }
                // The record is built before the limit check so that, if the limit is hit, it can
                // still be logged as a Lose_crash_event.
                Allinfos.CrashInfo crashInfo = getCrashInputInfo(e, type, path);
                // Passes while buffered records plus stored crashes are at most SAVE_LIMIT. For
                // example, 150 + 50 = 200 passes and 151 + 50 = 201 does not. getCrashNum
                // deserializes the whole file to count them.
                if (mAllinfos != null && mAllinfos.getSize() + getCrashNum() <= SAVE_LIMIT) {
                    // Loads what is already stored so the new crash is appended rather than
                    // replacing it. null means no file, or a file that could not be read.
                    Allinfos allinfos = readObjectFromFile();
                    if (allinfos == null) {
                        allinfos = new Allinfos();
                    }

                    // Copies the buffer's records into the file object along with current device
                    // and location snapshots. mAllinfos itself is not cleared; getFile replaces it
                    // with an empty buffer when it later consumes the file.
                    if (mAllinfos.getSize() > 0) {
                        allinfos.mDeviceInfo = getAllInfoDevInfo();
                        allinfos.mLocationInfo = getAllInfoLocation();
                        allinfos.mCrashInfo.addAll(mAllinfos.mCrashInfo);
                        allinfos.mNetInterfaceInfo.addAll(mAllinfos.mNetInterfaceInfo);
                        allinfos.mPageTimeInfos.addAll(mAllinfos.mPageTimeInfos);
                        allinfos.mH5ErrorInfos.addAll(mAllinfos.mH5ErrorInfos);
                        allinfos.mEventInfos.addAll(mAllinfos.mEventInfos);
                    }

                    allinfos.mCrashInfo.add(crashInfo);
                    // Rewrites crash.bin with the whole merged object.
                    writeObjectToFile(allinfos);
                } else {
                    saveEventInfo("Lose_crash_event", System.currentTimeMillis(), JsonUtil.toJson(crashInfo));
                }
            }
        });
    }

    /**
     * Opens, or restarts, timing for a page. Returns early for a null object, a blank path, closed
     * collection or a disabled page switch.
     */
    public void pageMonitorStart(Object object, String path) {
        if (PatchProxy.isSupport(new Object[]{object, path}, this, changeQuickRedirect, false, 1259, new Class[]{Object.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{object, path}, this, changeQuickRedirect, false, 1259, new Class[]{Object.class, String.class}, void.class);
            return;
        }
        if (object == null || StringCheckUtil.isBlank(path) || !isOpen() || !mIsApmPage) {
            return;
        }

        // Keyed by hashCode, so two live page objects with equal hash codes share one entry.
        final int hash = object.hashCode();
        final String pageClassName = object.getClass().getName();
        // The start time is taken on the caller's thread, so time spent waiting in the handler
        // queue is not counted.
        final long start = System.currentTimeMillis();

        mOperateHandler.post(new Runnable() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1305, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1305, new Class[0], void.class);
                    return;
                }
                // Stale entries are pruned first. This page's own hash is excluded, so a restart
                // keeps and reuses its entry.
                removeTimeOutPageInfo(start, hash);

                Allinfos.PageTimeInfo pageTimeInfo = mPageTimeInfo.get(hash);

                // On a restart, the recorded sub-steps are cleared and the start time and path are
                // replaced. mPageId keeps the class name set when the entry was first created.
                if (pageTimeInfo != null) {
                    pageTimeInfo.mSubProcess = "";
                } else {
                    pageTimeInfo = new Allinfos.PageTimeInfo();
                    mPageTimeInfo.put(hash, pageTimeInfo);
                    pageTimeInfo.mPageId = pageClassName;
                }

                pageTimeInfo.mStartTime = start;
                pageTimeInfo.mPageName = path;
            }
        });
    }

    /**
     * Closes timing for a page and moves its entry into the buffer. An object with no open entry
     * is ignored.
     */
    public void pageMonitorEnd(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 1260, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 1260, new Class[]{Object.class}, void.class);
            return;
        }
        if (object == null || !isOpen() || !mIsApmPage) {
            return;
        }

        final int hash = object.hashCode();
        final long end = System.currentTimeMillis();

        mOperateHandler.post(new Runnable() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1306, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1306, new Class[0], void.class);
                    return;
                }
                Allinfos.PageTimeInfo info = mPageTimeInfo.get(hash);
                if (info != null) {
                    // Elapsed time is end minus start. For example, a start of 1000 and an end of
                    // 1850 give 850 ms.
                    info.mTimeConsum = end - info.mStartTime;
                    info.mNetType = NetWorkUtils.getNetworkType(mContext);
                    // Wraps the comma-joined steps as JSON: "a,b" becomes {"mSubProcess":[a,b]}.
                    // An empty string becomes an empty array, and null stays null.
                    if (info.mSubProcess != null) {
                        info.mSubProcess = "{\"mSubProcess\":[" + info.mSubProcess + "]}";
                    }
                    mAllinfos.mPageTimeInfos.add(info);
                    // Removing the entry makes a second end call for the same object do nothing.
                    mPageTimeInfo.remove(hash);
                }
            }
        });
    }

    /**
     * Records in the {"view":...,"elapsed":...} form. The newStructure argument is passed only to
     * the patch hook.
     */
    public void pageMonitorProcess(Object object, String text, boolean newStructure) {
        if (PatchProxy.isSupport(new Object[]{object, text, new Byte(newStructure ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1261, new Class[]{Object.class, String.class, Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{object, text, new Byte(newStructure ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1261, new Class[]{Object.class, String.class, Boolean.TYPE}, void.class);
            return;
        }
        realPageMonitorProcess(object, text, false);
    }

    /**
     * Records a step in the {"text":elapsed} form.
     */
    public void pageMonitorProcessNewStructure(Object object, String text) {
        if (PatchProxy.isSupport(new Object[]{object, text}, this, changeQuickRedirect, false, 1262, new Class[]{Object.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{object, text}, this, changeQuickRedirect, false, 1262, new Class[]{Object.class, String.class}, void.class);
            return;
        }
        realPageMonitorProcess(object, text, true);
    }

    /**
     * Appends one named step, timed from the page's start, to that page's open entry. It checks
     * isOpen but not mIsApmPage; without a pageMonitorStart entry, the step is dropped.
     */
    private void realPageMonitorProcess(Object object, final String text, final boolean newStructure) {
        if (PatchProxy.isSupport(new Object[]{object, text, new Byte(newStructure ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1263, new Class[]{Object.class, String.class, Boolean.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{object, text, new Byte(newStructure ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1263, new Class[]{Object.class, String.class, Boolean.TYPE}, void.class);
            return;
        }
        if (object == null || StringCheckUtil.isBlank(text) || !isOpen()) {
            return;
        }

        final int hash = object.hashCode();
        // Taken on the caller's thread, so the step's elapsed time excludes queue delay.
        final long end = System.currentTimeMillis();

        mOperateHandler.post(new Runnable() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1307, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1307, new Class[0], void.class);
                    return;
                }
                Allinfos.PageTimeInfo pageTimeInfo = mPageTimeInfo.get(hash);

                if (pageTimeInfo != null) {
                    long start = pageTimeInfo.mStartTime;
                    StringBuilder sb = new StringBuilder();
                    sb.append(pageTimeInfo.mSubProcess == null ? "" : pageTimeInfo.mSubProcess);
                    // A comma is added only when earlier steps exist, so the first step has no
                    // leading separator.
                    if (!StringCheckUtil.isBlank(pageTimeInfo.mSubProcess)) {
                        sb.append(",");
                    }
                    // For text "load" at 120 ms after start, the new form appends {"load":120} and
                    // the old form appends {"view":"load","elapsed":120}. The text is inserted as
                    // is.
                    if (newStructure) {
                        sb.append("{").append("\"").append(text).append("\":").append(end - start).append("}");
                    } else {
                        sb.append("{\"view\":\"").append(text).append("\",\"elapsed\":").append(end - start).append("}");
                    }

                    pageTimeInfo.mSubProcess = sb.toString();
                }

            }
        });
    }

    /**
     * Posts one named event with its JSON payload to the buffer. No SAVE_LIMIT check is made on
     * this path.
     */
    public void saveEventInfo(final String eventName, final long time, final String eventJson) {
        if (PatchProxy.isSupport(new Object[]{eventName, new Long(time), eventJson}, this, changeQuickRedirect, false, 1264, new Class[]{String.class, Long.TYPE, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{eventName, new Long(time), eventJson}, this, changeQuickRedirect, false, 1264, new Class[]{String.class, Long.TYPE, String.class}, void.class);
            return;
        }
        mOperateHandler.post(new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1308, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1308, new Class[0], void.class);
                    return;
                }
                Allinfos.EventInfo eventInfo = new Allinfos.EventInfo();
                eventInfo.mEventName = eventName;
                eventInfo.mTime = time;
                eventInfo.mEvents = eventJson;
                mAllinfos.mEventInfos.add(eventInfo);
            }
        });
    }

    /**
     * Posts a WebView load error record to the buffer. A blank failing URL is dropped inside the
     * task.
     */
    public void saveH5ErrorInfo(final int errorCode, final String description, final String failingUrl, final long time) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), description, failingUrl, new Long(time)}, this, changeQuickRedirect, false, 1265, new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), description, failingUrl, new Long(time)}, this, changeQuickRedirect, false, 1265, new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE}, void.class);
            return;
        }
        mOperateHandler.post(new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1300, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1300, new Class[0], void.class);
                    return;
                }

                if (StringCheckUtil.isBlank(failingUrl)) {
                    return;
                }

                Allinfos.H5ErrorInfo h5ErrorInfo = new Allinfos.H5ErrorInfo();
                // map WebView error codes to report status
                switch (errorCode) {
                    // Several error codes collapse into one status. For example, -8 becomes 1, -11
                    // becomes 5, and -3, -4 and -5 become 4. Any code not listed, including
                    // positive ones, falls to -1.
                    case -15:
                    case -9:
                    case -1:
                        h5ErrorInfo.mStatus = -1;
                        break;
                    case -14:
                    case -13:
                    case -7:
                        h5ErrorInfo.mStatus = 6;
                        break;
                    case -12:
                    case -10:
                        h5ErrorInfo.mStatus = 2;
                        break;
                    case -11:
                        h5ErrorInfo.mStatus = 5;
                        break;
                    case -8:
                        h5ErrorInfo.mStatus = 1;
                        break;
                    case -6:
                    case -2:
                        h5ErrorInfo.mStatus = 0;
                        break;
                    case -5:
                    case -4:
                    case -3:
                        h5ErrorInfo.mStatus = 4;
                        break;
                    default:
                        h5ErrorInfo.mStatus = -1;
                }

                h5ErrorInfo.mCarrier = getCarrierInfo();
                h5ErrorInfo.mErrorCode = errorCode;
                h5ErrorInfo.mErrorDesc = description;
                h5ErrorInfo.mErrorUrl = failingUrl;
                h5ErrorInfo.mTime = time;
                // The host taken from the URL is resolved here, on the operate thread, with the
                // same blocking lookup used for network records.
                h5ErrorInfo.mServerIp = getHostIP(false, NetUtils.getHost(failingUrl));
                h5ErrorInfo.mNetType = NetWorkUtils.getNetworkType(mContext);

                mAllinfos.mH5ErrorInfos.add(h5ErrorInfo);
            }
        });
    }

    /**
     * Fetches the carrier name once and caches it. An empty result is not cached, so the next call
     * asks DeviceUtils again.
     */
    final String getCarrierInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], String.class);
        }
        if (!TextUtils.isEmpty(mCarrier)) {
            return mCarrier;
        }

        mCarrier = DeviceUtils.getCarrierName(mContext);
        return mCarrier;
    }

    /**
     * Only the first call on this instance writes CURL_LAST_TIME; later calls return without
     * touching preferences.
     */
    public void configCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1267, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1267, new Class[0], void.class);
            return;
        }
        if (mIsFirstStart) {
            mIsFirstStart = false;
        } else {
            return;
        }
        PreferenceUtils.putLong(CURL_LAST_TIME, System.currentTimeMillis(), mContext);
    }

    /**
     * Consumes crash.bin: it reads the file, deletes it and resets the buffer. Returns null when
     * the file is missing. If the read fails, the file is still deleted and null is returned, so
     * getInfo drains the freshly reset, empty buffer.
     */
    private Allinfos getFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1268, new Class[0], Allinfos.class)) {
            return (Allinfos) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1268, new Class[0], Allinfos.class);
        }
        File file = new File(mContext.getCacheDir(), CACHE_FILE);
        if (!file.exists()) {
            return null;
        }
        Allinfos allinfos = readObjectFromFile();
        file.delete();
        // The file already holds copies of the buffered records from the merge in saveCrashToFile.
        // Starting a new buffer stops those copies from being sent a second time.
        mAllinfos = new Allinfos();
        return allinfos;
    }

    /**
     * Runs on the operate thread. Unlike saveCrashToFile, the check uses >=, so 199 combined
     * records still accept a crash while 200 do not.
     */
    final void getCrashInfo(Throwable e, int type, String text, String path) {

        if (PatchProxy.isSupport(new Object[]{e, new Integer(type), text, path}, this, changeQuickRedirect, false, 1269, new Class[]{Throwable.class, Integer.TYPE, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{e, new Integer(type), text, path}, this, changeQuickRedirect, false, 1269, new Class[]{Throwable.class, Integer.TYPE, String.class, String.class}, void.class);
            return;
        }
        if (mAllinfos == null || mAllinfos.getSize() + getCrashNum() >= SAVE_LIMIT) {
            Allinfos.CrashInfo crashInfo = getCrashInputInfo(e, type, path);
            saveEventInfo("Lose_crash_event", System.currentTimeMillis(), JsonUtil.toJson(crashInfo));
            return;
        }

        // type 20000 is written straight to the cache file
        if (type == 20000) {
            // saveCrashToFile posts again, so the file write runs after the current task finishes.
            saveCrashToFile(e, type, path);
        } else {
            // This overload places a non-blank text in front of the stack trace.
            Allinfos.CrashInfo crashInfo = getCrashInputInfo(e, type, text, path);
            mAllinfos.mCrashInfo.add(crashInfo);
        }
    }

    /**
     * Counts the crashes stored in crash.bin by deserializing the whole file. Returns 0 when the
     * file is missing or cannot be read.
     */
    final int getCrashNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1270, new Class[0], int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1270, new Class[0], Integer.TYPE)).intValue();
        }
        File file = new File(mContext.getCacheDir(), CACHE_FILE);
        if (file.exists()) {
            Allinfos allinfos = readObjectFromFile();
            if (allinfos != null) {
                return allinfos.mCrashInfo.size();
            }
        }
        return 0;
    }

    /**
     * Reads one Java-serialized Allinfos from crash.bin. A missing file, an unreadable stream or a
     * class mismatch is swallowed and yields null.
     */
    final Allinfos readObjectFromFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1271, new Class[0], Allinfos.class)) {
            return (Allinfos) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1271, new Class[0], Allinfos.class);
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        File file = new File(mContext.getCacheDir(), CACHE_FILE);
        Allinfos allinfos = null;

        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            allinfos = (Allinfos) ois.readObject();
            ois.close();
            fis.close();

        } catch (Exception ignored) {

        } finally {
            // Closing streams that were already closed in the try block does nothing, so the
            // finally block is harmless on the success path.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException ignored) {
            }
        }
        return allinfos;
    }

    /**
     * Overwrites crash.bin with the Java serialization of the object. Errors are swallowed, so
     * callers get no signal that a write failed.
     */
    final void writeObjectToFile(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 1272, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 1272, new Class[]{Object.class}, void.class);
            return;
        }
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        File file = new File(mContext.getCacheDir(), CACHE_FILE);
        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();

        } catch (IOException ignored) {
        } catch (Exception ignored) {
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Same as the four-argument builder, with no message text.
     */
    final Allinfos.CrashInfo getCrashInputInfo(Throwable e, int type, String path) {
        if (PatchProxy.isSupport(new Object[]{e, new Integer(type), path}, this, changeQuickRedirect, false, 1273, new Class[]{Throwable.class, Integer.TYPE, String.class}, Allinfos.CrashInfo.class)) {
            return (Allinfos.CrashInfo) PatchProxy.accessDispatch(new Object[]{e, new Integer(type), path}, this, changeQuickRedirect, false, 1273, new Class[]{Throwable.class, Integer.TYPE, String.class}, Allinfos.CrashInfo.class);
        }
        return getCrashInputInfo(e, type, "", path);
    }

    /**
     * Snapshots device state at the moment of the crash: memory, orientation, network type,
     * battery level and free space, together with the exception's class name and full stack text.
     */
    private Allinfos.CrashInfo getCrashInputInfo(Throwable e, int type, String text, String path) {
        if (PatchProxy.isSupport(new Object[]{e, new Integer(type), text, path}, this, changeQuickRedirect, false, 1274, new Class[]{Throwable.class, Integer.TYPE, String.class, String.class}, Allinfos.CrashInfo.class)) {
            return (Allinfos.CrashInfo) PatchProxy.accessDispatch(new Object[]{e, new Integer(type), text, path}, this, changeQuickRedirect, false, 1274, new Class[]{Throwable.class, Integer.TYPE, String.class, String.class}, Allinfos.CrashInfo.class);
        }
        Allinfos.CrashInfo crashInfo = new Allinfos.CrashInfo();
        // A failure to read memory information leaves mMemory unset instead of aborting the
        // record.
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            crashInfo.mMemory = "Avaliable:" + Formatter.formatFileSize(mContext, memoryInfo.availMem) +
                    " ThresHold:" + Formatter.formatFileSize(mContext, memoryInfo.threshold) +
                    " Low Memory:" + memoryInfo.lowMemory;
        } catch (RuntimeException ignored) {
        }

        // orientation is copied into mScreen as the Configuration constant value.
        Configuration configuration = mContext.getResources().getConfiguration();
        crashInfo.mTime = System.currentTimeMillis();
        crashInfo.mPath = path;
        crashInfo.mName = e.getClass().getName();
        crashInfo.mRnModuleName = TATracker.getRnModuleInfo();
        crashInfo.mType = type;
        if (!StringCheckUtil.isBlank(text)) {
            crashInfo.mStack = text + " " + getStackTrace(e);
        } else {
            crashInfo.mStack = getStackTrace(e);
        }

        crashInfo.mNetType = NetWorkUtils.getNetworkType(mContext);
        crashInfo.mScreen = configuration.orientation;
        try {
            // registerReceiver with a null receiver returns the last sticky battery broadcast
            // without registering anything. A missing intent or an error gives -1, and a missing
            // level extra gives 0.
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = mContext.registerReceiver(null, batteryFilter);
            if (batteryStatus != null) {
                crashInfo.mBattery = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            } else {
                crashInfo.mBattery = -1;
            }
        } catch (RuntimeException ignored) {
            crashInfo.mBattery = -1;
        }

        crashInfo.mSpace = readSystem();
        return crashInfo;
    }

    /**
     * Free bytes in the app's external files directory, computed as available blocks times block
     * size. For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000. Any Exception,
     * including a null directory, or a NoSuchMethodError gives -1.
     */
    @TargetApi(18)
    private long readSystem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1275, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1275, new Class[0], Long.TYPE)).longValue();
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        long availableBlocks;
        long blockSize;
        try {
            File file = mContext.getExternalFilesDir("");
            StatFs statFs = new StatFs(file.getPath());
            // The long-returning StatFs getters exist from API 18 onward. Older releases use the
            // int versions.
            if (sdkVersion >= 18) {
                blockSize = statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                availableBlocks = statFs.getAvailableBlocks();
            }

            return availableBlocks * blockSize;
        } catch (Exception | NoSuchMethodError e) {
            return -1;
        }
    }

    /**
     * 将Throwable转换成StackTrace
     */
    private String getStackTrace(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 1276, new Class[]{Throwable.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, 1276, new Class[]{Throwable.class}, String.class);
        }
        Throwable throwable = e;
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        while (throwable != null) {
            throwable.printStackTrace(printWriter);
            throwable = throwable.getCause();
        }
        String trace = stringWriter.toString();
        printWriter.close();
        return trace;
    }

    /**
     * Builds one network record from parsed request values, the current network state, the DNS
     * switch and the carrier. errorRequest and netJsonSting become the error payloads only for
     * qualifying status codes.
     */
    final Allinfos.NetInterfaceInfo getNetInfoInput(long startTime, long timeConsume, String path, int requestType, int type, String host, String serverIP, String errorRequest, int code, String netJsonSting, boolean useDNS, boolean DNSSuccess, String sid, String headerInfo, boolean reConnection, String eventTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(timeConsume), path, new Integer(requestType), new Integer(type), host, serverIP, errorRequest, new Integer(code), netJsonSting, new Byte(useDNS ? (byte) 1 : (byte) 0), new Byte(DNSSuccess ? (byte) 1 : (byte) 0), sid, headerInfo, new Byte(reConnection ? (byte) 1 : (byte) 0), eventTime}, this, changeQuickRedirect, false, 1277, new Class[]{Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, Boolean.TYPE, String.class}, Allinfos.NetInterfaceInfo.class)) {
            return (Allinfos.NetInterfaceInfo) PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(timeConsume), path, new Integer(requestType), new Integer(type), host, serverIP, errorRequest, new Integer(code), netJsonSting, new Byte(useDNS ? (byte) 1 : (byte) 0), new Byte(DNSSuccess ? (byte) 1 : (byte) 0), sid, headerInfo, new Byte(reConnection ? (byte) 1 : (byte) 0), eventTime}, this, changeQuickRedirect, false, 1277, new Class[]{Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, Boolean.TYPE, String.class}, Allinfos.NetInterfaceInfo.class);
        }
        Allinfos.NetInterfaceInfo netInterfaceInfo = new Allinfos.NetInterfaceInfo();
        // For example, a change 5000 ms ago gives 5000 <= 10000, so mNetChange is 1. A change
        // 12000 ms ago gives 0.
        boolean netChange = (System.currentTimeMillis() - mNetWorkChangeTime) <= NET_WORK_CHANGE_TIME;
        netInterfaceInfo.mTime = startTime;
        netInterfaceInfo.mTimeConsum = timeConsume;
        netInterfaceInfo.mHostName = host;
        netInterfaceInfo.mServerIp = serverIP;
        netInterfaceInfo.mProType = type;
        netInterfaceInfo.mPath = path;
        netInterfaceInfo.mRequestType = requestType;
        // Without a context the network type is recorded as 0 instead of being queried.
        netInterfaceInfo.mNetType = mContext == null ? 0 : NetWorkUtils.getNetworkType(mContext);
        netInterfaceInfo.mStatusCode = code;
        netInterfaceInfo.mProPath = TATracker.getMto();
        // The request size is recorded as 0 on this path. Large GET bodies are reported separately
        // by saveRequestLength.
        netInterfaceInfo.mReqDataSize = 0;
        netInterfaceInfo.mSid = sid;
        netInterfaceInfo.mHeaderInfo = headerInfo;
        netInterfaceInfo.mNetChange = netChange ? 1 : 0;
        netInterfaceInfo.mReConnection = reConnection ? 1 : 0;
        // eventTime is JSON parsed by Gson into NetEventListener.EventTime. Its five timing values
        // are copied only when the string is non-blank.
        if (!StringCheckUtil.isBlank(eventTime)) {
            Gson gson = new Gson();
            NetEventListener.EventTime eventTimeV2 = gson.fromJson(eventTime, NetEventListener.EventTime.class);
            netInterfaceInfo.mConnectTime = eventTimeV2.mConnectTime;
            netInterfaceInfo.mNameLookUpTime = eventTimeV2.mNameLookUpTime;
            netInterfaceInfo.mSslHandshakeTime = eventTimeV2.mSslHandshakeTime;
            netInterfaceInfo.mPreTransferTime = eventTimeV2.mPreTransferTime;
            netInterfaceInfo.mStartTransferTime = eventTimeV2.mStartTransferTime;
        }
        if (StringCheckUtil.isBlank(netJsonSting)) {
            netJsonSting = "";
        }
        // Measured in characters of the response string, not bytes. A blank or null response
        // counts as 0.
        netInterfaceInfo.mResDataSize = netJsonSting.length();
        // Payloads are kept for status codes up to 507, which includes 200, and for 900. The
        // response is cut to its first 500 characters, so a 1200-character body keeps 500. Codes
        // such as 600 keep neither payload.
        if (netInterfaceInfo.mStatusCode <= 507 || netInterfaceInfo.mStatusCode == 900) {
            netInterfaceInfo.mErrorRequest = errorRequest;
            netInterfaceInfo.mErrorResponse = netJsonSting.length() > 500 ? netJsonSting.substring(0, 500) : netJsonSting;
        }
        try {
            // If the native DNS library is not loaded, mDNSUse keeps its default.
            netInterfaceInfo.mDNSUse = VeltezoDns.getSingleton().useDns() ? 1 : 0;
        } catch (UnsatisfiedLinkError ignored) {
        }
        netInterfaceInfo.mInterfaceDNSUse = useDNS ? 1 : 0;
        netInterfaceInfo.mDNSSuccess = DNSSuccess ? 1 : 0;
        netInterfaceInfo.mCarrier = getCarrierInfo();
        return netInterfaceInfo;
    }

    /**
     * Logs an oversized GET body as a requestLength event. The threshold is 4096 bytes in UTF-8: a
     * 5000-byte body is logged with its full content, while a 4095-byte one is not. An empty or
     * null body is skipped.
     */
    final void saveRequestLength(String path, String requestParams, long time) {
        if (PatchProxy.isSupport(new Object[]{path, requestParams, new Long(time)}, this, changeQuickRedirect, false, 1278, new Class[]{String.class, String.class, Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{path, requestParams, new Long(time)}, this, changeQuickRedirect, false, 1278, new Class[]{String.class, String.class, Long.TYPE}, void.class);
            return;
        }
        if (TextUtils.isEmpty(requestParams)) {
            return;
        }
        try {
            long length = requestParams.getBytes("UTF-8").length;
            if (length >= 4 * 1024L) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("requestPath", path);
                jsonObject.put("requestLength", length);
                jsonObject.put("requestContent", requestParams);
                saveEventInfo("requestLength", time, jsonObject.toString());
            }
        } catch (UnsupportedEncodingException | JSONException e) {
        }
    }

    /**
     * Drops open page entries older than PAGE_INFO_TIME_OUT, except the entry for removeHash. The
     * int keys are widened to long for the comparison.
     */
    final void removeTimeOutPageInfo(long currentTime, long removeHash) {
        if (PatchProxy.isSupport(new Object[]{new Long(currentTime), new Long(removeHash)}, this, changeQuickRedirect, false, 1279, new Class[]{Long.TYPE, Long.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(currentTime), new Long(removeHash)}, this, changeQuickRedirect, false, 1279, new Class[]{Long.TYPE, Long.TYPE}, void.class);
            return;
        }
        int infoSize = mPageTimeInfo.size();
        if (infoSize < 1) {
            return;
        }

        long hash;
        long startTime;
        // Iterates from the end so that removeAt does not shift entries that have not been visited
        // yet.
        for (int i = infoSize - 1; i >= 0; i--) {
            hash = mPageTimeInfo.keyAt(i);
            if (hash == removeHash) {
                continue;
            }
            startTime = mPageTimeInfo.valueAt(i).mStartTime;
            // For example, a current time of 400000 with a start of 50000 gives 350000 > 300000,
            // so the entry is removed.
            if (currentTime - startTime > PAGE_INFO_TIME_OUT) {
                mPageTimeInfo.removeAt(i);
            }
        }
    }

    /**
     * Builds the protobuf batches for one reporter pull. A non-empty crash.bin becomes exactly one
     * batch carrying its stored device and location. Otherwise the buffer is drained into batches
     * of up to SUB_LIMIT records, each with current device and location data.
     */
    private List<com.veltezo.appcatch.protobuf.Allinfos> getInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1280, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1280, new Class[0], List.class);
        }
        List<com.veltezo.appcatch.protobuf.Allinfos> batches = new ArrayList<>();
        Allinfos fileBatch = getFile();
        // The file batch is not split by SUB_LIMIT. getFile has already emptied the buffer, so
        // this pull sends nothing from memory.
        if (fileBatch != null && fileBatch.getSize() > 0) {
            batches.add(
                    new com.veltezo.appcatch.protobuf.Allinfos.Builder()
                            .mDeviceInfo(getDevInfo(fileBatch.mDeviceInfo))
                            .mLocationInfo(getLocInfo(fileBatch.mLocationInfo))
                            .mCrashInfo(getCrashInfo(fileBatch.mCrashInfo))
                            .mNetInterfaceInfo(getNetInfo(fileBatch.mNetInterfaceInfo))
                            .mPageTimeInfo(getPageInfo(fileBatch.mPageTimeInfos))
                            .mCurlNetworkInfo(getCurlInfo(fileBatch.mCurlNetworkInfo))
                            .mH5ErrorInfo(getH5ErrorInfo(fileBatch.mH5ErrorInfos))
                            .mEventInfo(getEventInfo(fileBatch.mEventInfos)).build()
            );
        } else {
            // Each pass removes up to 100 records, so 250 buffered records become batches of 100,
            // 100 and 50. The loop ends once getSize reaches 0.
            while (mAllinfos.getSize() > 0) {
                List<Allinfos.NetInterfaceInfo> netInterfaceInfos = new ArrayList<>();
                List<Allinfos.CrashInfo> crashInfos = new ArrayList<>();
                List<Allinfos.PageTimeInfo> pageTimeInfos = new ArrayList<>();
                List<Allinfos.CurlNetworkInfo> curlNetworkInfos = new ArrayList<>();
                List<Allinfos.H5ErrorInfo> h5ErrorInfos = new ArrayList<>();
                List<Allinfos.EventInfo> eventInfos = new ArrayList<>();
                splitData(netInterfaceInfos,
                        crashInfos,
                        pageTimeInfos,
                        curlNetworkInfos,
                        h5ErrorInfos,
                        eventInfos);
                batches.add(
                        new com.veltezo.appcatch.protobuf.Allinfos.Builder()
                                .mDeviceInfo(getDevInfo())
                                .mLocationInfo(getLocInfo())
                                .mCrashInfo(getCrashInfo(crashInfos))
                                .mNetInterfaceInfo(getNetInfo(netInterfaceInfos))
                                .mPageTimeInfo(getPageInfo(pageTimeInfos))
                                .mCurlNetworkInfo(getCurlInfo(curlNetworkInfos))
                                .mH5ErrorInfo(getH5ErrorInfo(h5ErrorInfos))
                                .mEventInfo(getEventInfo(eventInfos))
                                .build()
                );
            }
        }
        return batches;
    }

    /**
     * Converts each buffered WebView error into its protobuf form, field for field, keeping the
     * order.
     */
    private List<H5ErrorInfo> getH5ErrorInfo(List<Allinfos.H5ErrorInfo> h5ErrorInfos) {
        if (PatchProxy.isSupport(new Object[]{h5ErrorInfos}, this, changeQuickRedirect, false, 1281, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{h5ErrorInfos}, this, changeQuickRedirect, false, 1281, new Class[]{List.class}, List.class);
        }
        List<H5ErrorInfo> h5ErrorInfoList = new ArrayList<>();
        for (int i = 0; i < h5ErrorInfos.size(); i++) {
            h5ErrorInfoList.add(new H5ErrorInfo.Builder()
                    .mCarrier(h5ErrorInfos.get(i).mCarrier)
                    .mErrorCode(h5ErrorInfos.get(i).mErrorCode)
                    .mErrorDesc(h5ErrorInfos.get(i).mErrorDesc)
                    .mErrorUrl(h5ErrorInfos.get(i).mErrorUrl)
                    .mNetType(h5ErrorInfos.get(i).mNetType)
                    .mStatus(h5ErrorInfos.get(i).mStatus)
                    .mTime(h5ErrorInfos.get(i).mTime)
                    .mServerIp(h5ErrorInfos.get(i).mServerIp)
                    .build()

            );
        }

        return h5ErrorInfoList;
    }

    /**
     * A null or empty input gives an empty list instead of null.
     */
    private List<EventInfo> getEventInfo(List<Allinfos.EventInfo> infos) {
        if (PatchProxy.isSupport(new Object[]{infos}, this, changeQuickRedirect, false, 1282, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{infos}, this, changeQuickRedirect, false, 1282, new Class[]{List.class}, List.class);
        }
        List<EventInfo> eventInfos = new ArrayList<>();
        if (infos != null && !infos.isEmpty()) {
            for (Allinfos.EventInfo eventInfo : infos) {
                eventInfos.add(
                        new EventInfo.Builder()
                                .mEventName(eventInfo.mEventName)
                                .mTime(eventInfo.mTime)
                                .mEvents(eventInfo.mEvents)
                                .build()
                );
            }
        }
        return eventInfos;
    }

    /**
     * Moves up to SUB_LIMIT records from the heads of the buffer lists into the given lists, in a
     * fixed priority order: crashes, network, page timings, probe results, WebView errors, then
     * events. For example, 30 crashes and 90 network records yield 30 crashes and 70 network
     * records in this batch.
     */
    private void splitData(List<Allinfos.NetInterfaceInfo> netInfosNew,
                           List<Allinfos.CrashInfo> crashInfosNew,
                           List<Allinfos.PageTimeInfo> pageTimeInfoNew,
                           List<Allinfos.CurlNetworkInfo> curlNetworkInfosNew,
                           List<Allinfos.H5ErrorInfo> h5ErrorInfosNew,
                           List<Allinfos.EventInfo> eventInfosNew
    ) {
        if (PatchProxy.isSupport(new Object[]{netInfosNew, crashInfosNew, pageTimeInfoNew, curlNetworkInfosNew, h5ErrorInfosNew, eventInfosNew}, this, changeQuickRedirect, false, 1283, new Class[]{List.class, List.class, List.class, List.class, List.class, List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{netInfosNew, crashInfosNew, pageTimeInfoNew, curlNetworkInfosNew, h5ErrorInfosNew, eventInfosNew}, this, changeQuickRedirect, false, 1283, new Class[]{List.class, List.class, List.class, List.class, List.class, List.class}, void.class);
            return;
        }
        int maxNum = SUB_LIMIT;
        while (true) {
            // Post-decrement: the check passes while maxNum is 100 down to 1, so at most 100
            // records move.
            if (maxNum-- <= 0) {
                return;
            }
            if (mAllinfos.getSize() <= 0) {
                return;
            }
            if (mAllinfos.mCrashInfo.size() > 0) {
                crashInfosNew.add(mAllinfos.mCrashInfo.get(0));
                mAllinfos.mCrashInfo.remove(0);
            } else if (mAllinfos.mNetInterfaceInfo.size() > 0) {
                netInfosNew.add(mAllinfos.mNetInterfaceInfo.get(0));
                mAllinfos.mNetInterfaceInfo.remove(0);
            } else if (mAllinfos.mPageTimeInfos.size() > 0) {
                pageTimeInfoNew.add(mAllinfos.mPageTimeInfos.get(0));
                mAllinfos.mPageTimeInfos.remove(0);
            } else if (mAllinfos.mCurlNetworkInfo.size() > 0) {
                curlNetworkInfosNew.add(mAllinfos.mCurlNetworkInfo.get(0));
                mAllinfos.mCurlNetworkInfo.remove(0);
            } else if (mAllinfos.mH5ErrorInfos.size() > 0) {
                h5ErrorInfosNew.add(mAllinfos.mH5ErrorInfos.get(0));
                mAllinfos.mH5ErrorInfos.remove(0);
            } else if (mAllinfos.mEventInfos.size() > 0) {
                eventInfosNew.add(mAllinfos.mEventInfos.get(0));
                mAllinfos.mEventInfos.remove(0);
            } else {
                // Returns if getSize reports records that none of these lists holds; otherwise
                // such a state would repeat until maxNum ran out.
                return;
            }
        }
    }

    /**
     * Converts page records into their protobuf form. A null list returns null, and null elements
     * are skipped.
     */
    private List<PageTimeInfo> getPageInfo(List<Allinfos.PageTimeInfo> pageTimeInfos) {
        if (PatchProxy.isSupport(new Object[]{pageTimeInfos}, this, changeQuickRedirect, false, 1284, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{pageTimeInfos}, this, changeQuickRedirect, false, 1284, new Class[]{List.class}, List.class);
        } else if (pageTimeInfos == null) {
            return null;
        }
        List<PageTimeInfo> pageTimeInfoList = new ArrayList<>();
        for (Allinfos.PageTimeInfo pageTimeInfo : pageTimeInfos) {
            if (pageTimeInfo == null) {
                continue;
            }
            pageTimeInfoList.add(
                    new PageTimeInfo.Builder()
                            .mStartTime(pageTimeInfo.mStartTime)
                            .mPageId(pageTimeInfo.mPageId)
                            .mPageName(pageTimeInfo.mPageName)
                            .mSubProcess(pageTimeInfo.mSubProcess)
                            .mTimeConsum(pageTimeInfo.mTimeConsum)
                            .mNetType(pageTimeInfo.mNetType)
                            .build()
            );
        }
        return pageTimeInfoList;
    }

    /**
     * A null list returns null. Elements that convert to null are left out.
     */
    private List<CurlNetworkInfo> getCurlInfo(List<Allinfos.CurlNetworkInfo> curlNetworkInfos) {
        if (PatchProxy.isSupport(new Object[]{curlNetworkInfos}, this, changeQuickRedirect, false, 1285, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{curlNetworkInfos}, this, changeQuickRedirect, false, 1285, new Class[]{List.class}, List.class);
        } else if (curlNetworkInfos == null) {
            return null;
        }
        List<CurlNetworkInfo> curlInfoList = new ArrayList<>();
        for (Allinfos.CurlNetworkInfo curlNetworkInfo : curlNetworkInfos) {
            CurlNetworkInfo curlNetwork = getCurlInfo(curlNetworkInfo);
            if (curlNetwork != null) {
                curlInfoList.add(curlNetwork);
            }
        }
        return curlInfoList;
    }

    /**
     * Copies the fields of one probe record into its protobuf form. null gives null.
     */
    public CurlNetworkInfo getCurlInfo(Allinfos.CurlNetworkInfo curlNetworkInfo) {
        if (PatchProxy.isSupport(new Object[]{curlNetworkInfo}, this, changeQuickRedirect, false, 1286, new Class[]{Allinfos.CurlNetworkInfo.class}, CurlNetworkInfo.class)) {
            return (CurlNetworkInfo) PatchProxy.accessDispatch(new Object[]{curlNetworkInfo}, this, changeQuickRedirect, false, 1286, new Class[]{Allinfos.CurlNetworkInfo.class}, CurlNetworkInfo.class);
        } else if (curlNetworkInfo == null) {
            return null;
        }
        return new CurlNetworkInfo.Builder()
                .mTime(curlNetworkInfo.mTime)
                .mPath(curlNetworkInfo.mPath)
                .mNetType(curlNetworkInfo.mNetType)
                .mNameLookUpTime(curlNetworkInfo.mNameLookUpTime)
                .mConnectTime(curlNetworkInfo.mConnectTime)
                .mSslHandshakeTime(curlNetworkInfo.mSslHandshakeTime)
                .mPreTransferTime(curlNetworkInfo.mPreTransferTime)
                .mStartTransferTime(curlNetworkInfo.mStartTransferTime)
                .mRedirectTime(curlNetworkInfo.mRedirectTime)
                .mRedirectCount(curlNetworkInfo.mRedirectCount)
                .mTotalTime(curlNetworkInfo.mTotalTime)
                .mServerIp(curlNetworkInfo.mServerIp)
                .mDataSize(curlNetworkInfo.mDataSize)
                .mCode(curlNetworkInfo.mCode)
                .mCarrier(curlNetworkInfo.mCarrier)
                .mHttpCode(curlNetworkInfo.mHttpCode)
                .build();
    }

    /**
     * Builds device information from live sources at call time. It is used for buffer batches and
     * as the fallback when a stored snapshot is missing.
     */
    public DeviceInfo getDevInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1287, new Class[0], DeviceInfo.class)) {
            return (DeviceInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1287, new Class[0], DeviceInfo.class);
        }
        return new DeviceInfo.Builder()
                .mDevicetoken(TokenIdProvider.getToken(mContext))
                .mChannel(String.valueOf(AppConfigLib.getPartner()))
                .mClientType(AppConfigLib.CLIENT_TYPE)
                .mDeviceManu(Build.MODEL)
                .mAndroidId(getAndroidId())
                .mDeviceCpu(getCpuInfo())
                .mDeviceSupportCpus(getSupportAbis())
                .mIsRoot(isRoot())
                .mSysVersion(Build.VERSION.RELEASE)
                .mAppVersion(NetUtils.getAppVersionName())
                .build();
    }

    /**
     * Prefers the snapshot stored with the file, so a file batch describes the device as it was
     * when the crash was saved.
     */
    private DeviceInfo getDevInfo(Allinfos.DeviceInfo deviceInfo) {
        if (PatchProxy.isSupport(new Object[]{deviceInfo}, this, changeQuickRedirect, false, 1288, new Class[]{Allinfos.DeviceInfo.class}, DeviceInfo.class)) {
            return (DeviceInfo) PatchProxy.accessDispatch(new Object[]{deviceInfo}, this, changeQuickRedirect, false, 1288, new Class[]{Allinfos.DeviceInfo.class}, DeviceInfo.class);
        } else if (deviceInfo == null) {
            return getDevInfo();
        }
        return new DeviceInfo.Builder()
                .mDevicetoken(deviceInfo.mDevicetoken)
                .mChannel(deviceInfo.mChannel)
                .mClientType(deviceInfo.mClientType)
                .mDeviceManu(deviceInfo.mDeviceManu)
                .mDeviceCpu(deviceInfo.mDeviceCpu)
                .mAndroidId(deviceInfo.mAndroidId)
                .mDeviceSupportCpus(deviceInfo.mDeviceSupportCpus)
                .mIsRoot(deviceInfo.mIsRoot)
                .mSysVersion(deviceInfo.mSysVersion)
                .mAppVersion(deviceInfo.mAppVersion)
                .build();
    }

    /**
     * Serializable device snapshot that saveCrashToFile stores in crash.bin. It holds the same
     * fields as getDevInfo.
     */
    final Allinfos.DeviceInfo getAllInfoDevInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1289, new Class[0], Allinfos.DeviceInfo.class)) {
            return (Allinfos.DeviceInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1289, new Class[0], Allinfos.DeviceInfo.class);
        }
        Allinfos.DeviceInfo deviceInfo = new Allinfos.DeviceInfo();
        deviceInfo.mAppVersion = NetUtils.getAppVersionName();
        deviceInfo.mChannel = String.valueOf(AppConfigLib.getPartner());
        deviceInfo.mClientType = AppConfigLib.CLIENT_TYPE;
        deviceInfo.mDeviceCpu = getCpuInfo();
        deviceInfo.mDeviceManu = Build.MODEL;
        deviceInfo.mAndroidId = getAndroidId();
        deviceInfo.mDevicetoken = TokenIdProvider.getToken(mContext);
        deviceInfo.mIsRoot = isRoot();
        deviceInfo.mSysVersion = Build.VERSION.RELEASE;
        deviceInfo.mDeviceSupportCpus = getSupportAbis();
        return deviceInfo;
    }

    /**
     * An empty city code falls back to GlobalConstantLib.CITY_CODE_SHANGHAI. A non-empty code must
     * parse as an integer, or Integer.valueOf throws.
     */
    public LocationInfo getLocInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1290, new Class[0], LocationInfo.class)) {
            return (LocationInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1290, new Class[0], LocationInfo.class);
        }
        return new LocationInfo.Builder()
                .mLat(AppConfigLib.sLat)
                .mLon(AppConfigLib.sLng)
                .mCity(AppConfigLib.getCurrentCityCode().equals("") ? GlobalConstantLib.CITY_CODE_SHANGHAI : Integer.valueOf(AppConfigLib.getCurrentCityCode()))
                .build();
    }

    /**
     * Uses the stored location when present; otherwise falls back to the current one.
     */
    private LocationInfo getLocInfo(Allinfos.LocationInfo locationInfo) {
        if (PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 1291, new Class[]{Allinfos.LocationInfo.class}, LocationInfo.class)) {
            return (LocationInfo) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 1291, new Class[]{Allinfos.LocationInfo.class}, LocationInfo.class);
        } else if (locationInfo == null) {
            return getLocInfo();
        }
        return new LocationInfo.Builder()
                .mLat(locationInfo.mLat)
                .mLon(locationInfo.mLon)
                .mCity(locationInfo.mCity)
                .build();
    }

    /**
     * Serializable location snapshot for crash.bin, using the same city fallback as getLocInfo.
     */
    final Allinfos.LocationInfo getAllInfoLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1292, new Class[0], Allinfos.LocationInfo.class)) {
            return (Allinfos.LocationInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1292, new Class[0], Allinfos.LocationInfo.class);
        }
        Allinfos.LocationInfo locationInfo = new Allinfos.LocationInfo();
        locationInfo.mLat = AppConfigLib.sLat;
        locationInfo.mLon = AppConfigLib.sLng;
        locationInfo.mCity = AppConfigLib.getCurrentCityCode().equals("") ? GlobalConstantLib.CITY_CODE_SHANGHAI : Integer.valueOf(AppConfigLib.getCurrentCityCode());
        return locationInfo;
    }

    /**
     * Converts buffered crash records to protobuf. This overload only converts; the
     * crash-recording getCrashInfo is a different method.
     */
    private List<CrashInfo> getCrashInfo(List<Allinfos.CrashInfo> crashinfos) {
        if (PatchProxy.isSupport(new Object[]{crashinfos}, this, changeQuickRedirect, false, 1293, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{crashinfos}, this, changeQuickRedirect, false, 1293, new Class[]{List.class}, List.class);
        }
        List<CrashInfo> crashInfoList = new ArrayList<>();
        for (int i = 0; i < crashinfos.size(); i++) {
            crashInfoList.add(new CrashInfo.Builder()
                    .mTime(crashinfos.get(i).mTime)
                    .mPath(crashinfos.get(i).mPath)
                    .mName(crashinfos.get(i).mName)
                    .mRnModuleName(crashinfos.get(i).mRnModuleName)
                    .mType(crashinfos.get(i).mType)
                    .mStack(crashinfos.get(i).mStack)
                    .mNetType(crashinfos.get(i).mNetType)
                    .mScreen(crashinfos.get(i).mScreen)
                    .mBattery(crashinfos.get(i).mBattery)
                    .mMemory(crashinfos.get(i).mMemory)
                    .mSpace(crashinfos.get(i).mSpace)
                    .build()
            );
        }
        return crashInfoList;
    }

    /**
     * Converts each buffered network record into its protobuf form, in order, copying every field.
     */
    private List<NetInterfaceInfo> getNetInfo(List<Allinfos.NetInterfaceInfo> netinfos) {
        if (PatchProxy.isSupport(new Object[]{netinfos}, this, changeQuickRedirect, false, 1294, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{netinfos}, this, changeQuickRedirect, false, 1294, new Class[]{List.class}, List.class);
        }
        List<NetInterfaceInfo> netInterfaceInfos = new ArrayList<>();
        for (int i = 0; i < netinfos.size(); i++) {
            netInterfaceInfos.add(new NetInterfaceInfo.Builder()
                    .mTime(netinfos.get(i).mTime)
                    .mProType(netinfos.get(i).mProType)
                    .mHostName(netinfos.get(i).mHostName)
                    .mPath(netinfos.get(i).mPath)
                    .mRequestType(netinfos.get(i).mRequestType)
                    .mNetType(netinfos.get(i).mNetType)
                    .mTimeConsum(netinfos.get(i).mTimeConsum)
                    .mStatusCode(netinfos.get(i).mStatusCode)
                    .mProPath(netinfos.get(i).mProPath)
                    .mReqDataSize(netinfos.get(i).mReqDataSize)
                    .mResDataSize(netinfos.get(i).mResDataSize)
                    .mErrorRequest(netinfos.get(i).mErrorRequest)
                    .mErrorResponse(netinfos.get(i).mErrorResponse)
                    .mDNSUse(netinfos.get(i).mDNSUse)
                    .mInterfaceDNSUse(netinfos.get(i).mInterfaceDNSUse)
                    .mDNSSuccess(netinfos.get(i).mDNSSuccess)
                    .mServerIp(netinfos.get(i).mServerIp)
                    .mCarrier(netinfos.get(i).mCarrier)
                    .mSid(netinfos.get(i).mSid)
                    .mNetChange(netinfos.get(i).mNetChange)
                    .mReConnection(netinfos.get(i).mReConnection)
                    .mNameLookUpTime(netinfos.get(i).mNameLookUpTime)
                    .mConnectTime(netinfos.get(i).mConnectTime)
                    .mSslHandshakeTime(netinfos.get(i).mSslHandshakeTime)
                    .mPreTransferTime(netinfos.get(i).mPreTransferTime)
                    .mStartTransferTime(netinfos.get(i).mStartTransferTime)
                    .build()
            );
        }
        return netInterfaceInfos;
    }

    /**
     * Reads only the first line of /proc/cpuinfo, splits it on whitespace and joins the fields
     * from the third onward with a trailing space. For example, "processor\t: 0" becomes "0 ". A
     * read failure or blank line gives "".
     */
    private String getCpuInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1295, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1295, new Class[0], String.class);
        }
        String firstLine = "";
        StringBuilder stringBuilder = new StringBuilder("");
        BufferedReader fileReader = null;
        try {
            fileReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            firstLine = fileReader.readLine();
        } catch (IOException ignored) {
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException ignored) {
            }
        }
        if (!StringCheckUtil.isBlank(firstLine)) {
            String[] fields = firstLine.split("\\s+");
            for (int i = 2; i < fields.length; i++) {
                stringBuilder.append(fields[i]).append(" ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * On Lollipop and later, lists Build.SUPPORTED_ABIS with a ";" after each one. Earlier
     * releases give CPU_ABI, then ";" and CPU_ABI2 when present. Only a non-empty result is served
     * from the cache on later calls.
     */
    private String getSupportAbis() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1296, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1296, new Class[0], String.class);
        }
        if (!TextUtils.isEmpty(sSupportAbis)) {
            return sSupportAbis;
        }
        StringBuilder sb = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            if (supportedAbis != null) {
                for (String abi : supportedAbis) {
                    sb.append(abi).append(";");
                }
            }
        } else {
            if (!TextUtils.isEmpty(Build.CPU_ABI)) {
                sb.append(Build.CPU_ABI);
            }
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                sb.append(";").append(Build.CPU_ABI2);
            }
        }
        sSupportAbis = sb.toString();
        return sSupportAbis;
    }

    /**
     * True only when a file exists at ROOT_PATH; no other check is made.
     */
    private boolean isRoot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1297, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1297, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean isRoot = false;
        File file = new File(ROOT_PATH);
        if (file.exists()) {
            isRoot = true;
        }

        return isRoot;
    }

    /**
     * Looks in memory, then in preferences, then in Settings.Secure, and saves the last result to
     * preferences. Without a context, it returns whatever value is cached.
     */
    private String getAndroidId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1298, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1298, new Class[0], String.class);
        }
        if (TextUtils.isEmpty(mAndroidId) && mContext != null) {
            mAndroidId = PreferenceUtils.getString("app_android_id", mContext);
            if (TextUtils.isEmpty(mAndroidId)) {
                mAndroidId = Settings.Secure.getString(mContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                PreferenceUtils.putStringToApp("app_android_id", mAndroidId, mContext);
            }
        }
        return mAndroidId;
    }

    /**
     * Payload of the DNSUpdate event. JsonUtil serializes its fields into the event JSON.
     */
    private class DNSChange {

        public String currentDNS;

        public String currentNetStatus;

        public String lastDNS;

        public String lastNetStatus;

        public String carrierName;
    }

    /**
     * Plain Handler bound to the operate thread's looper; it adds no message handling.
     */
    private class OperateHandler extends Handler {
        OperateHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Supplies probe URLs and turns probe results into CurlNetworkInfo records.
     */
    private class CurlReal {

        public ChangeQuickRedirect changeQuickRedirect;

        public List<String> getCurlUrlList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1309, new Class[0], List.class)) {
                return (List<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1309, new Class[0], List.class);
            }
            // Returns the live list itself, so callers see, and can change, the shared state.
            return mCurlUrls;
        }

        public List<String> getDefaultCurlList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1310, new Class[0], List.class)) {
                return (List<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1310, new Class[0], List.class);
            }
            // Clears the list first, so repeated calls do not pile up duplicate defaults.
            mCurlUrls.clear();
            mCurlUrls.add("http://cdn.site.example/fb2/t1/G1/M00/23/D2/Cii9EVbhEk6IEzI2AAAAAyUW8X0AACjAAP__vUAAAEL724.txt");
            mCurlUrls.add("https://m.site.example/check.txt");
            mCurlUrls.add("http://m.site.example/check.txt");
            mCurlUrls.add("http://m.site.example/check.txt");
            return mCurlUrls;
        }

        /**
         * Appends results directly to mAllinfos on the calling thread, without posting to the
         * operate handler. A null or empty list is ignored.
         */
        public void onReceiveCurlData(boolean finish, List<CurlBean> curlBeans) {
            if (PatchProxy.isSupport(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0), curlBeans}, this, changeQuickRedirect, false, 1311, new Class[]{Boolean.TYPE, List.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0), curlBeans}, this, changeQuickRedirect, false, 1311, new Class[]{Boolean.TYPE, List.class}, void.class);
                return;
            }
            if (curlBeans == null || curlBeans.size() == 0) {
                return;
            }

            for (CurlBean curlBean : curlBeans) {
                // Entries with no result are skipped, since every field after the URL comes from
                // the result.
                if (curlBean == null || curlBean.result == null) {
                    continue;
                }

                Allinfos.CurlNetworkInfo curlNetworkInfo = new Allinfos.CurlNetworkInfo();
                curlNetworkInfo.mTime = System.currentTimeMillis();
                curlNetworkInfo.mPath = curlBean.url;
                curlNetworkInfo.mNetType = NetWorkUtils.getNetworkType(mContext);
                curlNetworkInfo.mCode = curlBean.result.getCode();
                curlNetworkInfo.mConnectTime = curlBean.result.getConnectTime();
                curlNetworkInfo.mDataSize = curlBean.result.getDataSize();
                curlNetworkInfo.mNameLookUpTime = curlBean.result.getNameLookUpTime();
                curlNetworkInfo.mSslHandshakeTime = curlBean.result.getSslHandshakeTime();
                curlNetworkInfo.mPreTransferTime = curlBean.result.getPreTransferTime();
                curlNetworkInfo.mStartTransferTime = curlBean.result.getStartTransferTime();
                curlNetworkInfo.mRedirectTime = curlBean.result.getRedirectTime();
                curlNetworkInfo.mRedirectCount = curlBean.result.getRedirectCount();
                curlNetworkInfo.mTotalTime = curlBean.result.getTotalTime();
                curlNetworkInfo.mServerIp = curlBean.result.getServerIp();
                curlNetworkInfo.mCarrier = getCarrierInfo();
                // The HTTP code is narrowed to int with a cast.
                curlNetworkInfo.mHttpCode = (int) curlBean.result.getHttpCode();
                mAllinfos.mCurlNetworkInfo.add(curlNetworkInfo);
            }
            // When the final batch of results arrives, the reporter is started so the new records
            // can be sent.
            if (finish) {
                if (mSendManager != null) {
                    mSendManager.start();
                }
            }
        }
    }
}
