/*
 * Wraps the host's ITaExtraInfoContext in a dynamic proxy, so every call goes through invoke.
 * invoke forwards each call to the delegate set by init and turns null or empty String results
 * into "". init must run before the first get(): the holder class builds the proxy once, on first
 * access, from sIExtra's class, and a null sIExtra makes that class initialization fail. Later
 * init calls swap the delegate that invoke forwards to, but not the proxy itself.
 */
package com.veltezo.tatracker.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tatracker.utils.Utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class TaExtraInfoContext implements InvocationHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ITaExtraInfoContext sIExtra;

    private static class TaExtraInfoContextHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ITaExtraInfoContext INSTANCE = TaExtraInfoContext.getProxy();

        private TaExtraInfoContextHolder() {
        }
    }

    private TaExtraInfoContext() {
    }

    /**
     * Also receives toString, equals and hashCode called on the proxy, which are forwarded to the
     * delegate too. An exception thrown by the delegate reaches the caller wrapped by
     * Method.invoke, not as originally thrown.
     */
    public Object invoke(Object object, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, method, args}, this, changeQuickRedirect, false, 1754, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (sIExtra == null) {
            throw new NullPointerException("you must call init(ITaExtraInfoContext extraInfoContext)");
        } else {
            Object obj = method.invoke(sIExtra, args);
            // String results are never null: null or empty becomes ""
            if (method.getReturnType().isAssignableFrom(String.class) && Utils.isNullOrEmpty((String) obj)) {
                obj = "";
            }
            return obj;
        }
    }

    private static ITaExtraInfoContext getProxy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1755, new Class[0], ITaExtraInfoContext.class);
        if (result.isSupported) {
            return (ITaExtraInfoContext) result.result;
        }
        // The proxy implements only the interfaces that the delegate's class declares itself, so
        // the cast holds only when that class lists ITaExtraInfoContext directly.
        return (ITaExtraInfoContext) Proxy.newProxyInstance(sIExtra.getClass().getClassLoader(), sIExtra.getClass().getInterfaces(), new TaExtraInfoContext());
    }

    public static void init(ITaExtraInfoContext extraInfoContext) {
        sIExtra = extraInfoContext;
    }

    public static ITaExtraInfoContext get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1756, new Class[0], ITaExtraInfoContext.class);
        if (result.isSupported) {
            return (ITaExtraInfoContext) result.result;
        }
        return TaExtraInfoContextHolder.INSTANCE;
    }
}
