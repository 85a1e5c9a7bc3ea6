/*
 * Stand-in for Meituan Robust's PatchExecutor (Robust is not served by any registry). Robust's
 * patch loading is an engine of its own, fed by a build-time tool that makes both the patched app
 * and the patch. This plain stand-in runs the manipulate's steps for each patch (fetch the list,
 * ensure, verify) and reports every step through the callback; loading the patch's classes into
 * the runtime is ART's part, so each patch ends reported as not applied.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public class PatchExecutor extends Thread {
    private static final String WHERE = "PatchExecutor";

    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        List<Patch> patches;
        try {
            patches = patchManipulate.fetchPatchList(context);
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, WHERE + ".fetchPatchList");
            patches = null;
        }
        robustCallBack.onPatchListFetched(patches != null, false, patches);
        if (patches == null) {
            return;
        }
        // Unlike Robust, which skips a patch already marked applied, this stub tries every patch
        // in the list again.
        for (Patch patch : patches) {
            boolean applied = applyPatch(patch);
            patch.setAppliedSuccess(applied);
            robustCallBack.onPatchApplied(applied, patch);
        }
    }

    private boolean applyPatch(Patch patch) {
        try {
            boolean exists = patchManipulate.ensurePatchExist(patch);
            robustCallBack.onPatchFetched(exists, false, patch);
            if (!exists) {
                return false;
            }
            if (!patchManipulate.verifyPatch(context, patch)) {
                robustCallBack.logNotify("patch " + patch.getName() + " failed verification", WHERE + ".verifyPatch");
                return false;
            }
            robustCallBack.logNotify("patch " + patch.getTempPath() + " verified; loading "
                    + patch.getPatchesInfoImplClassFullName() + " is left to the runtime, not applied", WHERE + ".patch");
            return false;
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, WHERE + ".applyPatch");
            return false;
        }
    }
}
