/*
 * Turns a tap anywhere on a photo page into a call to the ImagePagerAdapter's BackListener, and
 * does nothing when none is set; the tap coordinates are ignored.
 */
package com.veltezo.tnbt.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import uk.co.senab.photoview.PhotoViewAttacher;

/*
 * photo view事件点击事件
 */
public class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	final ImagePagerAdapter adapter;

    PhotoTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override   
    public void onViewTap(View v, float x, float y) {
        if(PatchProxy.proxy(new Object[]{v, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 2279,
                new Class[]{View.class, float.class, float.class}, void.class).isSupported) {
            return ;
        }
       // backListener is read at tap time, so a listener set after the pages were built still
       // receives taps.
       if (adapter.backListener != null) {
    	   adapter.backListener.onBack();
       }
    }   
    
}
