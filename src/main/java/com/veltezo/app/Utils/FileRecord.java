package com.veltezo.app.Utils;

/**
 * One record read back by FileUtil.loadFromDisk: the time it was written and its JSON.
 */
public class FileRecord {

    private String timestamp;

    private String jsonString;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    /** The record's JSON. */
    public String getContent() {
        // Null until setJsonString has been called.
        return jsonString;
    }
}
