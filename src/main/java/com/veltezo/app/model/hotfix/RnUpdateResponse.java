/*
 * Answers the update query for one module: whether it may update, plus details for a full package
 * in all and a delta package in patch. Every field is public, and each accessor pair reads or
 * writes it with no checks; getCanUpdate uses the get prefix even though it returns a boolean.
 */
package com.veltezo.app.model.hotfix;

import com.meituan.robust.ChangeQuickRedirect;

public class RnUpdateResponse {
    // 重写方法的标志
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 原生模块的索引
     */
    public static final int MODULE_NATIVE = 28;

    /**
     * 基础包的索引
     */
    public int moduleId;

    /**
     * 当前索引是否可以进行升级
     */
    public boolean canUpdate;

    /**
     * 全量更新包的信息
     */
    public RnUpdateDetail all;

    /**
     * 增量更新包的信息
     */
    public RnUpdateDetail patch;

    public boolean getCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public RnUpdateDetail getAll() {
        return all;
    }

    public void setAll(RnUpdateDetail all) {
        this.all = all;
    }

    public RnUpdateDetail getPatch() {
        return patch;
    }

    public void setPatch(RnUpdateDetail patch) {
        this.patch = patch;
    }
}
