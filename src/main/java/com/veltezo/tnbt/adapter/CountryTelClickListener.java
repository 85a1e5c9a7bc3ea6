/*
 * Handles a tap on a country row in two ways. It posts on the default EventBus a
 * NotificationRequest named nativeCountryCodeNotification, which carries the chosen country as
 * JSON. When the adapter's context is an Activity, it also returns the country as the
 * country_tel_info extra with RESULT_OK and finishes that Activity.
 */
package com.veltezo.tnbt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.tnbt.rn.model.NotificationRequest;

import de.greenrobot.event.EventBus;

/**
 * country code item click listener
 */
public class CountryTelClickListener implements View.OnClickListener {
    /**
     * Robust hot-patch hook; when a patch supports onClick, the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final CountryTelAdapter adapter;
    /**
     * Row index captured at bind time; the country is looked up again through getCountryAt when
     * the tap happens.
     */
    final int position;

    CountryTelClickListener(CountryTelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2258, new Class[]{View.class}, void.class).isSupported){
            return;
        }
        NotificationRequest request = new NotificationRequest();
        request.notifName = "nativeCountryCodeNotification";
        request.params = JsonUtil.toJson(this.adapter.getCountryAt(this.position));

        EventBus.getDefault().post(request);

        Intent data = new Intent();
        data.putExtra("country_tel_info", this.adapter.getCountryAt(this.position));
        if (this.adapter.context instanceof Activity) {
            ((Activity) this.adapter.context).setResult(Activity.RESULT_OK, data);
            ((Activity) this.adapter.context).finish();
        }
    }
}
