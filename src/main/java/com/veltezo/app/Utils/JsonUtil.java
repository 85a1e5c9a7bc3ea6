/*
 * Converts between objects and JSON text through one Gson instance created when the class loads.
 * Each method first asks PatchProxy, using the shared redirect field, whether to return the
 * proxy's result instead of calling Gson. Parse errors are not caught, so they reach the caller as
 * Gson's runtime exceptions.
 */
package com.veltezo.app.Utils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

public class JsonUtil {
    public static ChangeQuickRedirect redirect;
    /**
     * A single instance serves all calls; Gson instances are thread-safe, so sharing it needs no
     * locking.
     */
    private static final Gson gson;

    static {
        gson = new Gson();
    }

    public static <T> T fromJson(String str, Class<T> clazz) throws RuntimeException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str, clazz}, null, redirect, true, 218, new Class[]{String.class, Class.class}, Object.class);
        return patchProxyResult.isSupported ? (T) patchProxyResult.result : gson.fromJson(str, clazz);
    }

    /**
     * Takes a Type rather than a Class so that generic targets such as a List of a bean type,
     * usually obtained through a TypeToken, keep their element type.
     */
    public static <T> T fromJson(String str, Type type) throws RuntimeException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str, type}, null, redirect, true, 219, new Class[]{String.class, Type.class}, Object.class);
        return patchProxyResult.isSupported ? (T) patchProxyResult.result : gson.fromJson(str, type);
    }

    public static <T> T convert(Object src, Type type) throws RuntimeException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{src, type}, null, redirect, true, 220, new Class[]{Object.class, Type.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        // Creates a new object by round-tripping through JSON: src is serialized, then parsed as
        // the requested type. This can copy one object, or reshape it, for example from a map into
        // a bean with matching field names.
        String deepCopy = gson.toJson(src);
        return gson.fromJson(deepCopy, type);
    }

    public static String toJson(Object object) throws RuntimeException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object}, null, redirect, true, 221, new Class[]{Object.class}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : gson.toJson(object);
    }
}
