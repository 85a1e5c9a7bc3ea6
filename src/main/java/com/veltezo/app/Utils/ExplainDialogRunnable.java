/*
 * Shows the request's explanation dialog when run, skipping it if the dialog reference was cleared
 * before the delayed run.
 */
package com.veltezo.app.Utils;

/**
 * Runnable用于延迟显示权限说明Dialog。<p/>
 */
public final class ExplainDialogRunnable implements Runnable {
    final PermissionRequest request;

    ExplainDialogRunnable(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if(request.explainDialog != null) {
            request.explainDialog.show();
        }
    }
}
