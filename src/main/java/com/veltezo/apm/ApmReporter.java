/*
 * Polls a data source on a looper thread and hands each returned payload to a thread pool for
 * upload. Once a provider is set, start or startWithLooper posts a message to the front of the
 * queue. Each handled message drains the source and, unless it carries true, reschedules itself
 * after ReportConfig.reportInterval. stop posts a true message that runs one last drain and clears
 * pending polls. The handler is created only once, so a looper passed later is ignored.
 */
package com.veltezo.apm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上报数据池，定时从数据提供者获取数据并提交到线程池中上传
 */
public class ApmReporter {

    private Handler handler;
    private static final int WHAT_EXCEUTE = 99;
    private static final int DEFAULT_THREAD_POOL_SIZE = 3;
    private ExecutorService executor = null;
    private ReportDataSource dataProvider;

    private void initHandler(Looper looper) {

        if (handler != null) {
            return;
        }
        if (looper == null) {
            // The thread must be started before getLooper, which waits until its looper is ready.
            HandlerThread wt = new HandlerThread("appinfosend");
            wt.start();
            looper = wt.getLooper();
        }

        handler = new ReportHandler(looper);
    }

    /**
     * 该方法是开始上报数据的线程从传入的参数中的线程中轮询数据，如果传入空，会自己分配一个线程
     * @param looper 上报线程的looper 如果为空，也会生成一个线程用于上报
     */
    public final void startWithLooper(Looper looper) {
        // With no provider nothing is scheduled, so setDataProvider has to come before start.
        if (dataProvider == null) {
            return;
        }

        if (executor == null) {
            executor = Executors.newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE);
        }

        initHandler(looper);
        // Each start adds another self-rescheduling message, so calling start twice without stop
        // runs two polling chains side by side.
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(WHAT_EXCEUTE, false));
    }

    /**
     * 该方法是开始上报数据，会自己分配一个线程用于轮询数据
     */
    public final void start() {
        startWithLooper(null);
    }

    /**
     * 该方法是停止本上报实例
     */
    public final void stop() {
        if (handler != null) {
            handler.sendMessageAtFrontOfQueue(
                handler.obtainMessage(WHAT_EXCEUTE, true)); //标识只再执行一次,并且不会重新加入消息序列
        }

    }

    /**
     * 该方法可以设置外面传入的线程池
     * @param executor 要传入的线程池
     */
    public final void setExecutor(ExecutorService executor) {
        // start builds the default three-thread pool only when none is set, so calling this before
        // start replaces it.
        this.executor = executor;
    }

    /**
     * 设置数据提供源
     */
    public final void setDataProvider(ReportDataSource dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * 该方法是把要上传的数据从数据提供者那里获得，并且提交到线程池中去运行
     */
    private void uploadPending() {
        if (dataProvider == null) {
            return;
        }
        // Each byte array becomes its own task; a list of 5 payloads yields 5 uploads, run at most
        // pool-size at a time.
        List<byte[]> toUpload = dataProvider.gaveMeData();
        if (toUpload == null || toUpload.size() == 0) {
            return;
        }

        for (byte[] buffToUpload : toUpload) {
            executor.execute(new UploadTask(this, buffToUpload));
        }

    }

    private class ReportHandler extends Handler {
        ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case WHAT_EXCEUTE:

                    uploadPending();
                    if (msg.obj instanceof Boolean && (Boolean) msg.obj) {
                        // Removes every queued poll, including the delayed one, so the loop ends
                        // after this final drain.
                        removeMessages(WHAT_EXCEUTE);
                    } else {
                        // The interval is read on every cycle, so a change to
                        // ReportConfig.reportInterval applies from the next poll.
                        sendMessageDelayed(
                            handler.obtainMessage(WHAT_EXCEUTE, false),
                            ReportConfig.reportInterval);
                    }
                    break;
            }
        }

    };

}
