/*
 * Builds the views shown behind top bar items: either two local drawables stacked for a
 * cross-fade, or one image loaded from a URL, each 49 dp wide and as tall as the parent.
 * setGradientViewAlpha then drives the fade, finding the stacked children by fixed ids or setting
 * alpha on a plain view. getDrawableFromRes turns a resource id into a Drawable and returns null
 * for id 0.
 */
package com.veltezo.app.common.nativetopbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.view.VeltezoImageView;
import com.veltezo.tnbt.library.R;

/**
 * 渐变有材质
 */
public class GradientUtils {

    /**
     * Hot-patch hook; each static method passes its call to PatchProxy first and returns the
     * patched result when one is supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final View getGradientView(Context context, Drawable mFirstDrawable, Drawable mSecondDrawable){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, mFirstDrawable, mSecondDrawable}, null, changeQuickRedirect, true, 484, new Class[]{Context.class, Drawable.class, Drawable.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Children get no position rules, so both items sit on top of each other at the top-left,
        // letting one fade over the other.
        RelativeLayout gradientView = new RelativeLayout(context);
        if(mFirstDrawable!=null){
            // The first item starts fully visible and the second fully transparent; their ids are
            // what setGradientViewAlpha looks up later.
            View firstImageView = getGradientItem(context,R.id.first_drawable,mFirstDrawable,1.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(NetUtils.dpToPx(context,49.0f), LinearLayout.LayoutParams.MATCH_PARENT);
            gradientView.addView(firstImageView,layoutParams);
        }
        if(mSecondDrawable!=null){
            View secondImageView = getGradientItem(context,R.id.second_drawable,mSecondDrawable,0.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(NetUtils.dpToPx(context,49.0f), LinearLayout.LayoutParams.MATCH_PARENT);
            gradientView.addView(secondImageView,layoutParams);
        }
        // The background is drawn behind the children; with both drawables null the result is an
        // empty container showing only this background.
        gradientView.setBackground(context.getApplicationContext().getResources().getDrawable(R.drawable.bg_top_bar_with_press));
        return gradientView;
    }

    /**
     *
     * @param context
     * @param resId   控件id
     * @param drawable
     * @param alpha
     * @return
     */
    private static View getGradientItem(Context context,int resId, Drawable drawable, float alpha){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(resId), drawable, new Float(alpha)}, null, changeQuickRedirect, true, 485, new Class[]{Context.class, Integer.TYPE, Drawable.class, Float.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        VeltezoImageView imageView = new VeltezoImageView(context);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        // The drawable is shown as the placeholder, scaled down to fit if needed but never
        // enlarged, so it appears without any image URL.
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setPlaceholderImage(drawable);
        imageView.setHierarchy(builder.build());
        imageView.setAlpha(alpha);
        imageView.setId(resId);
        return imageView;
    }

    public static final View getNetImageView( Context context,String imageUrl){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, imageUrl}, null, changeQuickRedirect, true, 486, new Class[]{Context.class, String.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        VeltezoImageView imageView = new VeltezoImageView(context.getApplicationContext());
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        // Pressed state draws a color overlay on top of the loaded image.
        builder.setPressedStateOverlay(context.getApplicationContext().getResources().getDrawable(R.color.alpha_black_10));
        imageView.setHierarchy(builder.build());
        imageView.setImageURL(imageUrl);
        // Layout params go on the view itself because, unlike getGradientView, no container is
        // built here and the caller adds this view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(NetUtils.dpToPx(context,49.0f), LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * 设置材质的alpha
     * @param view
     * @param index 透明度
     */
    public  static final void setGradientViewAlpha(View view,float index,boolean isGradient){
        if (PatchProxy.proxy(new Object[]{view, new Float(index), new Byte(isGradient ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 487, new Class[]{View.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) return;
        if(view!=null){
            // Only a RelativeLayout is treated as a gradient container, so a view from
            // getGradientView fades per child, while any other view, such as one from
            // getNetImageView, fades as a whole.
            if(view instanceof RelativeLayout){
                View firstView = view.findViewById(R.id.first_drawable);
                if(firstView!=null){
                    firstView.setAlpha(index);
                }
                // Example: index 0.3 with isGradient gives the first item 0.3 and the second 0.7,
                // a cross-fade; without isGradient the second keeps its alpha, which starts at 0.
                if(isGradient){
                    View secondView = view.findViewById(R.id.second_drawable);
                    if(secondView!=null){
                        secondView.setAlpha(1.0f-index);
                    }
                }
            }else{
                view.setAlpha(index);
            }
        }
    }

    /**
     * 根据资源id获取Drawable
     * @param context
     * @param isApplication 是否需要使用application的context
     * @param resId      资源文件
     */
    public static Drawable getDrawableFromRes(Context context, boolean isApplication, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(isApplication ? (byte) 1 : (byte) 0), new Integer(resId)}, null, changeQuickRedirect, true, 488, new Class[]{Context.class, Boolean.TYPE, Integer.TYPE}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        // Id 0 means no resource here, so callers get null, which getGradientView treats as
        // skipping that item.
        if (resId == 0) {
            return null;
        }
        // isApplication picks whose resources load the drawable: the application context's or the
        // passed-in context's.
        if (isApplication) {
            return context.getApplicationContext().getResources().getDrawable(resId);
        } else {
            return context.getResources().getDrawable(resId);
        }
    }
}
