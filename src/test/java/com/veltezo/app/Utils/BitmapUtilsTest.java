/*
 * Tests two things in BitmapUtils with native graphics, so pixels are real. First, a bitmap saved
 * under the md5 of a URL is found again by that URL alone. Second, base64 PNG text, with or
 * without a data-URL prefix, decodes to a bitmap that can be written to a file and read back.
 */
package com.veltezo.app.Utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.veltezo.app.AppConfigLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Test
    public void splashSavedUnderItsUrlIsFoundByThatUrlOnly() {
        AppConfigLib.init(RuntimeEnvironment.getApplication(), false);
        Bitmap splash = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        splash.eraseColor(Color.YELLOW);
        String url = "https://imagecdn.example/fb2/splash.png.webp";

        // As SplashImageSaveTask stores a downloaded splash.
        assertTrue(BitmapUtils.saveBitmap(splash, "splash", NetUtils.md5(url)));

        // (3, 2) lies inside the 6×4 bitmap, so the yellow fill is read back.
        assertEquals(Color.YELLOW, BitmapUtils.getCachedBitmap(url).getPixel(3, 2));
        // Adding "?v=2" changes the hash, so the lookup misses and returns null.
        assertNull(BitmapUtils.getCachedBitmap(url + "?v=2"));
    }

    @Test
    public void base64ImagesDecodeWithOrWithoutADataPrefixAndSaveToAFile() throws Exception {
        AppConfigLib.init(RuntimeEnvironment.getApplication(), false);
        Bitmap image = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Base64.DEFAULT breaks the text into lines, and the decoder still accepts it.
        String base64 = Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);

        assertEquals(3, BitmapUtils.base64ToBitmap(base64).getWidth());
        Bitmap fromDataUrl = BitmapUtils.base64ToBitmap("data:image/png;base64," + base64);
        // "%%%" is not valid base64, so the decoder returns null instead of throwing.
        assertNull(BitmapUtils.base64ToBitmap("%%%"));

        // Called with an empty second argument; the decoded PNG must still reach a real file whose
        // center pixel (1, 1) of the 3×3 image is green.
        File file = BitmapUtils.saveBitmapToFile(fromDataUrl, "", "JSBRIDGE_BIG_IMAGE");
        assertTrue(file.isFile());
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(Color.GREEN, BitmapFactory.decodeStream(in).getPixel(1, 1));
        }
    }
}
