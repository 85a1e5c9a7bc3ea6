/*
 * Watches a container view's layout passes and, when its width changes to a new positive value,
 * reports that width to a callback 200 ms later. init swaps in the view and callback, detaching
 * from any earlier view first; bindConvertView and unBindConvertView add and remove this object as
 * the view's global layout listener. The listener removes itself once the view has no parent.
 */
package com.veltezo.app.common.nativetopbar;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.LogUtils;

/**
 * 监听Convertview的size变化
 */
public class DynamicMode implements ViewTreeObserver.OnGlobalLayoutListener {

    static final String TAG = DynamicMode.class.getName();
    private  ViewGroup mConvertView;
    OnLayoutRefresh mOnLayoutRefresh;
    /**
     * Last width passed to the callback; it starts at 0, so the first positive width always
     * triggers a refresh.
     */
    int mConvertViewWidth;

    public final void init(ViewGroup convertView,OnLayoutRefresh onLayoutRefresh){
        if(PatchProxy.proxy(new Object[]{convertView,onLayoutRefresh},this,changeQuickRedirect,false,479,new Class[]{ViewGroup.class,OnLayoutRefresh.class}, Void.TYPE).isSupported)return;
        // Detaching first stops an earlier view from still calling back after the switch.
        unBindConvertView();
        mConvertView = convertView;
        mOnLayoutRefresh = onLayoutRefresh;
        bindConvertView();
    }

    public final void bindConvertView(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,480,new Class[0],Void.TYPE).isSupported)return;
        if(mConvertView!=null){
            mConvertView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }
    public final void unBindConvertView(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,481,new Class[0],Void.TYPE).isSupported)return;
        if(mConvertView!=null){
            mConvertView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onGlobalLayout() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,482,new Class[0],Void.TYPE).isSupported)return;
        LogUtils.info(TAG, "want to refresh");
        if(mConvertView!=null){
            if(mConvertView.getParent()==null){
                unBindConvertView();
            }else{
                int w= mConvertView.getWidth();
                // Example: stored 0, new width 720, callback set, so a refresh with 720 is posted.
                // The stored width changes only when the delayed task runs, so each layout pass
                // within those 200 ms posts another task.
                if(mConvertViewWidth!=w&&w>0&&mOnLayoutRefresh!=null){
                    final int finalW = w;
                    mConvertView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,483,new Class[0],Void.TYPE).isSupported)return;
                            LogUtils.info(TAG, "start refresh");
                            mConvertViewWidth = finalW;
                            mOnLayoutRefresh.onLayoutRefresh(mConvertViewWidth);
                        }
                    },200);
                }
            }
        }
    }

    public interface OnLayoutRefresh{
        void onLayoutRefresh(int width);
    }
}
