/*
 * Holds one permission request's state: the full permission list, the queue still to ask, and its
 * current explanation dialog.
 */
package com.veltezo.app.Utils;

import com.veltezo.app.common.dialog.PermissionExplainDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求实体。<p>
 */
public class PermissionRequest {
    /**尚未授予、待逐个请求的权限*/
    public List<String> deniedPermissions = new ArrayList<String>();
    public String[] permissions;
    PermissionExplainDialog explainDialog;
}
