/*
 * The pool-thread step between SplashCallback and SplashPresenter: it passes the response's splash
 * list, or null when the request failed, to the cacheAndPreloadSplashes method of the callback's
 * owner.
 */
package com.veltezo.tnbt.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.model.SplashInfo;

/**
 * Splash请求结果任务。在线程池中执行。
 */
public class SplashResultTask implements Runnable {
	final SplashCallback callback;
	final SplashInfo info;

	SplashResultTask(SplashCallback callback, SplashInfo info) {
		this.callback = callback;
		this.info = info;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2367, new Class[0], void.class).isSupported) {
			return;
		}
		// A null info and a null list end the same way: both cache files are deleted.
		if (info != null) {
			callback.owner.cacheAndPreloadSplashes(info.getResult());
		} else {
			callback.owner.cacheAndPreloadSplashes(null);
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}
