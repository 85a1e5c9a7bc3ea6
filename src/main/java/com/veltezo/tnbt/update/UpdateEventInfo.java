package com.veltezo.tnbt.update;

/**
 * Header of update message for statistics purpose
 */
public class UpdateEventInfo {
    // Indicate whether uses download service
    boolean usesDownloadManager;

    // Indicate whether download complete
    boolean downloadCompleted = false;
}
