/*
 * Result hooks: onSuccess with the typed data and whether it came from cache, or onError with a
 * RestRequestException.
 */
package com.veltezo.app.common.net.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.veltezo.app.common.net.model.RestRequestException;

public abstract class ResCallBack<D> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public abstract void onSuccess(D data,boolean isFromCache);
    public abstract void onError(RestRequestException exception);
}
