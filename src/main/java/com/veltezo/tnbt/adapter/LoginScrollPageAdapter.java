/*
 * Base PagerAdapter over a String array. It counts and bounds-checks the entries and removes pages
 * on destroy, while subclasses build each page in instantiateItemView. The object that
 * instantiateItemView returns must be the page View added to the container, because
 * isViewFromObject compares by identity and destroyItem casts the object to View and removes it.
 */
package com.veltezo.tnbt.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class LoginScrollPageAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * May be null, which counts as zero pages.
	 */
	private String[] mImageViews;

    public LoginScrollPageAdapter(String[] imageViews) {
        mImageViews = imageViews;
    }
    @Override   
    public int getCount() {
        return mImageViews != null ? mImageViews.length : 0;
    }   
      
    @Override   
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }   
      
    /**
     * 获取指定位置的值
     */ 
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2280,
                new Class[]{int.class}, Object.class);
        if(result.isSupported) {
            return result.result;
        }
    	// Out-of-range positions give null.
    	if (position < 0 || position >= getCount()) {
    		return null;
    	}
    	return mImageViews[position];
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2281,
                new Class[]{ViewGroup.class, int.class}, Object.class);
        if(result.isSupported) {
            return result.result;
        }
    	System.out.println("aaaaaaaaaa_add:"+position);
        return instantiateItemView(container, position);
    }
    
    /**
     * Must add its page to the container and return that same View.
     */
    public abstract Object instantiateItemView(ViewGroup container, int position);
    
    @Override   
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2282,
                new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return ;
        }
    	System.out.println("aaaaaaaaaa_remove:"+position);
        container.removeView((View) object);
    }
}
