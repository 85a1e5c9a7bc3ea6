/*
 * Supplies the bitmap memory cache limits that the image pipeline reads through get. The byte
 * budget comes from computeMaxCacheSize, based on the app's memory class, while the entry and
 * eviction limits depend on the Android version.
 */
package com.veltezo.app.image;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ActivityManager mActivityManager;

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        mActivityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // A new params object is built on every call.
        return createMemoryCacheParams();
    }

    public MemoryCacheParams createMemoryCacheParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], MemoryCacheParams.class);
        if (result.isSupported) {
            return (MemoryCacheParams) result.result;
        } else {
            final int maxCacheSize = computeMaxCacheSize();

            final int maxCacheEntries = 256;
            final int maxEvictionQueueSize = Integer.MAX_VALUE;
            final int maxEvictionQueueEntries = Integer.MAX_VALUE;
            final int maxCacheEntrySize = Integer.MAX_VALUE;
            // From Lollipop on, the cache holds at most 56 entries with small fixed eviction-queue
            // and entry-size limits; older versions allow 256 entries and leave the other limits
            // at Integer.MAX_VALUE.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                new MemoryCacheParams(
                        maxCacheSize,
                        56,
                        10,
                        10,
                        1
                ) : new MemoryCacheParams(maxCacheSize,
                maxCacheEntries,
                maxEvictionQueueSize,
                maxEvictionQueueEntries,
                maxCacheEntrySize);
        }
    }

    private int computeMaxCacheSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // getMemoryClass gives the per-app heap in megabytes, converted here to bytes.
            final int maxMemory = Math.min(mActivityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);

            // Small heaps get fixed budgets; for example a 48 MB class gives 6 MB, while 256 MB
            // gives 268435456 / 5 = 53687091 bytes, about a fifth of the heap.
            if (maxMemory < 32 * ByteConstants.MB) {
                return 4 * ByteConstants.MB;
            } else if (maxMemory < 64 * ByteConstants.MB) {
                return 6 * ByteConstants.MB;
            } else {
                return maxMemory / 5;
            }
        }
    }
}
