/*
 * Carries the list of modules to update, each an RnUpdateResponse; the setter stores the given
 * list reference as is.
 */
package com.veltezo.app.model.hotfix;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class RnPatchResponse {
    // 重写方法的标志
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 需更新的基础包，具体包的信息见{@link RnUpdateResponse}
     */
    public List<RnUpdateResponse> modules;

    public List<RnUpdateResponse> getModules() {
        return modules;
    }

    public void setModules(List<RnUpdateResponse> modules) {
        this.modules = modules;
    }
}
