/*
 * Default SendFactory: it gives SendTaInfoHandler a fresh HttpRequest on every getSendMode call,
 * unless a patch supplies another sender.
 */
package com.veltezo.tatracker.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DefaultSendFactory extends SendFactory {
	public static ChangeQuickRedirect changeQuickRedirect;


	@Override
	public SendInterface getSendMode() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1794, new Class[0], SendInterface.class);
		if (proxyResult.isSupported) {
			return (SendInterface) proxyResult.result;
		} else {
			return new HttpRequest();

		}

	}
}
