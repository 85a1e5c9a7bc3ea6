/*
 * Runtime exception whose getDetailedMessage joins the message and the stack trace text into one
 * string.
 */
package com.veltezo.tnbt.rn.error;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tnbt.navigation.ApkInstallUtils;

public class DetailedException extends RuntimeException { 
    public static ChangeQuickRedirect changeQuickRedirect;

    public DetailedException(String msg) {
        super(msg);
    }


    public String getDetailedMessage() { 
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2469, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The message must be non-null, since StringBuilder's String constructor throws
        // NullPointerException on null.
        StringBuilder sb = new StringBuilder(getMessage());
        sb.append("\n");
        sb.append(ApkInstallUtils.getStackTraceText(this));
        return sb.toString();
    }
}
