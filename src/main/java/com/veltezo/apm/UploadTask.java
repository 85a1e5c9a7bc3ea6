/*
 * Wraps one payload as a Runnable that posts it to ReportConfig.reportUrl with a new uploader,
 * ignoring the result code.
 */
package com.veltezo.apm;

/**
 * 上报数据提交到线程池的封装
 */
public class UploadTask implements Runnable {

    final byte[] data;

    final ApmReporter reporter;

    UploadTask(ApmReporter reporter, byte[] data) {
        this.reporter = reporter;
        this.data = data;
    }

    @Override
    public void run() {
        new ApmUploader().upload(ReportConfig.reportUrl, data);
    }

}
