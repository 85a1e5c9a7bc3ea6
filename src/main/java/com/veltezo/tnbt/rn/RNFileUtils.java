/*
 * Sends results back to React Native callbacks and does file work for the RN layer. The reply
 * helpers call down a chain: respondEmpty and respondWithText call respondSuccess, which calls
 * respondWithMessage, which calls respondWithCode. respondWithCode builds an RNResponse, turns it
 * into JSON with toJson and passes that one string to the callback. downloadFile copies an HTTP
 * resource to a local path, and unzip extracts an archive into a directory; both report failure by
 * throwing DetailedException. Each method first asks PatchProxy about its own method id, using the
 * shared static changeQuickRedirect, and returns the dispatched result when a redirect applies
 * instead of running its own body.
 */
package com.veltezo.tnbt.rn;

import com.facebook.react.bridge.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.FileUtil;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.tnbt.rn.error.DetailedException;
import com.veltezo.tnbt.rn.model.RNResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * RN工具类
 */

public class RNFileUtils {
    /**
     * Static hook read by every PatchProxy.isSupport call in this class; it is public and
     * non-final, so code outside this class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag used for all log calls here; getSimpleName yields "RNFileUtils".
     */
    private static final String logTag = RNFileUtils.class.getSimpleName();

    /**
     * Copies the arguments into a new RNResponse without checking them, so a null message,
     * timestamp or data passes straight into the JSON.
     */
    public static RNResponse buildResponse(boolean success, int errorCode, String errorMessage, String timestamp,
            Object data) {
        // The boolean goes into the argument array boxed as a Byte 1 or 0, while the type array
        // still lists boolean.class; 2372 is the id this method uses with PatchProxy.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(errorCode),
                errorMessage, timestamp, data}, null, changeQuickRedirect, true, 2372, new Class[]{boolean.class,
                Integer.TYPE, String.class, String.class, Object.class}, RNResponse.class)) {
            return (RNResponse) PatchProxy.accessDispatch(
                    new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(errorCode),
                            errorMessage, timestamp, data}, null, changeQuickRedirect, true, 2372,
                    new Class[]{boolean.class, Integer.TYPE, String.class, String.class, Object.class},
                    RNResponse.class);
        } else {
            RNResponse response = new RNResponse();
            response.success = success;
            response.errorCode = errorCode;
            response.msg = errorMessage;
            response.timestamp = timestamp;
            response.data = data;

            return response;
        }
    }

    /**
     * to json string
     * @param obj object
     * @return json string
     */
    public static String toJson(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, 2376, new Class[]{Object.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, 2376,
                    new Class[]{Object.class}, String.class);
        } else {
            // Starts as "", so if JsonUtil throws, the caller gets an empty string rather than
            // null or an exception; the error is only logged at debug level.
            String result = "";
            try {
                result = JsonUtil.toJson(obj);
            } catch (Exception e) {
                LogUtils.d(logTag, e.toString());
            }

            return result;
        }
    }

    /**
     * from json string
     * @param json json string
     * @param classOfT object class
     * @param <T> object
     * @return object
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (PatchProxy.isSupport(new Object[]{json, classOfT}, null, changeQuickRedirect, true, 2377, new Class[]{
                String.class, Class.class}, Object.class)) {
            // The dispatched result comes back typed as Object and is cast to T unchecked, so a
            // wrong type shows up as ClassCastException at the caller's assignment.
            return (T) PatchProxy.accessDispatch(new Object[]{json, classOfT}, null, changeQuickRedirect, true, 2377,
                    new Class[]{String.class, Class.class}, Object.class);
        } else {
            // Stays null whenever JsonUtil throws; the exception is logged and swallowed, so
            // callers must null-check the result.
            T result = null;
            try {
                result = JsonUtil.fromJson(json, classOfT);
            } catch (Exception e) {
                LogUtils.d(logTag, e.toString());
            }

            return result;
        }
    }

    /**
     * respond call back
     * @param callback callback
     * @param success if success
     * @param errorCode error code
     * @param msg msg
     * @param timestamp timestamp
     * @param data data
     */
    public static void respondWithCode(Callback callback, boolean success, int errorCode, String msg,
            String timestamp, Object data) {
        if (PatchProxy.isSupport(new Object[]{callback, Byte.valueOf(success ? (byte) 1 : (byte) 0),
                        Integer.valueOf(errorCode), msg, timestamp, data}, null, changeQuickRedirect, true, 2378,
                new Class[]{Callback.class, boolean.class, Integer.TYPE, String.class, String.class, Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(
                    new Object[]{callback, Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(errorCode),
                            msg, timestamp, data}, null, changeQuickRedirect, true, 2378,
                    new Class[]{Callback.class, boolean.class, Integer.TYPE, String.class, String.class, Object.class},
                    Void.TYPE);
            // Needed because the normal body has no else branch; without this return the body
            // would run too, and the callback would be invoked a second time.
            return;
        }
        // A null callback makes the call do nothing. A React Native Callback may be invoked only
        // once, so each callback should reach this method only once.
        if (callback != null) {
            // The callback gets exactly one argument, the JSON text of the response, or "" if
            // serialization failed.
            callback.invoke(toJson(buildResponse(success, errorCode, msg, timestamp, data)));
        }
    }

    /**
     * respond with message
     * @param callback callback
     * @param success if success
     * @param errorCode error code
     * @param msg msg, sent in the timestamp field
     * @param data data
     */
    public static void respondWithMessage(Callback callback, boolean success, int errorCode, String msg, Object data) {
        if (PatchProxy.isSupport(new Object[]{callback, Byte.valueOf(success ? (byte) 1 : (byte) 0),
                Integer.valueOf(errorCode), msg, data}, null, changeQuickRedirect, true, 2379, new Class[]{
                Callback.class, boolean.class, Integer.TYPE, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(
                    new Object[]{callback, Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(errorCode),
                            msg, data}, null, changeQuickRedirect, true, 2379,
                    new Class[]{Callback.class, boolean.class, Integer.TYPE, String.class, Object.class}, Void.TYPE);
            return;
        }

        // Puts "" into errorMessage and passes msg in the timestamp slot; for example,
        // respondSuccess(cb, "ok", d) ends here as respondWithCode(cb, true, 0, "", "ok", d).
        respondWithCode(callback, success, errorCode, "", msg, data);
    }

    /**
     * respond error
     * @param callback callback
     * @param errorCode error code
     */
    public static void respondError(Callback callback, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{callback, Integer.valueOf(errorCode)}, null, changeQuickRedirect, true,
                2381, new Class[]{Callback.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{callback, Integer.valueOf(errorCode)}, null, changeQuickRedirect,
                    true, 2381, new Class[]{Callback.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Error replies carry only the code: respondError(cb, 7) gives success=false,
            // errorCode=7, msg "", timestamp "" and data null.
            respondWithMessage(callback, false, errorCode, "", null);
        }
    }

    /**
     * respond success
     * @param callback callback
     * @param msg msg
     * @param data data
     */
    public static void respondSuccess(Callback callback, String msg, Object data) {
        if (PatchProxy.isSupport(new Object[]{callback, msg, data}, null, changeQuickRedirect, true, 2382,
                new Class[]{Callback.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{callback, msg, data}, null, changeQuickRedirect, true, 2382,
                    new Class[]{Callback.class, String.class, Object.class}, Void.TYPE);
        } else {
            // Success replies always use errorCode 0.
            respondWithMessage(callback, true, 0, msg, data);
        }
    }

    /**
     * respond success without data
     * @param callback callback
     * @param msg msg
     */
    public static void respondWithText(Callback callback, String msg) {
        if (PatchProxy.isSupport(new Object[]{callback, msg}, null, changeQuickRedirect, true, 2383,
                new Class[]{Callback.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{callback, msg}, null, changeQuickRedirect, true, 2383,
                    new Class[]{Callback.class, String.class}, Void.TYPE);
        } else {
            // Same as respondSuccess with data null.
            respondSuccess(callback, msg, null);
        }
    }

    /**
     * respond success with empty message and no data
     * @param callback callback
     */
    public static void respondEmpty(Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, 2384,
                new Class[]{Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{callback}, null, changeQuickRedirect, true, 2384,
                    new Class[]{Callback.class}, Void.TYPE);
        } else {
            // Gives success=true, errorCode 0, msg "", timestamp "" and data null.
            respondSuccess(callback, "", null);
        }
    }

    /**
     * to http request method
     * @param method method
     * @return http request method
     */
    public static String toHttpMethod(String method) {
        if (PatchProxy.isSupport(new Object[]{method}, null, changeQuickRedirect, true, 2385, new Class[]{String.class},
                String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{method}, null, changeQuickRedirect, true, 2385,
                    new Class[]{String.class}, String.class);
        } else {
            // Runs before the switch, which would throw NullPointerException on a null String.
            if (StringCheckUtil.isBlank(method)) {
                return "GET";
            }

            // Only all-lowercase or all-uppercase spellings match. Mixed case such as "Post", and
            // verbs not listed such as "patch", fall through to the default and become GET.
            switch (method) {
                case "get":
                case "GET":
                    return "GET";
                case "post":
                case "POST":
                    return "POST";
                case "put":
                case "PUT":
                    return "PUT";
                case "delete":
                case "DELETE":
                    return "DELETE";
                default:
                    return "GET";
            }
        }
    }

    /**
     * log event
     * @param event event string
     * @param data obj data
     */
    public static void logEvent(String event, String data) {
        if (PatchProxy.isSupport(new Object[]{event, data}, null, changeQuickRedirect, true, 2386, new Class[]{
                String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{event, data}, null, changeQuickRedirect, true, 2386,
                    new Class[]{String.class, String.class}, Void.TYPE);
            return;
        } else if (StringCheckUtil.isBlank(event) || StringCheckUtil.isBlank(data)) {
            return;
        }

        // The event is stamped with the time of this call, in epoch milliseconds.
        AppInfoOperateProvider.getInstance().saveEventInfo(event, System.currentTimeMillis(), data);
    }

    /**
     * Always extracts with overwrite true. Static synchronized methods share the RNFileUtils class
     * lock, so only one extraction runs at a time across threads, and the call into unzipFile
     * re-enters the same lock.
     */
    public static synchronized boolean unzip(String filePath, String desPath) throws DetailedException {
        if (PatchProxy.isSupport(new Object[]{filePath, desPath}, null, changeQuickRedirect, true, 2387, new Class[]{
                String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{filePath, desPath}, null, changeQuickRedirect,
                    true, 2387, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        } else {
            return unzipFile(filePath, desPath, true);
        }
    }

    /**
     * overwrite affects only directory entries; a file entry always replaces any existing file at
     * its path.
     */
    private static synchronized boolean unzipFile(String filePath, String desPath, boolean overwrite)
            throws DetailedException {
        if (PatchProxy.isSupport(new Object[]{filePath, desPath, Byte.valueOf(overwrite ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 2388, new Class[]{String.class, String.class, boolean.class},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(
                    new Object[]{filePath, desPath, Byte.valueOf(overwrite ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, 2388,
                    new Class[]{String.class, String.class, boolean.class}, Boolean.TYPE)).booleanValue();
        } else {
            ZipFile zipFile;
            Enumeration enumeration;
            try {
                LogUtils.info(logTag, "start to unZip file :{}, to:{}", filePath, desPath);
                // Failures while opening, such as a missing file or one that is not a zip, become
                // a DetailedException carrying the original exception text. In that case nothing
                // has yet been created under desPath.
                zipFile = new ZipFile(filePath);
                enumeration = zipFile.entries();
            } catch (Exception e) {
                LogUtils.d(logTag, "unZip Exception:{}", e);
                throw new DetailedException(String.format("unZip Exception: %s", e.toString()));
            }

            if (zipFile == null || enumeration == null) {
                return false;
            }

            // 确保目标路径存在
            File destDir = new File(desPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            ZipEntry zipEntry;
            String outPath;
            // Entries are handled in the order the ZipFile enumerates them. If one entry fails
            // partway through, the entries already written stay on disk.
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                if (!zipEntry.isDirectory()) {
                    // Any entry whose name contains "../" is skipped without failing the
                    // extraction; for example, "a/../b.txt" is not written.
                    if (zipEntry.getName() != null && zipEntry.getName().contains("../")) {
                        continue;
                    }

                    // Entry names use '/' as the separator; for example, "js/index.bundle" under
                    // desPath "/data/rn" becomes "/data/rn/js/index.bundle".
                    outPath = desPath + File.separator + zipEntry.getName();
                    File file = new File(outPath);
                    // Parent directories are created as needed, because an archive does not have
                    // to list a directory entry before the files inside it.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    // if the file exists, delete it
                    if (file.exists()) {
                        // Removes the earlier copy before writing; FileOutputStream would also
                        // truncate it.
                        file.delete();
                    }

                    // copy the file;
                    InputStream in = null;
                    FileOutputStream out = null;

                    try {
                        in = zipFile.getInputStream(zipEntry);
                        out = new FileOutputStream(file);
                        // Copies in 2 KB chunks. read returns -1 only at the end of the entry, and
                        // a chunk may be shorter than the buffer, which is why write uses len.
                        byte[] buff = new byte[2 * 1024];
                        int len = 0;
                        while ((len = in.read(buff)) != -1) {
                            out.write(buff, 0, len);
                        }
                    } catch (IOException e) {
                        // Deletes the partly written file so no truncated output is left at that
                        // path; the finally block still closes both streams before the
                        // DetailedException propagates.
                        file.delete();
                        LogUtils.d(logTag, "copy zipEntry file error :{}", e.toString());
                        throw new DetailedException(String.format("copy zipEntry file error: %s", e.toString()));
                    } finally {
                        // Errors while closing are only logged, so they never replace the
                        // DetailedException thrown from the catch block.
                        try {
                            if (in != null) {
                                in.close();
                            }

                            if (out != null) {
                                out.close();
                            }
                        } catch (Exception e) {
                            LogUtils.d(logTag, e.toString());
                        }

                    }
                } else {
                    if (zipEntry.getName() != null && zipEntry.getName().contains("../")) {
                        continue;
                    }

                    outPath = desPath + File.separator + zipEntry.getName();
                    File file = new File(outPath);

                    // When overwrite is set, an existing directory at this path is deleted
                    // recursively, along with everything already inside it, before it is created
                    // again.
                    if (overwrite && file.exists()) {
                        FileUtil.deleteRecursively(file);
                    }

                    // mkdirs also creates missing parents, and does nothing when the directory
                    // already exists.
                    file.mkdirs();
                }
            }

            LogUtils.info(logTag, "unZip file complete");

            // Reached only when every entry was handled without an exception; entries skipped for
            // "../" do not change the result.
            return true;
        }

    }

    /**
     * download file
     * @param fileUrl file url
     * @param filePath file path
     * @return if successful
     * @throws DetailedException DetailedException
     */
    public static boolean downloadFile(String fileUrl, String filePath) throws DetailedException {
        if (PatchProxy.isSupport(new Object[]{fileUrl, filePath}, null, changeQuickRedirect, true, 2389, new Class[]{
                String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{fileUrl, filePath}, null, changeQuickRedirect,
                    true, 2389, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (StringCheckUtil.isBlank(fileUrl) || StringCheckUtil.isBlank(filePath)) {
            // A blank URL or path returns false without throwing; all other failures are thrown as
            // DetailedException.
            return false;
        }

        InputStream inputStream = null;
        FileOutputStream fos = null;

        File file = new File(filePath);
        boolean downloadStatus = true;

        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // getInputStream sends the request. For 4xx and 5xx statuses HttpURLConnection throws
            // an IOException here, so those cases reach the catch block rather than the status
            // check below.
            inputStream = urlConnection.getInputStream();
            int statusCode = urlConnection.getResponseCode();
            // Only statuses such as 204 or an unfollowed 3xx return false here; the finally block
            // still closes the stream, and the file at filePath is left untouched.
            if (statusCode != 200) {
                return false;
            }

            // The old file is removed only after a 200 response, so a non-200 status keeps the
            // previous copy; an exception, though, deletes whatever is at filePath.
            if (file.exists()) {
                file.delete();
            }
            // FileOutputStream does not create missing parent directories, so a missing parent
            // ends in the catch block as a DetailedException.
            fos = new FileOutputStream(file);

            byte[] buff = new byte[2 * 1024];
            int len = 0;
            while ((len = inputStream.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
        } catch (Exception e) {
            downloadStatus = false;
            file.delete();
            LogUtils.error(logTag, "downLoadFile Exception, fileUrl:{}, error:{}", fileUrl, e.toString());
            // The message includes the URL and the text of the underlying exception.
            throw new DetailedException(String.format("download %s error: %s", fileUrl, e.toString()));
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                LogUtils.d(logTag, e.toString());
            }
        }

        // Any failure after the blank check has already returned false or thrown, so this line
        // only ever returns true.
        return downloadStatus;
    }
}
