/*
 * A ResCallBack whose onSuccess and onError both do nothing, so any result or RestRequestException
 * passed to it is discarded.
 */
package com.veltezo.app.common.net.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.veltezo.app.common.net.model.RestRequestException;

public class TnResponseCallBack<D> extends ResCallBack<D> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onSuccess(D result, boolean isFinish) {

    }

    @Override
    public void onError(RestRequestException exception) {

    }
}
