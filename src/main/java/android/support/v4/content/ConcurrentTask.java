package android.support.v4.content;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread pool the app's asynchronous requests run on (BaseEnqueueCallback). The support
 * library of this version has no such class, so the app names it here.
 */
public final class ConcurrentTask {

    private static final int POOL_SIZE = 5;

    /**
     * Core and maximum size are both 5, and the queue is unbounded, so a sixth task waits in the
     * queue instead of starting a thread. Idle threads, core ones included, end after 1 s.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 1,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ConcurrentTask #" + count.getAndIncrement());
        }
    });

    static {
        ((ThreadPoolExecutor) THREAD_POOL_EXECUTOR).allowCoreThreadTimeOut(true);
    }

    private ConcurrentTask() {
    }
}
