package com.veltezo.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.veltezo.app.AppConfigLib;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers: Base64 decoding, and image files kept under the app's image folder. Images
 * stored by URL live in the folder {@link #URL_FOLDER}, named by the MD5 of the URL.
 */
public final class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    private static final String IMAGE_ROOT = "images";
    static final String URL_FOLDER = "splash";
    private static final int TIMEOUT_MS = 10000;

    private BitmapUtils() {
    }

    /**
     * @param base64 image bytes in Base64, optionally as a data URL ("data:image/png;base64,...")
     * @return the image, or null when the text is not an image
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (StringCheckUtil.isBlank(base64)) {
            return null;
        }
        // The text after the first comma of a data URL is kept. Without a comma, indexOf gives -1,
        // so the whole string is kept.
        String data = base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            // Base64.decode throws IllegalArgumentException on bad input. decodeByteArray returns
            // null for bytes that are not an image, which is also passed on as null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogUtils.w(TAG, "not Base64 image data: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Writes the bitmap as PNG to images/folder/fileName ("" for the images folder itself).
     *
     * @return the file written, or null when it could not be written
     */
    public static File saveBitmapToFile(Bitmap bitmap, String folder, String fileName) {
        if (bitmap == null || StringCheckUtil.isBlank(fileName)) {
            return null;
        }
        // A null folder writes into the images root itself.
        File dir = new File(imageRoot(), folder == null ? "" : folder);
        // mkdirs is tried only when the folder is not there yet; failing to create it gives null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            LogUtils.w(TAG, "save bitmap failed: {}", e.getMessage());
            return null;
        } finally {
            // The stream is closed on every path, including a failed compress.
            closeQuietly(out);
        }
    }

    /**
     * @return whether the bitmap was written to images/folder/fileName
     */
    public static boolean saveBitmap(Bitmap bitmap, String folder, String fileName) {
        return saveBitmapToFile(bitmap, folder, fileName) != null;
    }

    /**
     * @return the image stored for this URL, or null when none is stored; never goes to the
     * network
     */
    public static Bitmap getCachedBitmap(String url) {
        if (StringCheckUtil.isBlank(url)) {
            return null;
        }
        // The name must match the one getBitmap stores under: URL_FOLDER plus the MD5 of the same
        // URL.
        File file = new File(new File(imageRoot(), URL_FOLDER), NetUtils.md5(url));
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtils.w(TAG, "read of {} failed: {}", file, e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * @return the image stored for this URL, else the image downloaded now (and stored); null
     * when neither can be had
     */
    public static Bitmap getBitmap(String url) {
        Bitmap bitmap = getCachedBitmap(url);
        // A blank URL also ends here, with bitmap still null.
        if (bitmap != null || StringCheckUtil.isBlank(url)) {
            return bitmap;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status but 200 gives null and stores nothing.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                // The result of the save is ignored: a downloaded image is returned even when it
                // could not be stored.
                saveBitmap(bitmap, URL_FOLDER, NetUtils.md5(url));
            }
            return bitmap;
        } catch (Exception e) {
            // Includes the platform's refusal of network use on the main thread.
            LogUtils.w(TAG, "download of {} failed: {}", url, e.toString());
            return null;
        } finally {
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do with it
            }
        }
    }

    private static File imageRoot() {
        Context context = AppConfigLib.getContext();
        // getExternalFilesDir gives null when external storage is unavailable; the internal files
        // folder is used then.
        File root = context.getExternalFilesDir(IMAGE_ROOT);
        return root != null ? root : new File(context.getFilesDir(), IMAGE_ROOT);
    }
}
