/*
 * Builds the back or close control at the left of a native top bar and places it into a
 * LinearLayout supplied by the caller. A Builder fills in the fields of one BackModule, and
 * build() hands back that same instance. Later, buildView turns those fields into a view, based on
 * the style: an arrow icon, an X icon, a text label, or a custom drawable pair or network image.
 * It then wraps the optional click listener and adds a divider if one is wanted. getView,
 * getBackView and setAlpha all work on the views created by the most recent buildView call, so
 * that call has to come first.
 */
package com.veltezo.app.common.nativetopbar.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.nativetopbar.GradientUtils;
import com.veltezo.app.common.nativetopbar.ITopBarInterFace;
import com.veltezo.tnbt.library.R;

/**
 * Style codes 11 to 14 pick the branch in buildView. CUSTOM, and any value that is not 11, 12 or
 * 13, goes to the default branch.
 */
public class BackModule implements ITopBarInterFace {

    public static final int ARROW = 11;

    public static final int X = 12;

    public static final int TEXT = 13;

    public static final int CUSTOM = 14;

    /**
     * When a patch handles a call, PatchProxy uses this redirect and the original method body
     * returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int mStyle = ARROW;

    private String mText;

    /**
     * Drawable resource ids used only in the default branch. When both are 0, mImageUrl is loaded
     * as a network image instead.
     */
    private int mDrawableRes, mSecondDrawable;

    private Context mContext;

    private View mBackView, mBackConvertView;

    private String mImageUrl;

    /**
     * A colour resource id that is resolved through getResources().getColor. A value of 0 leaves
     * the container's background unchanged.
     */
    private int mBackGroundColor;

    /**
     * A colour resource id used only by TEXT. A value of 0 falls back to black_4a4c5b.
     */
    private int mTextColor;

    private boolean mIsShowDivider = true;

    /**
     * When this is null, buildView attaches no click handler to the back view.
     */
    View.OnClickListener mOnClickListener ;

    public BackModule(Context context) {
        mContext = context;
    }

    /**
     * Returns the listener as it was given, not the wrapper that buildView installs.
     */
    public View.OnClickListener getBackClick() {
        return mOnClickListener;
    }

    @Override
    public View getView() {
        // This is null until buildView has run with a non-null container.
        return mBackConvertView;
    }

