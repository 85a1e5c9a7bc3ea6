/*
 * Stand-in for Meituan Robust's Patch (Robust is not served by any registry): one patch file as a
 * PatchManipulate lists it. The paths are kept without their ".jar" ending (the manipulates strip
 * it); the getters give the files themselves.
 */
package com.meituan.robust;

public class Patch {
    private static final String JAR = ".jar";

    private String name;
    private String localPath;
    private String tempPath;
    private String patchesInfoImplClassFullName;
    private boolean appliedSuccess;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The patch file as fetched. */
    public String getLocalPath() {
        return localPath + JAR;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The copy of the patch file that is loaded. */
    public String getTempPath() {
        return tempPath + JAR;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }

    /** Set by PatchExecutor once the patch has been through every step. */
    public boolean isAppliedSuccess() {
        return appliedSuccess;
    }

    public void setAppliedSuccess(boolean appliedSuccess) {
        this.appliedSuccess = appliedSuccess;
    }

    @Override
    public String toString() {
        return "Patch{name=" + name + ", localPath=" + getLocalPath() + "}";
    }
}
