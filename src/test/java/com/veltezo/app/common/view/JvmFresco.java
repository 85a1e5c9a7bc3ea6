/*
 * Runs Fresco's image pipeline in a JVM test. initialize points the app's native library folder at
 * the cache directory, then gives Fresco a PoolFactory whose byte-buffer factory is HeapFactory.
 * HeapFactory hands out HeapOutput streams and HeapBuffer buffers, both backed by ordinary byte
 * arrays, so encoded images stay on the Java heap. pngFile and await are test helpers: one writes
 * a source image, the other waits for the asynchronous result.
 */
package com.veltezo.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.common.memory.PooledByteBufferOutputStream;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: Fresco on the JVM. Fresco 1.10 keeps encoded images in native memory
 * (libimagepipeline.so, an Android library); here they are kept on the Java heap instead, the
 * rest of the pipeline (fetch, caches, decode) is Fresco's own.
 */
public final class JvmFresco {

    private JvmFresco() {
    }

    public static void initialize(Context context) {
        // SoLoader (started by Fresco) wants a native library folder; the test app has none.
        context.getApplicationInfo().nativeLibraryDir = context.getCacheDir().getAbsolutePath();
        // Only the byte-buffer factory is replaced; every other pool comes from the default
        // PoolConfig.
        PoolFactory pools = new PoolFactory(PoolConfig.newBuilder().build()) {
            @Override
            public PooledByteBufferFactory getPooledByteBufferFactory() {
                return new HeapFactory();
            }
        };
        // This must run after nativeLibraryDir is set, since Fresco starts SoLoader during
        // initialisation.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setPoolFactory(pools)
                .setDownsampleEnabled(true).build());
    }

    /** Writes a solid PNG and returns its file:// URL. */
    public static String pngFile(File dir, String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills every pixel with the one colour, so any pixel read back should equal it.
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    /** Runs the main looper until the condition holds (the pipeline works on its own threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // A 10 s deadline; unlike a silent timeout, failing here makes the test stop with
                // an assertion error.
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives Fresco's worker threads time to post results that the next idle()
            // will run.
            Thread.sleep(20);
        }
    }

    static final class HeapBuffer implements PooledByteBuffer {
        /**
         * Set to null by close, which is the state isClosed reports.
         */
        private byte[] mBytes;

        HeapBuffer(byte[] bytes) {
            mBytes = bytes;
        }

        @Override
        public int size() {
            return mBytes.length;
        }

        @Override
        public byte read(int offset) {
            return mBytes[offset];
        }

        @Override
        public int read(int offset, byte[] buffer, int bufferOffset, int length) {
            // Copies no more than what remains after offset: for a 10-byte buffer, offset 8 and
            // length 5 give a count of 2.
            int count = Math.min(length, mBytes.length - offset);
            System.arraycopy(mBytes, offset, buffer, bufferOffset, count);
            return count;
        }

        @Override
        public long getNativePtr() {
            // A heap-backed buffer has no native address to give.
            throw new UnsupportedOperationException();
        }

        @Override
        public void close() {
            mBytes = null;
        }

        @Override
        public boolean isClosed() {
            return mBytes == null;
        }
    }

    /**
     * Collects written bytes in a growing in-memory stream.
     */
    static final class HeapOutput extends PooledByteBufferOutputStream {
        private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

        @Override
        public PooledByteBuffer toByteBuffer() {
            // toByteArray returns a copy, so later writes do not change a buffer already handed
            // out.
            return new HeapBuffer(mOut.toByteArray());
        }

        @Override
        public int size() {
            return mOut.size();
        }

        @Override
        public void write(int b) {
            mOut.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            mOut.write(b, off, len);
        }
    }

    static final class HeapFactory implements PooledByteBufferFactory {
        @Override
        public PooledByteBuffer newByteBuffer(int size) {
            // A new Java byte array is zero-filled, so this buffer holds size zero bytes.
            return new HeapBuffer(new byte[size]);
        }

        @Override
        public PooledByteBuffer newByteBuffer(InputStream in) throws IOException {
            HeapOutput out = new HeapOutput();
            // Reads in 8 KiB chunks until end of stream; the input stream is not closed here.
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                out.write(chunk, 0, n);
            }
            return out.toByteBuffer();
        }

        @Override
        public PooledByteBuffer newByteBuffer(byte[] bytes) {
            // Cloning keeps later changes to the caller's array out of the buffer.
            return new HeapBuffer(bytes.clone());
        }

        @Override
        public PooledByteBuffer newByteBuffer(InputStream in, int initialCapacity) throws IOException {
            // The capacity hint is ignored because ByteArrayOutputStream grows as needed.
            return newByteBuffer(in);
        }

        @Override
        public PooledByteBufferOutputStream newOutputStream() {
            return new HeapOutput();
        }

        @Override
        public PooledByteBufferOutputStream newOutputStream(int initialCapacity) {
            // The capacity hint is likewise ignored here.
            return new HeapOutput();
        }
    }
}