    @Override
    public void setAlpha(float alpha, boolean isContentView) {
        // Fades only the back view itself, not the divider or the container.
        if (PatchProxy.proxy(new Object[]{alpha, new Byte(isContentView ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,521,new Class[]{Float.TYPE,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        GradientUtils.setGradientViewAlpha(mBackView, alpha, isContentView);
    }

    public View getBackView(){
        return mBackView;
    }

    public void buildView(LinearLayout convertView) {
        if (PatchProxy.proxy(new Object[]{convertView},this,changeQuickRedirect,false,522,new Class[]{LinearLayout.class},Void.TYPE).isSupported){
            return;
        }
        if (convertView == null) {
            return;
        }
        // 15dp of horizontal padding, used only by the TEXT style.
        int horizontalPadding = NetUtils.dpToPx(mContext, 15);
        switch (mStyle) {
            case ARROW:
                mBackView = GradientUtils.getGradientView(mContext,
                        mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_topbar_back),
                        mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_topbar_back_white_corner));
                break;
            case X:
                mBackView = GradientUtils.getGradientView(mContext,
                        mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_topbar_close),
                        mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_topbar_close_white_corner));
                break;
            case TEXT:
                mBackView = new TextView(mContext.getApplicationContext());
                ((TextView) mBackView).setText(TextUtils.isEmpty(mText) ? mContext.getString(R.string.back) : mText);
                mBackView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                mBackView.setBackground(mContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_top_bar_with_press));
                ((TextView) mBackView).setTextColor(mTextColor == 0 ? mContext.getApplicationContext().getResources().getColor(R.color.black_4a4c5b) : mContext.getResources().getColor(mTextColor));
                ((TextView) mBackView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ((TextView) mBackView).setGravity(Gravity.CENTER);
                // The label is as wide as its text and as tall as the bar.
                mBackView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                break;
            default:
                // Custom style: with no resource ids set, it loads mImageUrl. If at least one id
                // is set, it builds a gradient view from both ids, and either of them may still be
                // 0.
                if (mDrawableRes == 0 && mSecondDrawable == 0) {
                    mBackView = GradientUtils.getNetImageView(mContext, mImageUrl);
                } else {
                    mBackView = GradientUtils.getGradientView(mContext,
                            GradientUtils.getDrawableFromRes(mContext, false, mDrawableRes),
                            GradientUtils.getDrawableFromRes(mContext, false, mSecondDrawable));
                }
                break;
        }
        if (mOnClickListener != null) {
            // The wrapper reads mOnClickListener when the click happens, not when the view is
            // built. A listener set on the Builder after build therefore takes effect, as long as
            // one was set before buildView.
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,523,new Class[]{View.class},Void.TYPE).isSupported){
                        return;
                    }
                    mOnClickListener.onClick(v);
                }
            });
        }
        // Clearing the container first stops repeated buildView calls from stacking back views and
        // dividers. The back view always comes first, with the divider to its right.
        convertView.removeAllViews();
        convertView.addView(mBackView);
        // The colour is applied only when it is non-zero, so the container's own background stays
        // otherwise.
        if (mBackGroundColor != 0) {
            convertView.setBackgroundColor(mContext.getResources().getColor(mBackGroundColor));
        }
        View divideView = new View(mContext);
        divideView.setBackgroundColor(mContext.getApplicationContext().getResources().getColor(R.color.alpha_black_10));
        if (mIsShowDivider) {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(NetUtils.dpToPx(mContext, 0.8f),
                    NetUtils.dpToPx(mContext, 24));
            linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            convertView.addView(divideView, linearLayoutParams);
        }

        // Stored last, so getView returns the container only after it has been fully filled.
        mBackConvertView = convertView;
    }


    /**
     * Holds one BackModule, created in the constructor. Each setter writes a field straight into
     * it, with no checks. Without setters, the style is ARROW, the divider is shown, and the
     * colours and drawables are 0.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        BackModule mBackModule;

        public Builder(Context context) {
            mBackModule = new BackModule(context);
        }

        public Builder setStyle(int style) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{style},this,changeQuickRedirect,false,524,new Class[]{Integer.TYPE},Builder.class);
            if (result.isSupported){
                return (Builder) result.result;
            }
            mBackModule.mStyle = style;
            return this;
        }


        public Builder setBackGroundColor(int color){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{color},this, changeQuickRedirect,false,525, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported){
                return  (Builder) result.result;
            }
            mBackModule.mBackGroundColor = color;
            return this;
        }

        public Builder setExtraClickListener(View.OnClickListener onClickListener){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickListener},this,changeQuickRedirect,false,526,new Class[]{View.OnClickListener.class},Builder.class);
            if (result.isSupported){
                return (Builder) result.result;
            }
            mBackModule.mOnClickListener = onClickListener;
            return this;
        }

        public Builder setText(String text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text},this,changeQuickRedirect,false,527,new Class[]{String.class},Builder.class);
            if (result.isSupported){
                return (Builder) result.result;
            }
            mBackModule.mText = text;
            return this;
        }
        public Builder setTextColor(int textColor){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{textColor},this,changeQuickRedirect,false,528,new Class[]{Integer.TYPE},Builder.class);
            if (result.isSupported){
                return (Builder) result.result;
            }
            mBackModule.mTextColor = textColor;
            return this;
        }

        public Builder setDrawable(int drawable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable},this,changeQuickRedirect,false,529,new Class[]{Integer.TYPE},Builder.class);
            if (result.isSupported){
                return (Builder) result.result;
            }
            mBackModule.mDrawableRes = drawable;
            return this;
        }

        public Builder setSecondDrawable(int secondDrawable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{secondDrawable},this,changeQuickRedirect,false,530,new Class[]{Integer.TYPE},Builder.class);
            if (result.isSupported){
                return (Builder) result.result;
            }
            mBackModule.mSecondDrawable = secondDrawable;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl},this,changeQuickRedirect,false,531,new Class[]{String.class},Builder.class);
            if (result.isSupported){
                return (Builder) result.result;
            }
            mBackModule.mImageUrl = imageUrl;
            return this;
        }

        public Builder setIsShowDivider(boolean isShowDivider){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isShowDivider ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,532,new Class[]{Boolean.TYPE},Builder.class);
            if (result.isSupported){
                return (Builder) result.result;
            }
            mBackModule.mIsShowDivider = isShowDivider;
            return this;
        }


        /**
         * Returns the same instance every time, so setters called after build still change it.
         */
        public BackModule build() {
            return mBackModule;
        }
    }
}
