/*
 * Describes one module's update query: its id, current package version and a test-environment
 * flag. The fields are public, so the getters and setters are just a second way to reach them and
 * add no checks.
 */
package com.veltezo.app.model.hotfix;

import com.meituan.robust.ChangeQuickRedirect;

public class RnUpdateRequest {
    // 重写方法的标志
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前的版本号
     */
    public String packageVersion;

    /**
     * 当前基础包的索引
     */
    public int moduleId;

    /**
     * 是否是测试环境
     */
    public boolean test;

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

}
