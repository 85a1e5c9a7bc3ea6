/*
 * Builds the Fresco image pipeline settings: 16-bit bitmaps, downsampling on, and a memory cache
 * sized by MemoryCacheParamsSupplier from the device's memory class.
 */
package com.veltezo.app.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageConfigFactory {

	public static ChangeQuickRedirect changeQuickRedirect;
	private final static String TAG = ImageConfigFactory.class.getName();

	public static ImagePipelineConfig createImagePipelineConfig(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1077, new Class[]{Context.class}, ImagePipelineConfig.class);
        if (result.isSupported) {
            return (ImagePipelineConfig) result.result;
        } else if (context == null) {
			return null;
		} else {
			final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			
			// RGB_565 stores two bytes per pixel without alpha, half of ARGB_8888, and
			// downsampling decodes large images at a reduced size.
			return ImagePipelineConfig.newBuilder(context)
					.setBitmapsConfig(Bitmap.Config.RGB_565)
					.setDownsampleEnabled(true)
					.setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(activityManager))
					.build();
		}
	}

}
