/*
 * Keeps the React Native bundles stored on the device current and loads them into the running
 * React instance. On first start, or when the stored bundles do not match the app version, it
 * unpacks the bundles shipped in the app assets into the bundles directory under RNConfig.rootDir.
 * It then sends each module's version, read from that module's rn.version file, plus the native
 * host version, to the package query endpoint. For each module the server marks as updatable, a
 * worker thread downloads a binary patch or a full zip, checks MD5 sums, swaps in the new module
 * zip and unpacks it, keeping a _source.zip copy so it can roll back. init must be given an
 * Application that implements ReactApplication before initRnCommon or initRnSync is called.
 */
package com.veltezo.tnbt.rn.load;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.cundong.utils.PatchUtils;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ScriptLoadUtil;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.FileUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.Md5Util;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.hotfix.AppRnVersion;
import com.veltezo.app.model.hotfix.RnPatchRequest;
import com.veltezo.app.model.hotfix.RnUpdateDetail;
import com.veltezo.app.model.hotfix.RnUpdateRequest;
import com.veltezo.app.model.hotfix.RnUpdateResponse;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.appcatch.model.Allinfos;
import com.veltezo.app.common.net.client.BaseEnqueueCallback;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.app.model.hotfix.RnPatchResponse;
import com.veltezo.tatracker.utils.NetWorkUtils;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.rn.RNConfig;
import com.veltezo.tnbt.rn.RNFileUtils;
import com.veltezo.tnbt.rn.error.DetailedException;
import com.veltezo.tnbt.rn.model.ElkRnUpdateEvent;
import com.veltezo.tnbt.rn.model.RnModuleConfig;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that also serves as the crash handler's React Native callback, so a React
 * Native crash shows a toast to the user.
 */
