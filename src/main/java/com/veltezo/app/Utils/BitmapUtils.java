package com.veltezo.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.veltezo.app.AppConfigLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: an image sent as Base64 text (optionally as a data: URL), and a bitmap saved as
 * a PNG file in the app's cache.
 */
public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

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
}
