/*
 * Shows the approval page of the mobile site in the shared WebView fragment by appending /approval
 * to the site base URL.
 */
package com.veltezo.tnbt.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tnbt.api.ApiUrl;

public class ApprovalFragment extends BaseH5Fragment{

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
        // A Robust patch registered for method 1839 may return its own URL instead of this
        // default.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 1839, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult
                .result : ApiUrl.getMsiteBaseUrl() + "/approval";
    }
}
