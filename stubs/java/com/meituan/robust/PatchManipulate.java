/*
 * Stand-in for Meituan Robust's PatchManipulate (Robust is not served by any registry): the app's
 * side of patching, which PatchExecutor asks for the patches, then for each one whether it is
 * there and whether it may be loaded.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {

    /** The patches to apply; null when there are none. */
    protected abstract List<Patch> fetchPatchList(Context context);

    /** Checks the patch and readies the copy at its temp path; false keeps it from being loaded. */
    protected abstract boolean verifyPatch(Context context, Patch patch);

    /** Makes sure the patch file is at its local path. */
    protected abstract boolean ensurePatchExist(Patch patch);
}
