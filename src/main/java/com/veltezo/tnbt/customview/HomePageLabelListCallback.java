/*
 * Hands the label list loader's result back to its HomePageLabelView. On success it lays the view
 * out vertically and passes the label info to HomePageLabelView.showLabels, which adds one row per
 * product. A failed request is ignored, so the view stays empty.
 */
package com.veltezo.tnbt.customview;

import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.loader.HomePageLabelListLoader;
import com.veltezo.tnbt.model.HomePageLabelInfo;

public class HomePageLabelListCallback implements HomePageLabelListLoader.HomePageLabelListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HomePageLabelView labelView;

    HomePageLabelListCallback(HomePageLabelView labelView) {
        this.labelView = labelView;
    }

    @Override
    public void onSuccess(HomePageLabelInfo labelInfo) {
        if (PatchProxy.isSupport(new Object[]{labelInfo}, this, changeQuickRedirect, false, 2316,
                new Class[]{HomePageLabelInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{labelInfo}, this, changeQuickRedirect, false, 2316,
                    new Class[]{HomePageLabelInfo.class}, void.class);
            return;
        }

        // Vertical orientation is set before the rows are added, so each row stacks below the one
        // before it.
        labelView.setOrientation(LinearLayout.VERTICAL);
        HomePageLabelView.showLabels(labelView, labelInfo);
    }

    @Override
    public void onFailure(RestRequestException exception) {

    }
}
