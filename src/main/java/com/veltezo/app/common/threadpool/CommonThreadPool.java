/*
 * Runs submitted tasks on one process-wide fixed-size pool, built once in the static initialiser.
 * execute is the only way in, and tasks wait in an unbounded queue while every thread is busy.
 * Threads are daemons, so they do not keep the JVM alive.
 */
package com.veltezo.app.common.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared background pool for short app tasks (start-up initialisation and the like).
 */
public final class CommonThreadPool {

    /**
     * At least two threads, even on a single-core device; four cores give four threads.
     */
    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final ExecutorService EXECUTOR;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "common-pool-" + mCount.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        });
        // Core and maximum sizes are equal, so without this no idle thread would ever end; with
        // it, idle threads end after 30 seconds.
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    private CommonThreadPool() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