public class RNBundleManager implements VeltezoCrashHandler.RnCrashCallback {
    /**
     * Read by every PatchProxy.proxy call below; whenever that call reports isSupported, the
     * method returns the proxied result and does not run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static final String TAG = RNBundleManager.class.getSimpleName();
    /**
     * Lock for the one-time claim in initRnSync, so only one pool task ever runs initFile through
     * that path.
     */
    static final Object mObject = new Object();
    /**
     * Scratch directory under rootDir that receives the downloaded patch and full zips; it is
     * deleted and created again on every non-empty server response.
     */
    private static final String RN_PROCESSING_DIR_NAME = "processing_v2";
    /**
     * Only the starting capacity of moduleConfig; more modules than this still fit.
     */
    private static final int MODULE_NUMBER = 6;
    private static RNBundleManager instance;
    /**
     * Three fixed threads with an unbounded queue, so extra tasks wait in line and are never
     * rejected. The setup task and every module download share this pool, so at most three of them
     * run at once.
     */
    private static final Executor THREAD_POOL = new ThreadPoolExecutor(3, 3, 1, TimeUnit
            .SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Claimed by the first initRnSync task and never reset, so the file setup runs at most once
     * per process through initRnSync, even if it fails.
     */
    AtomicBoolean mAtomicBoolean = new AtomicBoolean(false);
    /**
     * True once a React context has been reported ready, or once the initRnSync task has called
     * initRnCommon on the UI thread.
     */
    AtomicBoolean mInited = new AtomicBoolean(false);
    Application mApplication;
    /**
     * Maps a module id, taken from the third '#' field of rn.version, to that module's directory,
     * name and version. It is cleared and refilled on each update check and read by the download
     * tasks on pool threads.
     */
    SparseArray<RnModuleConfig> moduleConfig = new SparseArray<>(MODULE_NUMBER);
    /**
     * Blocks a second update check while a package query is still in flight; both callbacks clear
     * it.
     */
    volatile boolean mIsUpdating;

    /**
     * Lazy double-checked singleton. The crash callback is registered inside the lock, so it is
     * registered exactly once, by the thread that creates the instance.
     */
    public static RNBundleManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2478, new Class[0], RNBundleManager.class);
        if (proxyResult.isSupported) {
            return (RNBundleManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (RNBundleManager.class) {
                if (instance == null) {
                    instance = new RNBundleManager();
                    VeltezoCrashHandler.getInstance().registerRnCrash(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Stores the Application used by initRnCommon, which casts it to ReactApplication, and by the
     * crash toast. It has no proxy check and can be called again to replace the reference.
     */
    public void init(Application context) {
        mApplication = context;
    }

    /**
     * Starts building the React context in the background, but only when the instance manager has
     * not begun already. A one-shot listener then sets mInited and posts RNLoadEvent on the
     * default EventBus. Returns true even when nothing needed to start, and false only when an
     * Exception or UnsatisfiedLinkError was caught.
     */
    public boolean initRnCommon() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2479, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // If mApplication is null or is not a ReactApplication, this throws, lands in the
            // Exception branch and makes the method return false.
            ReactNativeHost host = ((ReactApplication) mApplication).getReactNativeHost();
            final ReactInstanceManager reactInstanceManager = host.getReactInstanceManager();
            // Registering the listener before createReactContextInBackground ensures the
            // initialization callback cannot be missed.
            if (reactInstanceManager != null && !reactInstanceManager.hasStartedCreatingInitialContext()) {
                reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                    @Override
                    public void onReactContextInitialized(ReactContext context) {
                        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2495, new Class[]{ReactContext.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        mInited.set(true);
                        EventBus.getDefault().post(new RNLoadEvent());
                        // The listener removes itself inside the callback, so a later context
                        // reload does not post RNLoadEvent again.
                        reactInstanceManager.removeReactInstanceEventListener(this);
                    }
                });
                reactInstanceManager.createReactContextInBackground();
            }
            return true;
        } catch (Exception e) {
            LogUtils.info(TAG, "initfail exception-->{}", e.getMessage());
        } catch(UnsatisfiedLinkError err) {
            final Allinfos.EventInfo eventInfo = new Allinfos.EventInfo();
            eventInfo.mEventName = "java.lang.UnsatisfiedLinkError";
            eventInfo.mTime = System.currentTimeMillis();
            eventInfo.mEvents = err.getMessage();
            AppInfoOperateProvider.getInstance().saveEventInfo(eventInfo.mEventName, eventInfo.mTime, eventInfo.mEvents);
            LogUtils.error(TAG, "SoLoader---- UnsatisfiedLinkError");
        }
        return false;
    }

    /**
     * RNConfig.enabled selects bundles unpacked on disk under rootDir; otherwise bundles are read
     * from the APK assets.
     */
    private RNConfig.BundleSource getScriptPathType() {
        return RNConfig.enabled ? RNConfig.BundleSource.FILE : RNConfig.BundleSource.ASSET;
    }

    /**
     * Loads one extra bundle, mbundle, into the host's existing CatalystInstance. Returns false
     * when there is no CatalystInstance, when the file bundle is missing, or when loading the file
     * throws. The asset branch has no catch, so its exceptions reach the caller. Example with file
     * bundles: mbundle "a.bundle" resolves to rootDir/bundles/a.bundle.
     */
    public boolean loadScript(Context context, String mbundle, ReactNativeHost host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, mbundle, host}, this, changeQuickRedirect, false, 2480, new Class[]{Context.class, String.class, ReactNativeHost.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        RNConfig.BundleSource mJStype = getInstance().getScriptPathType();
        CatalystInstance instance = ScriptLoadUtil.getCatalystInstance(host);
        if (instance == null) {
            LogUtils.info(TAG, "---loadScript--->instance is null");
            return false;
        }
        if (mJStype == RNConfig.BundleSource.ASSET) {
            // Asset path is the RNConfig.BUNDLES_PATH prefix followed directly by the bundle name,
            // with no separator added.
            String path = RNConfig.BUNDLES_PATH + mbundle;
            ScriptLoadUtil.loadScriptFromAsset(context.getApplicationContext(), instance, path, false);
        } else {
            String filePath = RNConfig.rootDir + File.separator + "bundles" + File.separator + mbundle;
            String path = new File(filePath).getAbsolutePath();
            if (!new File(path).exists()) {
                LogUtils.info(TAG, "---loadScript--->scriptFile is not exit");
                return false;
            }
            try {
                // The absolute path is passed as both the file to read and the source URL the
                // bridge reports for this script.
                ScriptLoadUtil.loadScriptFromFile(path, instance, path, false);
            } catch (Exception e) {
                LogUtils.info(TAG, "---loadScript--->{}", e.getMessage());
                return false;
            }
        }
        return true;
    }

    public boolean hasRNInited() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2481, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return mInited.get();
    }

    /**
     * Returns at once; the work runs on THREAD_POOL. The first task to claim mAtomicBoolean
     * prepares the bundle files, and then initRnCommon runs on the UI thread. Later calls are
     * no-ops.
     */
    public void initRnSync(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2482, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2496, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Lock-free fast path for calls made after the claim; the check is repeated under
                // mObject because two tasks can both pass this point.
                if (mAtomicBoolean.get()) {
                    return;
                }
                synchronized (mObject) {
                    if (mAtomicBoolean.get()) {
                        return;
                    } else {
                        // The claim is taken before initFile, so a second task that queued
                        // meanwhile returns without doing anything.
                        mAtomicBoolean.set(true);
                    }
                    // Runs on the pool thread so disk and zip work stay off the UI thread. It
                    // finishes before the React context is created, so the bundles are on disk
                    // first.
                    initFile(context);
                    // The React instance manager is driven from the UI thread, so context creation
                    // is posted there.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2497, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            initRnCommon();
                            mInited.set(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Synchronized on the instance. If bundles/rn.version already matches the app version,
     * extraction is skipped. Otherwise bundles.zip is copied from the assets to rootDir and
     * unzipped there. Every .zip found directly inside bundles is then extracted into bundles
     * itself. Those module zips stay on disk and later serve as the base that downloadPatch merges
     * patches against. The update check always follows.
     */
    synchronized final void initFile(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2483, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String target = RNConfig.rootDir + File.separator + "bundles";
        if (!initTargetConfig("rn.version", target)) {
            long start = System.currentTimeMillis();
            copyAssetsFile(context, "bundles.zip", RNConfig.rootDir + File.separator);
            try {
                FileUtil.unzip(RNConfig.rootDir + File.separator + "bundles.zip", RNConfig.rootDir + File.separator);
            } catch (Exception err) {
                LogUtils.error(TAG, err.getMessage());
            }
            File file = new File(target);
            if (file.exists() && file.isDirectory()) {
                for(File zipFile : file.listFiles()) {
                    if(zipFile.isFile() && zipFile.getName().endsWith(".zip")) {
                        boolean unzipped = false;
                        try {
                            unzipped = FileUtil.unzip(zipFile.getAbsolutePath(), target);
                        } catch (Exception err) {
                            LogUtils.error(TAG, err.getMessage());
                        }
                        LogUtils.info(TAG, "------>{}", unzipped);
                    }
                }
            }
        }
        // Runs whether the assets were extracted just now or were already current, so the server
        // is asked for updates on every setup.
        checkAndUpdateRnBundle(context, target);
    }

    /**
     * Builds one request listing every subdirectory of target that has a readable rn.version, plus
     * the native host version under MODULE_NATIVE. It sends the request asynchronously. On a
     * non-empty reply it resets the processing directory, hands the whole reply to
     * AppRnVersion.PatchUpdateThread, and schedules a download for each updatable non-native
     * module.
     */
    private void checkAndUpdateRnBundle(final Context context, String target) {
        if (PatchProxy.proxy(new Object[]{context, target}, this, changeQuickRedirect, false, 2484, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns at once while an earlier query is outstanding; the flag is cleared only by the
        // request callbacks.
        if(mIsUpdating) {
            return;
        }
        mIsUpdating = true;
        // Cleared so that modules removed from disk since the last check are no longer looked up
        // by download tasks.
        moduleConfig.clear();
        File path = new File(target);
        RnPatchRequest rnPatchRequest = new RnPatchRequest();
        List<RnUpdateRequest> requestList = new ArrayList<>();
        // The same test-delivery flag is copied into every module entry, including the host entry.
        boolean isTestDeliver = AppConfigLib.getRnPatchUnchecked();
        if (path.exists() && path.isDirectory()) {
            rnPatchRequest.setClientType(28);
            rnPatchRequest.setAppVersion(AppConfigLib.getCurrentVersionName());

            for(File file : path.listFiles()) {
                if(file.isDirectory()) {
                    // Directories with no rn.version, or a blank one, get null and are left out of
                    // both the request and the map.
                    RnUpdateRequest rnUpdateRequest = getVersion(file.getAbsolutePath() + File.separator + "rn.version");
                    if(rnUpdateRequest != null) {
                        rnUpdateRequest.setTest(isTestDeliver);
                        requestList.add(rnUpdateRequest);
                        RnModuleConfig rnModuleConfig = new RnModuleConfig();
                        rnModuleConfig.setRnVersion(rnUpdateRequest.getPackageVersion());
                        rnModuleConfig.setAbsolutePath(file.getAbsolutePath());
                        rnModuleConfig.setFileName(file.getName());
                        // If two directories report the same module id, the later one overwrites
                        // the map entry, but both stay in the request list.
                        moduleConfig.put(rnUpdateRequest.getModuleId(), rnModuleConfig);
                    }
                }
            }
        }
        // The host entry is always sent, even when no bundles directory exists. Its config has no
        // path, which is one reason MODULE_NATIVE replies are not downloaded here.
        RnUpdateRequest hostRequest = new RnUpdateRequest();
        hostRequest.setPackageVersion(AppRnVersion.getRnVersion());
        hostRequest.setModuleId(RnUpdateResponse.MODULE_NATIVE);
        hostRequest.setTest(isTestDeliver);
        requestList.add(hostRequest);
        RnModuleConfig rnModuleConfig = new RnModuleConfig();
        rnModuleConfig.setRnVersion(AppRnVersion.getRnVersion());
        moduleConfig.put(hostRequest.getModuleId(), rnModuleConfig);

        rnPatchRequest.setModules(new ArrayList<RnUpdateRequest>());
        if(rnPatchRequest.getModules() != null) {
            rnPatchRequest.getModules().addAll(requestList);
        }
        new BaseEnqueueCallback<RnPatchResponse>() {
            @Override
            public void onResponse(RnPatchResponse response, boolean isCache) {
                if (PatchProxy.proxy(new Object[]{response, new Byte(isCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2498, new Class[]{RnPatchResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Cleared before the reply is processed, so a new check can start while this
                // reply's downloads are still running.
                mIsUpdating = false;
                if(response == null || response.getModules() == null || response.getModules().isEmpty()) {
                    return;
                }
                final String processing = RNConfig.rootDir + File.separator + RN_PROCESSING_DIR_NAME;
                File dir = new File(processing);
                // The processing directory is deleted and created again so files left from an
                // earlier round cannot collide with names taken from the new URLs.
                if(dir.exists()) {
                    FileUtil.deleteRecursively(dir);
                }
                dir.mkdirs();
                new AppRnVersion.PatchUpdateThread(context.getApplicationContext(), response).start();
                for(RnUpdateResponse module : response.getModules()) {
                    // Skips null entries, modules the server does not allow to update, and the
                    // native host entry, which was handed to PatchUpdateThread above.
                    if(module != null && module.getCanUpdate() && module.getModuleId() != RnUpdateResponse.MODULE_NATIVE) {
                        LogUtils.info(TAG, "module id = ", module.getModuleId());
                        download(context, module);
                    }
                }
            }

            @Override
            public void onError(RestRequestException requestException) {
                if (PatchProxy.proxy(new Object[]{requestException}, this, changeQuickRedirect, false, 2499, new Class[]{RestRequestException.class}, Void.TYPE).isSupported) {
                    return;
                }
                mIsUpdating = false;
                // Routes the error through onResponse with null, which returns right after the
                // flag check, so a failed query downloads nothing until the next check.
                onResponse(null, false);
            }
        }.enqueue(ApiUrl.packageQueryUrl, rnPatchRequest);
    }

    /**
     * Queues the module on THREAD_POOL. The task does nothing when moduleConfig has no entry for
     * the module id, for example a module the server lists but the device has no directory for,
     * because there is no local zip to replace.
     */
    final void download(final Context context, final RnUpdateResponse module) {
        if (PatchProxy.proxy(new Object[]{context, module}, this, changeQuickRedirect, false, 2485, new Class[]{Context.class, RnUpdateResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2500, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RnModuleConfig config = moduleConfig.get(module.getModuleId());
                if(config == null || context == null) {
                    return;
                }
                downloadPatch(context, module, config);
            }
        });
    }

    /**
     * Returns true only when the module's zip was replaced and unpacked into bundles. It tries the
     * patch first when a patch URL is given. It falls back to the full zip when there is no patch,
     * or when the patch MD5, the merge, the merged MD5 or the unzip fails with a
     * DetailedException. Each attempt is logged as an ElkRnUpdateEvent, with patchType 1 for a
     * patch and 0 for a full zip. At the end, a flagged rollback restores _source.zip; otherwise
     * any _source.zip is deleted.
     */
    final boolean downloadPatch(Context context, RnUpdateResponse module, RnModuleConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, module, config}, this, changeQuickRedirect, false, 2486, new Class[]{Context.class, RnUpdateResponse.class, RnModuleConfig.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        long start = System.currentTimeMillis();
        final String processing = RNConfig.rootDir + File.separator + RN_PROCESSING_DIR_NAME;
        boolean isDown = false;
        RnUpdateDetail patch = module.getPatch();
        RnUpdateDetail full = module.getAll();
        module.getModuleId();
        // willFull starts true only when there is no patch object. A patch whose URL is blank
        // skips both attempts, and the method returns false.
        boolean willFull = patch == null;
        boolean rollback = false;
        if (patch != null && !StringCheckUtil.isBlank(patch.getUrl())) {
            ElkRnUpdateEvent event = new ElkRnUpdateEvent();
            String url = patch.getUrl();
            // The local name is the text after the last '/', so "a/b/m.patch" becomes "m.patch". A
            // URL with no '/' is used whole.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            String zipFile = processing + File.separator + fileName;
            LogUtils.info(TAG, "start to download patch zip:{}", zipFile);
            boolean downloaded = downloadPatchResult(url, event, zipFile);
            LogUtils.info(TAG, "patch zip download result:{}", downloaded);
            if (downloaded) {
                String actualMd5 = Md5Util.computeFileMd5(new File(zipFile));
                String originalMd5 = patch.getMd5();
                // A missing or mismatched checksum switches to the full download with errorCode 1.
                // The bad patch file stays in the processing directory until the next round wipes
                // it.
                if(actualMd5 == null || !actualMd5.equals(originalMd5)) {
                    willFull = true;
                    LogUtils.error(TAG, "patch md5 verify failed. [{}, {}]", originalMd5, actualMd5);
                    event.errorCode = 1;
                    event.errorMsg = String.format("patch md5 verify failed. [%s != %s]", originalMd5, actualMd5);
                } else {
                    LogUtils.info(TAG, "patch md5 verify success.");
                    // The merged zip is written next to the module directory as <dir>_tmp.zip; the
                    // current zip is <dir>.zip.
                    String mergeFile = config.getAbsolutePath() + "_tmp.zip";
                    int patchResult = -1;
                    try {
                        // Merging needs the <dir>.zip left by the first extraction. If it is
                        // missing, patchResult stays -1 and the merge-failure path below forces a
                        // full download.
                        if(new File(config.getAbsolutePath() + ".zip").exists()) {
                            patchResult = PatchUtils.patch(config.getAbsolutePath() + ".zip", mergeFile, zipFile);
                        }
                    } catch (Error err) {
                        LogUtils.error(TAG, err.getMessage());
                        event.errorMsg = "patch merge failed." + err.getMessage();
                        event.errorCode = 3;
                    } finally {
                        new File(zipFile).delete();
                    }
                    // Only a result of 0 counts as success. After a caught Error, patchResult is
                    // still -1, so this branch replaces errorCode 3 and its message with errorCode
                    // 2 and the generic message.
                    if(patchResult != 0) {
                        LogUtils.info(TAG, "patch merge fail");
                        event.errorMsg = "patch merge failed.";
                        event.errorCode = 2;
                        willFull = true;
                    } else {
                        File file = new File(mergeFile);
                        File destZip = new File(config.getAbsolutePath() + ".zip");
                        String md5 = Md5Util.computeFileMd5(file);
                        // The merged result must match the full package's MD5. When the server
                        // sent no full package, or its MD5 is empty, the merge is accepted without
                        // this check.
                        String expectedMd5 = full == null ? "" : full.getMd5();
                        if (!TextUtils.isEmpty(expectedMd5) && !expectedMd5.equals(md5)) {
                            isDown = false;
                            willFull = true;
                            LogUtils.info(TAG, "patch merge fail");
                            event.errorMsg = "patch merge failed. md5 error after merge";
                            event.errorCode = 2;
                        } else {
                            // The current zip is moved aside to _source.zip for rollback before
                            // the merged file takes its place. isDown reflects only the second
                            // rename.
                            destZip.renameTo(new File(config.getAbsolutePath() + "_source.zip"));
                            isDown = file.renameTo(destZip);
                        }
                        // Removes the merged temp file when it was not moved into place, whether
                        // because of the MD5 mismatch or a failed rename.
                        if(file.exists()) {
                            file.delete();
                        }
                    }
                    if(isDown) {
                        LogUtils.info(TAG, "patch merge success unZip start {}" + config.getAbsolutePath());
                        try {
                            // If unzip returns false, rollback is set but willFull is not, so no
                            // full download follows and the method ends by restoring _source.zip.
                            // A DetailedException sets both flags, so the full zip is tried first.
                            isDown = RNFileUtils.unzip(config.getAbsolutePath() + ".zip", RNConfig.rootDir + File.separator + "bundles");
                            if (!isDown) {
                                rollback = true;
                                event.errorCode = 4;
                            } else {
                                LogUtils.info(TAG, "patch merge unzip success:{}", config.getAbsolutePath());
                            }
                        } catch (DetailedException err) {
                            willFull = true;
                            isDown = false;
                            event.errorMsg = "patch merge unzip fail:" + err.getDetailedMessage();
                            rollback = true;
                            event.errorCode = 4;
                            LogUtils.info(TAG, "patch merge unzip fail:{}", err.getMessage());
                        } catch (Throwable err) {
                            event.errorCode = 4;
                            throw err;
                        }
                    }
                }
            }
            event.clientType = AppConfigLib.CLIENT_TYPE;
            event.oldVersion = config.getRnVersion();
            event.patchNetType = NetWorkUtils.getNetworkType(context);
            event.moduleName = config.getFileName();
            event.patchType = 1;
            // Elapsed time is measured from the start of the method, not from the start of this
            // download.
            event.time = System.currentTimeMillis() - start;
            event.success = isDown;
            event.patchURL = url;
            RNFileUtils.logEvent("NewReactNative", RNFileUtils.toJson(event));
        }
        // The full zip is tried only when nothing is installed yet, a full URL exists and an
        // earlier step asked for it.
        if(!isDown && full != null && !StringCheckUtil.isBlank(full.getUrl()) && willFull) {
            ElkRnUpdateEvent event = new ElkRnUpdateEvent();
            String url = full.getUrl();
            String originalMd5 = full.getMd5();
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            String zipFile = processing + File.separator + fileName;
            LogUtils.info(TAG, "start to download full zip:{}", config.getFileName());
            boolean downloaded = downloadPatchResult(url, event, zipFile);
            LogUtils.info(TAG, "full zip download result:{}", downloaded);
            // errorCode 2 marks a failed download here, and 1 an MD5 mismatch; this differs from
            // the patch stage, where 2 marks a merge failure.
            if (!downloaded) {
                event.errorCode = 2;
            } else {
                String actualMd5 = Md5Util.computeFileMd5(new File(zipFile));
                if (actualMd5 != null && actualMd5.equals(originalMd5)) {
                    try {
                        File file = new File(zipFile);
                        File tempFile = new File(config.getAbsolutePath() + ".zip");
                        File sourceFile = new File(config.getAbsolutePath() + "_source.zip");
                        // An existing _source.zip, left by the patch stage, already holds the
                        // pre-update zip, so it is kept instead of being overwritten by the
                        // current <dir>.zip.
                        if (!sourceFile.exists()) {
                            tempFile.renameTo(sourceFile);
                        }
                        file.renameTo(tempFile);
                        // Removes the download if the rename did not move it; the rename results
                        // are not otherwise checked.
                        if (file.exists()) {
                            file.delete();
                        }
                        LogUtils.info(TAG, "full zip success:{}", zipFile);
                        isDown = RNFileUtils.unzip(config.getAbsolutePath() + ".zip", RNConfig.rootDir + File.separator + "bundles");
                        if (!isDown) {
                            event.errorCode = 4;
                        }
                    } catch (DetailedException err) {
                        // Only a DetailedException marks rollback in this stage; a false unzip
                        // result sets errorCode 4 but leaves rollback unchanged.
                        rollback = true;
                        event.errorMsg = err.getDetailedMessage();
                        LogUtils.info(TAG, "full zip success:{}", err.getMessage());
                        event.errorCode = 4;
                    } catch (Throwable err) {
                        event.errorCode = 4;
                        throw err;
                    }
                } else {
                    // On a mismatch the downloaded full zip is left in the processing directory
                    // and the current zip is untouched.
                    event.errorCode = 1;
                }
            }
            event.clientType = AppConfigLib.CLIENT_TYPE;
            event.oldVersion = config.getRnVersion();
            event.patchNetType = NetWorkUtils.getNetworkType(context);
            event.moduleName = config.getFileName();
            event.patchType = 0;
            event.time = System.currentTimeMillis() - start;
            event.success = isDown;
            event.patchURL = url;
            RNFileUtils.logEvent("NewReactNative", RNFileUtils.toJson(event));
        }
        // Trace: the patch merges and passes its MD5 check, its unzip throws a DetailedException,
        // and the full zip then fails its MD5 check. isDown is false and rollback is true, so
        // _source.zip is renamed back to <dir>.zip and unzipped again. After any success, the kept
        // copy is deleted.
        File sourceZip = new File(config.getAbsolutePath() + "_source.zip");
        if(!isDown && rollback) {
            if(sourceZip.renameTo(new File(config.getAbsolutePath() + ".zip"))) {
                try {
                    RNFileUtils.unzip(config.getAbsolutePath() + ".zip", RNConfig.rootDir + File.separator + "bundles");
                } catch (DetailedException err) {
                    // restoring the previous bundle is best effort
                }
            }
        } else {
            if(sourceZip.exists()) {
                sourceZip.delete();
            }
        }
        return isDown;
    }

    /**
     * Downloads to targetPath through RNFileUtils.downloadFile. Returns false when it reports
     * failure or throws a DetailedException, whose detailed message is copied into the event. Any
     * other throwable is logged and rethrown to downloadPatch.
     */
    private boolean downloadPatchResult(String patchURL, final ElkRnUpdateEvent event, String targetPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patchURL, event, targetPath}, this, changeQuickRedirect, false, 2487, new Class[]{String.class, ElkRnUpdateEvent.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            boolean downloaded = RNFileUtils.downloadFile(patchURL, targetPath);
            if (downloaded) {
                return true;
            }
        } catch (DetailedException err) {
            event.errorMsg = err.getDetailedMessage();
            LogUtils.info(TAG, "RNUpdateException to download patch:{}", err.getMessage());
        } catch (Throwable err) {
            LogUtils.info(TAG, "finally to download patch");
            throw err;
        }
        LogUtils.info(TAG, "finally to download patch");
        return false;
    }

    /**
     * Makes sure target is a directory, replacing a plain file with that name. Returns true only
     * when target/name exists and its parsed version equals the app's current version name. A
     * stale or unreadable version file causes the whole directory to be wiped and recreated, and
     * false tells initFile to extract the assets again.
     */
    private boolean initTargetConfig(String name, String target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, target}, this, changeQuickRedirect, false, 2488, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        File path = new File(target);
        if (!path.exists()) {
            path.mkdirs();
        } else if (path.isFile()) {
            path.delete();
            path.mkdirs();
        }
        if (new File(target + File.separator + name).exists()) {
            RnUpdateRequest info = getVersion(target + File.separator + name);
            String currentAppVersion = AppConfigLib.getCurrentVersionName();
            if (info == null || info.getPackageVersion() == null || !info.getPackageVersion().equals(currentAppVersion)) {
                LogUtils.error(TAG, "copyFileFromAssets, bundle version invalid, delete");
                FileUtil.deleteRecursively(path);
                path.mkdirs();
            } else {
                LogUtils.info(TAG, "copyFileFromAssets, file already exists, skip");
                return true;
            }
        }
        return false;

    }

    /**
     * Parses a '#'-separated version file. With one or two fields, the first field is the version
     * and no module id is set. With three or more fields and a non-blank third, the version is the
     * second field and the third becomes the module id. Example: "a#b#7" gives version "b" and
     * module id 7. Returns null when the file is missing, unreadable or blank.
     */
    private RnUpdateRequest getVersion(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2489, new Class[]{String.class}, RnUpdateRequest.class);
        if (proxyResult.isSupported) {
            return (RnUpdateRequest) proxyResult.result;
        }
        LogUtils.info(TAG, "filePath-->" + path);
        RnUpdateRequest request = new RnUpdateRequest();
        String[] versions = getStrings(path);
        if(versions == null) {
            return null;
        }
        if(versions.length > 0) {
            request.setPackageVersion(versions[0]);
        }
        if(versions.length > 2 && !StringCheckUtil.isBlank(versions[2])) {
            request.setPackageVersion(versions[1]);
            request.setModuleId(ParseUtils.toInt(versions[2].trim()));
        }
        return request;
    }

    /**
     * Ensures the destination is a directory, replacing a file with that name, and then copies the
     * named asset into it. With a null context nothing is copied, and the unzip that follows in
     * initFile fails and is only logged.
     */
    private void copyAssetsFile(Context context, String name, String path) {
        if (PatchProxy.proxy(new Object[]{context, name, path}, this, changeQuickRedirect, false, 2490, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        } else if (pathFile.isFile()) {
            pathFile.delete();
            pathFile.mkdirs();
        }
        FileUtil.copyFileFromAssets(context.getApplicationContext(), name, path);
    }

    /**
     * Returns the first '#' field of bundles/rn.version, or null when the file is missing or
     * blank.
     */
    private String getAppVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2491, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String path = RNConfig.rootDir + File.separator + "bundles" + File.separator + "rn.version";
        String[] versions = getStrings(path);
        return versions == null ? null : versions[0];
    }

    /**
     * Reads the whole file, trims it and splits it on '#'. Trailing empty fields are dropped by
     * String.split, so "1.0##" gives only ["1.0"]. Returns null when reading fails or the trimmed
     * text is blank, so callers never see an empty array.
     */
    @Nullable
    private String[] getStrings(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2492, new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String infoList = null;
        try {
            infoList = FileUtil.readText(path);
            if(infoList != null) {
                infoList = infoList.trim();
            }
            LogUtils.info(TAG, "rn version string: {}", infoList);
        } catch (Exception err) {
            LogUtils.error(TAG, "read rn file failed. {}", err.getMessage());
        }
        return StringCheckUtil.isBlank(infoList) ? null : infoList.split("#");
    }

    /**
     * Acts only when an activity is given and the React Native debug flag is set. On API 23 and
     * above, if drawing over other apps is not allowed, it opens the system screen where the user
     * can grant that. It does not wait for the user's choice.
     */
    public void checkOverlayPermission(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2493, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || !AppConfigLib.getRnDebug()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                LogUtils.info("checkOverlayPermission", "DrawOverlays permission denied, open setting");
            }
        }
    }

    private void setError() {

    }

    /**
     * Called by the crash handler when React Native crashes. The toast is posted to the UI thread
     * because this callback may arrive on another thread, and it is skipped when init was never
     * called.
     */
    @Override
    public void onRnCrash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setError();
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2501, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mApplication != null) {
                    Toast.makeText(mApplication.getApplicationContext(), R.string.rn_load_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
