package com.veltezo.app.common.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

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
public class LoadablePhotoViewTest {

    @Test
    public void photoLoadsThroughFrescoAndReplacesThePlaceholder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JvmFresco.initialize(activity.getApplicationContext());
        String url = JvmFresco.pngFile(activity.getCacheDir(), "photo.png", 40, 30, Color.RED);
        final LoadablePhotoView view = new LoadablePhotoView(activity);
        activity.setContentView(view);

        view.loadImage(url, 0);
        assertFalse(view.getDrawable() instanceof BitmapDrawable);
        JvmFresco.await(() -> view.getDrawable() instanceof BitmapDrawable);

        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(20, 15));
    }
}
