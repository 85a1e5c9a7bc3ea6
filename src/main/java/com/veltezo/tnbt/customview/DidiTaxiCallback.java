/*
 * Turns the result of the loader started by HomePageLabelView's tag-32 click into feedback for the
 * user. A non-blank URL in the result opens as a web page; otherwise a non-blank error message
 * from the result is shown as a toast. A failed request shows the exception's message as a toast.
 */
package com.veltezo.tnbt.customview;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.Utils.UriOpener;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.loader.DidiTaxiInfoLoader;
import com.veltezo.tnbt.model.DidiInfoDetail;

public class DidiTaxiCallback implements DidiTaxiInfoLoader.DidiInfoListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HomePageLabelView labelView;
    /**
     * HomePageLabelView passes its own context here; the same context is cast to FragmentActivity
     * there, and it is used here to open the page and show toasts.
     */
    final Context ctx;

    DidiTaxiCallback(HomePageLabelView labelView, Context ctx) {
        this.labelView = labelView;
        this.ctx = ctx;
    }

    @Override
    public void onSuccess(DidiInfoDetail didiInfoInfo) {
        if (PatchProxy.isSupport(new Object[]{didiInfoInfo}, this, changeQuickRedirect, false, 2317,
                new Class[]{DidiInfoDetail.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{didiInfoInfo}, this, changeQuickRedirect, false, 2317,
                    new Class[]{DidiInfoDetail.class}, void.class);
            return;
        }

        // The URL wins. When both the URL and the message are set, only the page opens; when both
        // are blank, nothing happens.
        if (StringCheckUtil.isNoneBlank(didiInfoInfo.getUrl())) {
            UriOpener.openWebUrl(ctx, didiInfoInfo.getUrl());
        } else if (StringCheckUtil.isNoneBlank(didiInfoInfo.getErrorMsg())) {
            ToastUtils.showToast(ctx, didiInfoInfo.getErrorMsg());
        }
    }

    @Override
    public void onFailure(RestRequestException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, 2318,
                new Class[]{RestRequestException.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, 2318,
                    new Class[]{RestRequestException.class}, void.class);
            return;
        }

        // Unlike onSuccess, this makes no blank check before showing the message.
        ToastUtils.showToast(ctx, exception.getErrorMsg());
    }
}
