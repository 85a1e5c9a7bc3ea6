/*
 * Stand-in for Meituan Robust's PatchProxy (Robust is not served by any registry).
 * Every instrumented method asks it first; with no patch loaded (redirect == null) nothing is
 * supported and the original body runs, with one the call is handed to the redirect.
 */
package com.meituan.robust;

public class PatchProxy {

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(methodId(methodNumber, isStatic), arguments(params, current, isStatic));
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            return null;
        }
        return redirect.accessDispatch(methodId(methodNumber, isStatic), arguments(params, current, isStatic));
    }

    public static void accessDispatchVoid(Object[] params, Object current, ChangeQuickRedirect redirect,
                                          boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        accessDispatch(params, current, redirect, isStatic, methodNumber, paramTypes, returnType);
    }

    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(params, current, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(params, current, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return result;
    }

    /**
     * Builds the id from the method number and the static flag alone, so a redirect in this stub
     * sees ids like "3:false"; Robust's own PatchProxy also puts the class name and the method
     * name in the id, joined by ':' in the order class, method, static flag, number.
     */
    private static String methodId(int methodNumber, boolean isStatic) {
        return methodNumber + ":" + isStatic;
    }

    private static Object[] arguments(Object[] params, Object current, boolean isStatic) {
        Object[] args = params == null ? new Object[0] : params;
        if (isStatic) {
            return args;
        }
        Object[] withReceiver = new Object[args.length + 1];
        System.arraycopy(args, 0, withReceiver, 0, args.length);
        withReceiver[args.length] = current;
        return withReceiver;
    }
}
