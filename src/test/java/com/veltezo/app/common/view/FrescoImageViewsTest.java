/*
 * Loads small PNG files, written to the cache directory, through Fresco into two of the app's
 * image views. Each test then polls the main looper until the image arrives. Native graphics mode
 * gives real Bitmap encoding, decoding and pixel reads, and JvmFresco sets up the pipeline before
 * each test.
 */
package com.veltezo.app.common.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.veltezo.app.AppConfigLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrescoImageViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JvmFresco.initialize(activity.getApplicationContext());
        AppConfigLib.setScreenWidth(720);
    }

    @Test
    public void photoLoadsThroughFrescoAndReplacesThePlaceholder() throws Exception {
        String url = JvmFresco.pngFile(activity.getCacheDir(), "photo.png", 40, 30, Color.RED);
        final LoadablePhotoView view = new LoadablePhotoView(activity);
        activity.setContentView(view);

        view.loadImage(url, 0);
        // Immediately after loadImage the placeholder is still shown, because decoding runs off
        // the main thread.
        assertFalse(view.getDrawable() instanceof BitmapDrawable);
        JvmFresco.await(() -> view.getDrawable() instanceof BitmapDrawable);

        // The decoded bitmap keeps the file's 40 px width, and (20, 15) is the centre pixel of the
        // 40 by 30 solid red image.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(20, 15));
    }

    @Test
    public void imageViewLoadsItsUrlThroughFresco() throws Exception {
        String url = JvmFresco.pngFile(activity.getCacheDir(), "logo.png", 24, 12, Color.BLUE);
        VeltezoImageView view = new VeltezoImageView(activity);
        activity.setContentView(view);
        view.setCommonPlaceHolder();
        // A one-element array lets the anonymous listener hand its result back to the test method.
        final ImageInfo[] shown = new ImageInfo[1];

        view.setImageURLWithListener(url, new BaseControllerListener<Object>() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                shown[0] = (ImageInfo) imageInfo;
            }
        });
        JvmFresco.await(() -> shown[0] != null);

        // The ImageInfo from the final-image callback carries the decoded 24 by 12 size.
        assertEquals(24, shown[0].getWidth());
        assertEquals(12, shown[0].getHeight());
    }
}
