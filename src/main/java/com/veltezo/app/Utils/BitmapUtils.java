package com.veltezo.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.veltezo.app.AppConfigLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers: an image sent as Base64 text (optionally as a data: URL), and a bitmap saved as
 * a PNG file in the app's cache. Images kept by URL live in the folder {@link #URL_FOLDER}, named
 * by the MD5 of the URL.
 */
public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();
    static final String URL_FOLDER = "splash";
    private static final int TIMEOUT_MS = 10000;

    /** Returns null when the text is not a decodable image. */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogUtils.warn(TAG, "not Base64: {}", e);
            return null;
        }
    }

    /** Saves as cache/dir/name.png (cache/name.png for an empty dir); null when it can't be written. */
    public static File saveBitmapToFile(Bitmap bitmap, String dir, String name) {
        Context context = AppConfigLib.getContext();
        if (bitmap == null || context == null) {
            return null;
        }
        File folder = TextUtils.isEmpty(dir) ? context.getCacheDir() : new File(context.getCacheDir(), dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            LogUtils.warn(TAG, "save {} failed: {}", file, e);
            return null;
        }
    }

    /** Saves as cache/dir/name.png; false when it can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        return saveBitmapToFile(bitmap, dir, name) != null;
    }

    /**
     * @return the image kept for this URL, or null when none is kept; never goes to the network
     */
    public static Bitmap getCachedBitmap(String url) {
        Context context = AppConfigLib.getContext();
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        File file = new File(new File(context.getCacheDir(), URL_FOLDER), NetUtils.md5(url) + ".png");
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtils.warn(TAG, "read {} failed: {}", file, e);
            return null;
        }
    }

    /**
     * @return the image kept for this URL, else the image downloaded now (and kept); null when
     * neither can be had
     */
    public static Bitmap getBitmap(String url) {
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap != null || TextUtils.isEmpty(url)) {
            return bitmap;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap != null) {
                saveBitmap(bitmap, URL_FOLDER, NetUtils.md5(url));
            }
            return bitmap;
        } catch (Exception e) {
            // Includes the platform's refusal of network use on the main thread.
            LogUtils.warn(TAG, "download of {} failed: {}", url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
