/*
 * Runnable that tries to open a UrlRequest's URL through UriOpener and reports the outcome to a
 * React Native callback. An opened URI gets an empty response, and one that could not be opened
 * gets error code 404.
 */
package com.veltezo.tnbt.rn;

import android.content.ContextWrapper;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.UriOpener;
import com.veltezo.tnbt.rn.model.UrlRequest;

public class RNUrlCheckTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RNUtilModule module;
    final UrlRequest request;
    final Callback callback;

    RNUrlCheckTask(RNUtilModule module, UrlRequest request, Callback callback) {
        this.module = module;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2424, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2424, new Class[0],
                    Void.TYPE);
        } else {
            // Uses the current activity as the context when there is one, and falls back to the
            // React context itself when there is no current activity.
            ContextWrapper contextWrapper = module.reactContext().getCurrentActivity();
            if (null == contextWrapper) {
                contextWrapper = module.reactContext();
            }

            if (UriOpener.openUri(contextWrapper, Uri.parse(request.url))) {
                RNFileUtils.respondEmpty(callback);
            } else {
                RNFileUtils.respondError(callback, 404);
            }
        }
    }
}
