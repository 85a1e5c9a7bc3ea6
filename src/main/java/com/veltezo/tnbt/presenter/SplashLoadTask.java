/*
 * A Runnable that SplashPresenter.startDelayed posts with a delay; when it runs, it loads splash
 * data only if the presenter still has both its view and its activity.
 */
package com.veltezo.tnbt.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 加载开屏任务，由 Handler 延迟执行。
 */
public class SplashLoadTask implements Runnable {
	final SplashPresenter owner;

	SplashLoadTask(SplashPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2364, new Class[0], void.class).isSupported) {
			return;
		}
		if (owner.isAttached()) {
			owner.loadSplashData();
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}
