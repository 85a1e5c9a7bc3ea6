/*
 * A Runnable that writes a downloaded splash bitmap to storage in the background;
 * SplashImageCallback creates it and submits it to the thread pool when the image loader delivers
 * a bitmap.
 */
package com.veltezo.tnbt.presenter;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.BitmapUtils;
import com.veltezo.app.Utils.NetUtils;

/**
 * 保存开屏图片任务，后台线程执行。
 */
public class SplashImageSaveTask implements Runnable {
	final SplashPresenter.SplashImageCallback callback;
	final Bitmap bitmap;
	final String imageUrl;

	SplashImageSaveTask(SplashPresenter.SplashImageCallback callback,
			Bitmap bitmap, String imageUrl) {
		this.callback = callback;
		this.bitmap = bitmap;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2369, new Class[0], void.class).isSupported) {
			return;
		}
		// The file name is the MD5 of the URL, so the same URL always yields the same name under
		// "splash".
		BitmapUtils.saveBitmap(bitmap, "splash",
				NetUtils.md5(imageUrl));
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}
