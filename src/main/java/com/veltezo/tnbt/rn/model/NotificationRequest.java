/*
 * Builds a notification event and posts it on the default EventBus, so subscribers registered for
 * this type receive the instance itself.
 */
package com.veltezo.tnbt.rn.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

/**
 * 获取消息推送Notification，通知rn接收
 */
public class NotificationRequest {
    public String notifName;  //消息名称
    public String params;  //消息内容

    public void sendNotificationRequest(String notifName, String params){
        if (PatchProxy.isSupport(new Object[]{notifName, params}, this, changeQuickRedirect, false, 2538, new Class[]{String.class, String.class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{notifName, params}, this, changeQuickRedirect, false, 2538, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        this.notifName = notifName;
        // The posted params is never null or empty: both null and "" become "{}".
        if(!TextUtils.isEmpty(params)){
            this.params = params;
        }else{
            this.params = "{}";
        }
        // The instance is the event, so both fields are set before posting.
        EventBus.getDefault().post(this);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
