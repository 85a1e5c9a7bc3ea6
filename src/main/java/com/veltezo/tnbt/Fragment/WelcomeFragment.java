/*
 * Supplies the page this BaseH5Fragment loads: the msite base URL from ApiUrl followed by
 * "/welcome", unless PatchProxy supplies the string.
 */
package com.veltezo.tnbt.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tnbt.api.ApiUrl;

public class WelcomeFragment extends BaseH5Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1913, new Class[0], String.class);
        // The result is built fresh on each call, so a changed base URL applies the next time it
        // is requested.
        return proxy.isSupported ? (String) proxy.result : ApiUrl.getMsiteBaseUrl() + "/welcome";
    }
}
