/*
 * Stand-in for Meituan Robust's ChangeQuickRedirect (Robust is not served by any registry).
 * A loaded hot-fix patch sets a class's static changeQuickRedirect field to one of these;
 * PatchProxy hands each instrumented call to it.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    /** Whether the patch replaces the method named by {@code methodId} ("methodNumber:isStatic"). */
    boolean isSupport(String methodId, Object[] params);

    /** Runs the patched body; {@code params} ends with the receiver for instance methods. */
    Object accessDispatch(String methodId, Object[] params);
}
