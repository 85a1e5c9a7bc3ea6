/*
 * Receives the splash data response and hands it to a pool thread. Success and error both go
 * through handleSplashInfo, which queues a SplashResultTask on
 * ConcurrentTask.THREAD_POOL_EXECUTOR. That task calls back into the owning SplashPresenter to
 * cache the data and preload images. An error is reduced to a null SplashInfo, which ends in both
 * splash cache files being deleted.
 */
package com.veltezo.tnbt.presenter;

import android.support.v4.content.ConcurrentTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.net.client.ResCallBack;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.model.SplashInfo;

/**
 * 开屏数据请求回调。
 */
public class SplashCallback extends ResCallBack<SplashInfo> {
	final SplashPresenter owner;

	SplashCallback(SplashPresenter owner) {
		this.owner = owner;
	}

	public void handleSplashInfo(SplashInfo splashInfo, boolean isCacheData) {
		if (PatchProxy.proxy(new Object[] { splashInfo, new Byte(isCacheData ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2365,
				new Class[] { SplashInfo.class, boolean.class }, void.class).isSupported) {
			return;
		}
		// Disk writes and image lookups then run off the thread that delivered the response.
		ConcurrentTask.THREAD_POOL_EXECUTOR.execute(new SplashResultTask(this, splashInfo));
	}

	@Override
	public void onSuccess(SplashInfo result, boolean isCacheData) {
		handleSplashInfo(result, isCacheData);
	}

	@Override
	public void onError(RestRequestException exception) {
		if (PatchProxy.proxy(new Object[] { exception }, this, changeQuickRedirect, false, 2366,
				new Class[] { RestRequestException.class }, void.class).isSupported) {
			return;
		}
		handleSplashInfo(null, false);
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}
