/*
 * Tests the callbacks ImageLoader makes, using native graphics and JvmFresco initialised before
 * each test, with PNG files written to the cache directory. Recorder notes each callback in order,
 * so a test checks both which callbacks came and in what sequence. Tests wait until a set number
 * of events arrive and then compare the whole list.
 */
package com.veltezo.app.common.imageloader;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.veltezo.app.common.view.JvmFresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private Application app;

    /** Records what the loader told it, in order. */
    static class Recorder implements ImageLoader.ImageCallBack {
        final List<String> events = new ArrayList<>();
        final int position;
        Bitmap bitmap;

        Recorder(int position) {
            this.position = position;
        }

        public void onImageLoaded(Bitmap b, String url) {
            bitmap = b;
            // Keeps only the text after the last '/', so ".../logo.png" is recorded as "loaded
            // logo.png".
            events.add("loaded " + url.substring(url.lastIndexOf('/') + 1));
        }

        public void onImageStartLoad() {
            events.add("start");
        }

        public void onImageLoadFailed() {
            events.add("failed");
        }

        /**
         * The loader compares this with the position passed to loadImages.
         */
        public int getPosition() {
            return position;
        }

        public void loadDefault() {
            events.add("default");
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        JvmFresco.initialize(app);
    }

    @Test
    public void loadedImageReachesACallbackNothingElseHolds() throws Exception {
        String url = JvmFresco.pngFile(app.getCacheDir(), "logo.png", 16, 16, Color.BLUE);
        final Recorder recorder = new Recorder(0);
        ImageLoader.getInstance(app).loadImages(url, recorder, 0);
        // Waits for two events: the start, then the loaded or failed result.
        JvmFresco.await(() -> recorder.events.size() == 2);
        assertEquals("[start, loaded logo.png]", recorder.events.toString());
        // (8, 8) is the center of the 16×16 blue image.
        assertEquals(Color.BLUE, recorder.bitmap.getPixel(8, 8));
    }

    @Test
    public void emptyUrlMissingFileAndMovedPosition() throws Exception {
        Recorder empty = new Recorder(0);
        // An empty URL gives the default at once, with no start event, so it is checked without
        // waiting.
        ImageLoader.getInstance(app).loadImages("", empty, 0);
        assertEquals("[default]", empty.events.toString());

        final Recorder missing = new Recorder(0);
        // A missing file still starts the load, then fails.
        ImageLoader.getInstance(app).loadImages("file://" + app.getCacheDir() + "/none.png", missing, 0);
        JvmFresco.await(() -> missing.events.size() == 2);
        assertEquals("[start, failed]", missing.events.toString());

        // A callback now standing at another position (a recycled row) keeps its own image.
        String url = JvmFresco.pngFile(app.getCacheDir(), "row.png", 8, 8, Color.GREEN);
        Recorder moved = new Recorder(3);
        // Requested for position 1 while the callback stands at position 3.
        ImageLoader.getInstance(app).loadImages(url, moved, 1);
        final Recorder same = new Recorder(1);
        ImageLoader.getInstance(app).loadImages(url, same, 1);
        // Waiting on the second callback also gives the shared load time to finish; the moved
        // callback still has only its start event, so no image was handed to it.
        JvmFresco.await(() -> same.events.size() == 2);
        assertEquals("[start]", moved.events.toString());
    }
}
