/*
 * Pages through a list of image URLs, one LoadablePhotoView per page. instantiateItem inflates a
 * page, starts loading its URL and adds it to the container, and destroyItem removes it; each page
 * view is its own key for isViewFromObject. After the URL list changes, notifyDataSetChanged sets
 * refreshCount so that getItemPosition answers POSITION_NONE for that many pages, which makes the
 * pager rebuild them. A tap on a photo goes through PhotoTapListener to the BackListener.
 */
package com.veltezo.tnbt.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.common.view.LoadablePhotoView;
import com.veltezo.tnbt.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * setImageUrls stores the list without notifying, so notifyDataSetChanged must follow for
     * pages already shown.
     */
    private List<String> imageUrls;// 图片URLs
    BackListener backListener;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用于给系统提示viewpager的数据已经更改，页面重绘
     */
    private int refreshCount = 0;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2273, new Class[0], int.class);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            return this.imageUrls != null?this.imageUrls.size():0;
        }
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public View createPageView(ViewGroup view, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 2274,
                new Class[]{ViewGroup.class, int.class}, View.class);
        if(result.isSupported) {
            return (View)result.result;
        } else {
            // Inflated with no parent. The view is added to the container only when a URL exists
            // for the position; otherwise it is returned without being attached.
            View imageLayout = LayoutInflater.from(this.context).inflate(R.layout.hotel_picture_layout,null);
            String url = getImageUrl(position);
            if(url != null) {
                ViewHolder holder = new ViewHolder();
                holder.photoView = (LoadablePhotoView)imageLayout.findViewById(R.id.lpv_picture);
                holder.photoView.loadImage(this.imageUrls.get(position),position);
                // Each page gets its own tap listener, and each listener reads backListener when
                // the tap happens.
                holder.photoView.setOnViewTapListener(new PhotoTapListener(this));
                view.addView(imageLayout);
            }

            return imageLayout;
        }
    }

    public String getImageUrl(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2275,
                new Class[]{int.class}, String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            return this.imageUrls != null && position >= 0 && position < this.imageUrls.size()?this.imageUrls.get(position):null;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2276, new Class[0], void.class).isSupported) {
            // Set before calling super, because super makes the pager ask getItemPosition about
            // its current pages. Example: with 4 URLs, the next 4 calls return POSITION_NONE (-2),
            // and later calls fall back to the default answer.
            this.refreshCount = this.getCount();
            super.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2277,
                new Class[]{Object.class}, int.class);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else if(this.refreshCount > 0) {
            --this.refreshCount;
            return -2;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(!PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this,changeQuickRedirect, false, 2278,
                new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            // The object is the page view returned by createPageView, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container,position);
    }

    private static class ViewHolder {
        private LoadablePhotoView photoView;
    }

    public interface BackListener {
        void onBack();
    }
}
