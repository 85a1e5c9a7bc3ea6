/*
 * Finds the distribution channel name. The configured partner value is used unless it is "0", in
 * which case the channel is read from the installed package through ChannelReader.
 */
package com.veltezo.tnbt.navigation;

import android.content.Context;

import com.apk.channel.reader.ChannelReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;

public class ChannelUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static String getChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 2576, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String channel = AppConfigLib.getAppPartner();
        // "0" is the only value that triggers the fallback. A null partner value is returned as
        // is.
        if ("0".equals(channel)) {
            channel = ChannelReader.readChannel(context);
        }
        return channel;
    }

}
