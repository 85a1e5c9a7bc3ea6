package com.veltezo.tnbt.rn.model;

/**
 * One installed React Native module: its version (from its rn.version), its folder under
 * rootDir/bundles (its zip sits beside it as absolutePath + ".zip") and its name.
 */
public class RnModuleConfig {
    /**
     * A plain holder with no checks; every field is null until it is set.
     */
    private String rnVersion;
    /**
     * The folder path without ".zip". The archive is this path plus ".zip", e.g.
     * rootDir/bundles/home and rootDir/bundles/home.zip.
     */
    private String absolutePath;
    private String fileName;

    public String getRnVersion() {
        return rnVersion;
    }

    public void setRnVersion(String rnVersion) {
        this.rnVersion = rnVersion;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
