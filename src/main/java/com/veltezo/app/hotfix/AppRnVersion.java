/*
 * Runs a background update that takes the first updatable module from a server patch response,
 * downloads its full zip, checks the zip against the expected MD5, unpacks its android_patch
 * folder into a per-app-version directory under files/patch, and then hands that folder to
 * Robust's PatchExecutor. Before the download, it reads a '#'-separated version file from that
 * same directory to set the shared static rnVersion. It also removes every entry in files/patch
 * except the current version's directory. A missing module, or a failed download, check or unzip,
 * is saved as a "RobustPatch" event, while PatchCallback saves the outcome of applying the patch
 * along with the log and exception messages Robust reported.
 */
package com.veltezo.app.hotfix;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustCallBack;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.FileUtil;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.Md5Util;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.model.hotfix.RnPatchResponse;
import com.veltezo.app.model.hotfix.RnUpdateDetail;
import com.veltezo.app.model.hotfix.RnUpdateRequest;
import com.veltezo.app.model.hotfix.RnUpdateResponse;
import com.veltezo.appcatch.AppInfoOperateProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AppRnVersion {
    /**
     * Process-wide static with the default "1"; PatchUpdateThread.run replaces it only when the
     * version file yields at least one segment.
     */
    private static String rnVersion = "1";

    public static String getRnVersion() {
        return rnVersion;
    }

    public static void setRnVersion(String rnVersion) {
        AppRnVersion.rnVersion = rnVersion;
    }

    private static final String TAG = AppRnVersion.class.getSimpleName();

    /**
     * All work happens in run(), so the thread should be started rather than run directly, which
     * keeps network and file I/O off the caller's thread.
     */
    public static class PatchUpdateThread extends Thread {

        private Context context;
        private RnPatchResponse response;
        /**
         * Name of the one subdirectory of files/patch that survives pruning and receives the
         * unpacked patch.
         */
        private String versionDir;

        public PatchUpdateThread(Context context, RnPatchResponse response) {
            this.context = context;
            this.response = response;
            String currentVersion = AppConfigLib.getCurrentVersionName();
            if (TextUtils.isEmpty(currentVersion)) {
                currentVersion = "";
            }
            // Dots become underscores, so version "2.3.1" gives "v2_3_1"; an empty or missing
            // version name gives just "v".
            this.versionDir = "v" + currentVersion.replace(".", "_");
        }

        @Override
        public void run() {
            // The file is read from files/patch/<versionDir>/rn.version before any pruning; if it
            // is missing or blank, rnVersion keeps its previous value.
            RnUpdateRequest request = readRequest(getVersionDir(context) + File.separator + "rn.version");
            if (request != null) {
                setRnVersion(request.packageVersion);
            }
            // Only the first matching module is used, and when there is none the run ends after
            // recording the failure, without touching the patch directory.
            RnUpdateResponse rnUpdateResponse = findUpdatableModule(response);
            if (rnUpdateResponse == null) {
                reportLoadFailed();
            } else {
                String patchRootDir = getPatchRootDir(context);
                File patchRoot = new File(patchRootDir);
                if (!patchRoot.exists()) {
                    // mkdir creates only this last level, so it relies on the app files directory
                    // from the Context already existing.
                    patchRoot.mkdir();
                }

                // 只保留当前版本的补丁目录
                File[] files = patchRoot.listFiles();
                if (files != null && files.length > 0) {

                    // Every entry other than a directory named exactly versionDir is deleted,
                    // including plain files such as an earlier full zip; File.delete removes only
                    // files and empty directories.
                    for (File file : files) {
                        boolean deleteFlag = true;
                        if (file != null && file.isDirectory() && versionDir.equals(file.getName())) {
                            deleteFlag = false;
                        }

                        if (deleteFlag && file != null) {
                            file.delete();
                        }
                    }

                }

                applyUpdate(context, rnUpdateResponse);

            }
        }

        /**
         * Saves a fixed single-message event with the current time, using the same event key as
         * PatchCallback.
         */
        private void reportLoadFailed() {
            final PatchEventInfo patchEventInfo = new PatchEventInfo();
            patchEventInfo.code = 103;
            List<String> errorMessages = new ArrayList<>();
            errorMessages.add("patches load failed");
            patchEventInfo.errorMessages = errorMessages;
            AppInfoOperateProvider.getInstance().saveEventInfo("RobustPatch", System.currentTimeMillis(),
                    JsonUtil.toJson(patchEventInfo));
        }

        /**
         * Picks the first non-null module whose moduleId equals MODULE_NATIVE and whose canUpdate
         * is true; a null response or a null modules list gives null.
         */
        private RnUpdateResponse findUpdatableModule(RnPatchResponse response) {
            RnUpdateResponse ret = null;
            if (response != null && response.modules != null) {
                for (RnUpdateResponse module : response.modules) {
                    if (module != null && module.moduleId == RnUpdateResponse.MODULE_NATIVE && module.canUpdate) {
                        ret = module;
                        break;
                    }
                }
            }
            return ret;
        }

        /**
         * With one or two segments, packageVersion is segment 0; with three or more and a
         * non-blank third, packageVersion becomes segment 1 and moduleId is the trimmed third
         * parsed as an int. For example, "a#b#3" gives "b" and 3, and "a#b" gives "a". The method
         * returns null only when readVersionParts does.
         */
        private RnUpdateRequest readRequest(String filePath) {
            LogUtils.debug(TAG, "filePath-->" + filePath);
            RnUpdateRequest result = new RnUpdateRequest();
            String[] versionSegments = readVersionParts(filePath);
            if (versionSegments != null) {
                if (versionSegments.length > 0) {
                    result.packageVersion = versionSegments[0];
                }
                if (versionSegments.length > 2 && !StringCheckUtil.isBlank(versionSegments[2])) {
                    result.packageVersion = versionSegments[1];
                    result.moduleId = ParseUtils.toInt(versionSegments[2].trim());
                }
                return result;
            }
            return null;
        }

        /**
         * Read errors are only logged, and they then count as blank content, so an unreadable file
         * returns null just like an empty or missing path.
         */
        private String[] readVersionParts(String filePath) {
            final String SEGMENT_SEPARATOR = "#";

            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            String content = null;

            try {
                content = FileUtil.readText(filePath);
                if (content != null) {
                    content = content.trim();
                }
                LogUtils.debug(TAG, "native patch version string: {}", content);
            } catch (Exception e) {
                LogUtils.error(TAG, "read native patch file failed. {}", e.getMessage());
            }

            if (StringCheckUtil.isBlank(content)) {
                return null;
            }

            // Whole-content trimming happens first, and String.split drops trailing empty strings,
            // so "a##" yields just ["a"].
            return content.split(SEGMENT_SEPARATOR);
        }

        /**
         * A null context gives an empty string rather than an exception; every other path here is
         * built from this root.
         */
        private String getPatchRootDir(Context context) {
            // patch 根路径：files/patch
            return null == context ? "" : context.getFilesDir().getAbsolutePath() + File.separator + "patch";
        }

        private String getVersionDir(Context context) {
            return getPatchRootDir(context) + File.separator + versionDir;
        }

        /**
         * Downloads into a staging folder, verifies the MD5, moves the zip under files/patch, and
         * unzips only its android_patch subfolder into the version directory. Only a successful
         * unzip starts PatchExecutor; every earlier failure ends in reportLoadFailed.
         */
        private void applyUpdate(Context context, RnUpdateResponse module) {
            if (null == context || null == module) {
                return;
            }

            String patchRootDir = getPatchRootDir(context);
            String versionDir = getVersionDir(context);
            String rnDir = context.getFilesDir().getAbsolutePath() + File.separator + "rn";
            // The staging folder is not created here; FileOutputStream in downloadPatch needs it
            // to exist, or the download returns an empty string.
            String processDir = rnDir + File.separator + "processing_v2";

            File dir = new File(versionDir);
            if (!dir.exists()) {
                dir.mkdir();
            }

            // This becomes true only from the unzip result; every download, hash or file error
            // leaves it false.
            boolean allSuccess = false;
            RnUpdateDetail detail = module.all;
            // 下载文件存储路径
            String zipFileDir = processDir;
             /*全量更新文件下载*/
            if (detail != null && !TextUtils.isEmpty(detail.url)) {
                String allZipFileUrl = detail.url;
                String allZipFileMd5 = detail.md5;
                // 下载地址中的文件名
                String allZipFileName = allZipFileUrl.substring(allZipFileUrl.lastIndexOf("/") + 1);
                // zipFileName = "rn/processing_v2/allZipFileName"
                String zipFileName = zipFileDir + File.separator + allZipFileName;
                // allRnZipFile = "files/patch/allZipFileName"
                String allRnZipFile = patchRootDir + File.separator + allZipFileName;

                LogUtils.debug(TAG, "start to download full zip:{}", zipFileName);
                String downloadResult = downloadPatch(allZipFileUrl, zipFileName);
                LogUtils.debug(TAG, "full zip download result:{}", downloadResult);

                // 下载 zipFile 校验
                if (!TextUtils.isEmpty(downloadResult)) {
                    File downLoadFile = new File(zipFileName);
                    // The variable is overwritten with the hash of the downloaded file, and that
                    // hash is compared to detail.md5. If detail.md5 is null it never matches,
                    // because equals(null) is false.
                    allZipFileMd5 = Md5Util.computeFileMd5(downLoadFile);
                    LogUtils.debug(TAG, "allZipFileMd5 = " + allZipFileMd5);

                    if (allZipFileMd5 != null && allZipFileMd5.equals(detail.md5)) {
                        try {
                            File targetFile = new File(zipFileName);
                            File stableFile = new File(allRnZipFile);
                            File sourceFile = new File(allRnZipFile + "_source.jar");

                            LogUtils.debug(TAG, "create source zip:{}", allRnZipFile + "_source.jar");
                            // The first stable zip found is kept as <name>_source.jar; once that
                            // copy exists, later runs leave it alone.
                            if (!sourceFile.exists()) {
                                stableFile.renameTo(sourceFile);
                            }

                            // Moves the verified download from staging to files/patch/<name>, and
                            // unzip reads from there; the delete clears the staging copy if it is
                            // still present.
                            targetFile.renameTo(stableFile);
                            if (targetFile.exists()) {
                                targetFile.delete();
                            }
                            LogUtils.debug(TAG, "unzip full zip success:{}", zipFileName);
                            // 解压文件
                            allSuccess = FileUtil.unzipSubFolder(allRnZipFile, versionDir, "android_patch");
                        } catch (Exception e) {
                            // Rename or unzip exceptions land here and leave allSuccess false, so
                            // the failure event is still recorded.
                            LogUtils.debug(TAG, "full zip success:{}", e.getMessage());
                        }
                    }
                }
            }

            if (allSuccess) {
                // When local hot-fix is enabled, the patch manipulator is not given the freshly
                // unpacked dir; otherwise DownloadedPatchManipulate works from it. Both paths get
                // the application context and a fresh PatchCallback.
                if (AppConfigLib.getUseLocalHotFix()) {
                    // 使用外部存储中的本地补丁
                    new PatchExecutor(context.getApplicationContext(), new ExternalPatchManipulate(), new PatchCallback())
                            .start();
                } else {
                    new PatchExecutor(context.getApplicationContext(), new DownloadedPatchManipulate(dir), new PatchCallback())
                            .start();
                }
            } else {
                // 下载、校验或解压失败
                reportLoadFailed();
            }
        }

        /**
         * 下载文件
         *
         * @param downloadUrl          下载文件路径
         * @param downloadToUrlAddress 下载文件后的保存路径
         * @return 保存路径，失败时为空字符串
         */
        private static String downloadPatch(String downloadUrl, String downloadToUrlAddress) {
            // The result is the destination path only after an HTTP 200 body has been fully
            // copied; any other status or exception yields "". Streams are closed again in
            // finally, where close errors are ignored.
            InputStream inputStream = null;
            OutputStream outputStream = null;
            File saveFile = null;
            String downloadPathApk = "";
            try {
                URL url = new URL(downloadUrl);
                // 获取文件名
                String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                LogUtils.debug(TAG, "download file name-->" + fileName);

                HttpURLConnection httpUrl = null;
                httpUrl = (HttpURLConnection) url.openConnection();

                inputStream = httpUrl.getInputStream();
                int resCode = httpUrl.getResponseCode();
                LogUtils.debug(TAG, "resCode-->" + resCode);
                if (resCode == 200) {
                    // An existing file at the destination is deleted before writing, so an earlier
                    // download is never mixed with the new bytes.
                    saveFile = new File(downloadToUrlAddress);
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }

                    outputStream = new FileOutputStream(saveFile);
                    // The body is copied in 2048-byte chunks until read returns -1 at end of
                    // stream.
                    byte[] bytes = new byte[2048];
                    int b_nFirstReadSize = 0;
                    while ((b_nFirstReadSize = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, b_nFirstReadSize);
                    }

                    inputStream.close();
                    outputStream.close();

                    downloadPathApk = downloadToUrlAddress;
                    LogUtils.debug(TAG, "download patch file path-->" + downloadPathApk);
                }

            } catch (Exception e) {
                downloadPathApk = "";
                if (null != outputStream) {
                    // Reached only once the output stream was opened, so a partially written file
                    // is removed.
                    saveFile.delete();
                }
                LogUtils.error(TAG, "downLoadPatchApk failed-->" + e.getMessage());
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception ex) {
                }

            }
            return downloadPathApk;
        }

        /**
         * A new instance is created per PatchExecutor, so its message lists gather everything
         * reported during that one run. The fetch callbacks are deliberately empty; only
         * onPatchApplied saves an event.
         */
        class PatchCallback implements RobustCallBack {

            private List<String> errorMessages = new ArrayList<String>();
            private List<String> logMessages = new ArrayList<String>();

            @Override
            public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {

            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                final PatchEventInfo patchEventInfo = new PatchEventInfo();
                if (result) {
                    patchEventInfo.code = 101;
                } else {
                    patchEventInfo.code = 102;
                    // The collected lists are attached only on failure; after success both fields
                    // stay unset.
                    patchEventInfo.errorMessages = errorMessages;
                    patchEventInfo.logMessages = logMessages;
                }
                // One event is saved per onPatchApplied call, so applying several patches produces
                // several events.
                AppInfoOperateProvider.getInstance().saveEventInfo("RobustPatch", System.currentTimeMillis(),
                        JsonUtil.toJson(patchEventInfo));
            }

            @Override
            public void logNotify(String log, String where) {
                // Empty or null log strings are skipped, so only non-empty lines reach the event.
                if (!TextUtils.isEmpty(log)) {
                    logMessages.add(log);
                }
            }

            @Override
            public void exceptionNotify(Throwable throwable, String where) {
                // Only the message text is kept, and throwables with no message are dropped
                // entirely.
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    errorMessages.add(throwable.getMessage());
                }
            }
        }

    }

    /**
     * Serialized with JsonUtil as the payload of every "RobustPatch" event; its fields are written
     * directly by the enclosing code.
     */
    private static class PatchEventInfo {

        int code; //code 101 补丁执行成功，102 执行失败，103 没有可更新的模块或补丁包下载、校验失败
        List<String> logMessages;
        List<String> errorMessages;

    }
}
