/*
 * Builds and refreshes a top-bar title area inside a caller-supplied LinearLayout in one of four
 * styles: text with an optional subtitle, a fixed-size image, a clickable title with subtitle and
 * triangle, or a title that opens a popup list. The nested Builder fills the module's fields.
 * buildView then calls refresh, which clears the layout, creates the child views for mStyle and
 * records them in mTitleView and mSubTitleView. Later calls such as setAlpha, setTextColor and
 * updateTitle act only on those recorded views, so they do nothing before buildView has run. Most
 * methods first ask PatchProxy whether the call is handled elsewhere and return early if so.
 */
package com.veltezo.app.common.nativetopbar.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.nativetopbar.DynamicMode;
import com.veltezo.app.common.nativetopbar.ITopBarInterFace;
import com.veltezo.app.common.nativetopbar.TopBarPopupWindow;
import com.veltezo.app.common.view.VeltezoImageView;
import com.veltezo.tnbt.library.R;

import java.util.List;

/**
 * Meets the top-bar contract through getView and setAlpha; getView returns null until refresh has
 * filled a container.
 */
public class TitleModule implements ITopBarInterFace {

    /**
     * Static redirect handle passed to every PatchProxy.proxy check in this class and its
     * anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds one of TEXT, IMAGE, CLICK or POPUP; refresh rewrites any other value to TEXT. It is
     * package-private so Builder can assign it directly.
     */
    int mStyle;
    /**
     * Holds a color resource ID, not a color value, because refresh passes it to
     * getResources().getColor. A value of 0 selects the default black_051b28.
     */
    private int mTextColor;
    /**
     * Holds a color resource ID resolved in refresh; 0 selects the default black_a5a5a5.
     */
    private int mSubTextColor;
    private String mTitle;
    private String mSubTitle;
    /**
     * Holds the container last filled by refresh, which getView returns.
     */
    private View mTitleConvertView;
    /**
     * Set by each refresh to the view it created, or to null when the style made none, so the
     * setters below silently skip a missing view.
     */
    private View mTitleView;
    private View mSubTitleView;
    private int mBackGroundColor;
    private DynamicMode mDynamicMode = new DynamicMode();//动态更改布局
    private boolean mIsNeedDynamic = true;

    Context mContext;
    View.OnClickListener mTitleClick;
    /**
     * Created lazily, either at the end of refresh or on the first popup-title tap, and reused
     * afterwards.
     */
    TopBarPopupWindow mTopBarWindow;
    private List<TopBarPopupWindow.IconModuleInfo> mPopupList;
    /**
     * Style codes accepted by Builder.setStyle and matched by the switch in refresh.
     */
    public static final int TEXT = 21;
    public static final int IMAGE = 22;
    public static final int CLICK = 23;
    public static final int POPUP = 24;

    private int mDrawableRes;//本地图片资源ID
    private String mImageUrl;//图片网络地址
    /**
     * Applied only to the TEXT-style title and only when greater than zero, so 0 keeps the
     * TextView's default gravity.
     */
    private int mGravity;

    public TitleModule(Context context) {
        mContext = context;
    }

    @Override
    public View getView() {
        return mTitleConvertView;
    }

    /**
     * Fades the title and subtitle only in TEXT style; the other styles keep their current
     * opacity. Both helpers skip null views, so a missing subtitle causes no error.
     */
    @Override
    public void setAlpha(float alpha, boolean top) {
        // Returns early when PatchProxy reports the call as handled; the same guard opens most
        // methods below.
        if(PatchProxy.proxy(new Object[]{alpha, new Byte(top ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 571, new Class[]{float.class,boolean.class}, void.class).isSupported) {
            return;
        }
        if (TEXT != mStyle) {
            return;
        }
        updateTitleAlpha(alpha);
        updateSubTitleAlpha(alpha);
    }

    /**
     * Takes a color value rather than a resource ID, unlike the Builder colors. The next refresh
     * replaces the colors with the Builder ones again.
     */
    public final void setTextColor(int color) {
        if(PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 572, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        setTitleColor(color);
        setSubTextColor(color);
    }

    public final void updateTitleAlpha(float backgroundAlpha) {
        if(PatchProxy.proxy(new Object[]{backgroundAlpha}, this, changeQuickRedirect, false, 573, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.setAlpha(backgroundAlpha);

    }

    public final void updateSubTitleAlpha(float backgroundAlpha) {
        if(PatchProxy.proxy(new Object[]{backgroundAlpha}, this, changeQuickRedirect, false, 574, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        if (mSubTitleView == null) {
            return;
        }
        mSubTitleView.setAlpha(backgroundAlpha);
    }

    /**
     * Has an effect only while the title is a TextView; in IMAGE style mTitleView is an image
     * view, so the instanceof check turns this into a no-op.
     */
    public final void setTitleColor(int color) {
        if(PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 575, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        if (!(mTitleView instanceof TextView)) {
            return;
        }
        ((TextView) mTitleView).setTextColor(color);
    }

    public final void setSubTextColor(int color) {
        if(PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 576, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (mSubTitleView == null) {
            return;
        }
        if (!(mSubTitleView instanceof TextView)) {
            return;
        }
        ((TextView) mSubTitleView).setTextColor(color);
    }

    /**
     * Entry point that renders the module into layout, and a null layout is ignored. Call it after
     * the Builder setters, because refresh reads the fields only at this moment.
     */
    public final void buildView(final LinearLayout layout) {
        if(PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 577, new Class[]{LinearLayout.class}, void.class).isSupported) {
            return;
        }
        if (layout == null) {
            return;
        }
        // Before the layout has been measured, getWidth returns 0, so the first refresh falls back
        // to AppConfigLib.sScreenWidth.
        int width = layout.getWidth();
        // The callback re-renders with the width DynamicMode reports. Only CLICK and POPUP derive
        // text limits from the width, so TEXT and IMAGE skip the rebuild.
        if (mIsNeedDynamic) {
            mDynamicMode.init(layout, new DynamicMode.OnLayoutRefresh() {
                @Override
                public void onLayoutRefresh(int width) {
                    if(PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 581, new Class[]{int.class}, void.class).isSupported) {
                        return;
                    }
                    if (mStyle == CLICK || mStyle == POPUP) {
                        refresh(layout, width);
                    }
                }
            });
        }
        refresh(layout, 0 != width ? width: AppConfigLib.sScreenWidth);
    }

    /**
     * Rebuilds the whole title from the current fields and can be called repeatedly. Width is in
     * pixels and only limits text in CLICK and POPUP styles.
     */
    final void refresh(LinearLayout layout, int width) {
        if(PatchProxy.proxy(new Object[]{layout, width}, this, changeQuickRedirect, false, 578, new Class[]{LinearLayout.class, int.class}, void.class).isSupported) {
            return;
        }
        //先清空容器
        layout.removeAllViews();
        // Every style starts left-aligned and vertically centred; only TEXT switches to vertical
        // orientation below.
        layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        switch (mStyle) {
            case IMAGE:
                // IMAGE has no subtitle, so the old reference is dropped and subtitle updates
                // become no-ops.
                mSubTitleView = null;
                //创建图片
                VeltezoImageView imageView = new VeltezoImageView(mContext.getApplicationContext());
                //添加下LayoutParams
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(NetUtils.dpToPx(mContext, 72), NetUtils.dpToPx(mContext, 24));
                imageView.setLayoutParams(lParams);
                //为图片添加hierarchy
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
                // Draws this overlay over the image while it is pressed.
                builder.setPressedStateOverlay(mContext.getApplicationContext().getResources().getDrawable(R.color.gray_transparent));
                imageView.setHierarchy(builder.build());
                //显示图片
                if (0 != mDrawableRes) {
                    // A local resource wins over the URL. The URL is used only when it is
                    // non-empty and NetUtils.isImageUrl accepts it; otherwise the image stays
                    // blank.
                    imageView.getHierarchy().setPlaceholderImage(mContext.getResources().getDrawable(mDrawableRes));
                } else if (!(TextUtils.isEmpty(mImageUrl)) && NetUtils.isImageUrl(mImageUrl)) {
                    imageView.setImageURL(mImageUrl);
                }
                mTitleView = imageView;
                //添加到容器里面
                layout.addView(imageView);
                break;
            case CLICK:
                // Title and subtitle each get at most half of the width left after 8dp. For
                // example, if width is 1080px and 8dp converts to 24px, maxWidth = (1080 - 24) / 2
                // = 528px. A width under 8dp would go negative, so it is clamped to 0.
                int maxWidth = (width - NetUtils.dpToPx(mContext, 8)) / 2;
                if (maxWidth <= 0) {
                    maxWidth = 0;
                }
                layout.setClipChildren(true);
                //设置排列方式为横向
                layout.setOrientation(LinearLayout.HORIZONTAL);
                //创建标题显示
                TextView titleView = new TextView(mContext.getApplicationContext());
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setMaxWidth(maxWidth);
                titleView.setText(mTitle);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                int titleColor = 0 == mTextColor ? (mContext.getApplicationContext().getResources().getColor(R.color.black_051b28)) : (mContext.getResources().getColor(mTextColor));
                titleView.setTextColor(titleColor);
                mTitleView = titleView;
                //添加到容器里面
                layout.addView(titleView);
                //创建副标题显示
                TextView subTitleView = new TextView(mContext.getApplicationContext());
                subTitleView.setSingleLine();
                subTitleView.setEllipsize(TextUtils.TruncateAt.END);
                // Also subtracts the 7dp triangle width and 5dp. Continuing the example with 21px
                // and 15px, the subtitle limit is 528 - 21 - 15 = 492px.
                subTitleView.setMaxWidth(maxWidth - NetUtils.dpToPx(mContext, 7) - NetUtils.dpToPx(mContext, 5));
                subTitleView.setText(mSubTitle);
                subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                int subTitleColor = 0 == mSubTextColor ? (mContext.getApplicationContext().getResources().getColor(R.color.black_a5a5a5)) : (mContext.getResources().getColor(mSubTextColor));
                subTitleView.setTextColor(subTitleColor);
                //显示布局参数
                LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                subTitleParams.setMargins(NetUtils.dpToPx(mContext, 4), 0, 0, 0);
                mSubTitleView = subTitleView;
                //添加到容器里面
                layout.addView(subTitleView, subTitleParams);
                //创建右三角
                View rightView = new View(mContext.getApplicationContext());
                rightView.setBackground(mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_right_triangle));
                //添加下RignTriangleLayoutParams
                LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(NetUtils.dpToPx(mContext, 7), NetUtils.dpToPx(mContext, 7));
                //设置左边距和下边距
                rLayoutParams.setMargins(NetUtils.dpToPx(mContext, 6), 0, 0, -NetUtils.dpToPx(mContext, 10));
                //添加到容器里
                layout.addView(rightView, rLayoutParams);
                //给容器添加监听
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 582, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // In CLICK style the whole container is the click target, and the tap is
                        // forwarded only if setTitleClick supplied a listener.
                        if (null == mTitleClick) {
                            return;
                        }
                        mTitleClick.onClick(v);
                    }
                });
                break;
            case POPUP:
                mSubTitleView = null;
                // POPUP shows a single title, so it may use the full width minus the 7dp triangle
                // and 5dp. At the same density that is 1080 - 21 - 15 = 1044px, clamped to 0 for
                // very narrow containers.
                int titleMaxWidth = width - NetUtils.dpToPx(mContext, 7) - NetUtils.dpToPx(mContext, 5);
                if (titleMaxWidth <= 0) {
                    titleMaxWidth = 0;
                }
                layout.setClipChildren(true);
                //设置排列方式为横向
                layout.setOrientation(LinearLayout.HORIZONTAL);
                //创建标题显示
                final TextView title = new TextView(mContext.getApplicationContext());
                title.setText(mTitle);
                title.setMaxWidth(titleMaxWidth);
                title.setSingleLine();
                title.setGravity(Gravity.CENTER_VERTICAL);
                title.setEllipsize(TextUtils.TruncateAt.END);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                int titleColorPopup = 0 == mTextColor ? (mContext.getApplicationContext().getResources().getColor(R.color.black_051b28)) : (mContext.getResources().getColor(mTextColor));
                title.setTextColor(titleColorPopup);
                //创建右三角
                View rightTriangle = new View(mContext.getApplicationContext());
                rightTriangle.setBackground(mContext.getApplicationContext().getResources().getDrawable(R.drawable.icon_right_triangle));
                //添加下RignTriangleLayoutParams
                LinearLayout.LayoutParams triangleParams = new LinearLayout.LayoutParams(NetUtils.dpToPx(mContext, 7), NetUtils.dpToPx(mContext, 7));
                //设置左边距和下边距
                triangleParams.setMargins(NetUtils.dpToPx(mContext, 5), 0, 0, -NetUtils.dpToPx(mContext, 2));
                mTitleView = title;
                //添加到容器里
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                titleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                layout.addView(title, titleParams);
                layout.addView(rightTriangle, triangleParams);
                //给弹窗按钮设置监听
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 583, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        // Creates the window here if refresh has not made one yet, then anchors it
                        // to the title. mTitleClick is optional and runs after the popup is shown.
                        if (null == mTopBarWindow) {
                            mTopBarWindow = new TopBarPopupWindow(mContext);
                        }
                        mTopBarWindow.showPopupWindow(false, title);
                        if (null != mTitleClick) {
                            mTitleClick.onClick(view);
                        }
                    }
                });
                break;
            case TEXT:
            default:
                // Unknown style values are normalised to TEXT, so setAlpha and updateTitle, which
                // test for TEXT, treat them as text titles.
                mStyle = TEXT;
                // Both references are cleared first because each view below is created only when
                // its text is non-empty.
                mTitleView = null;
                mSubTitleView = null;
                layout.setOrientation(LinearLayout.VERTICAL);
                if (!TextUtils.isEmpty(mTitle)) {
                    //创建标题显示
                    TextView defaultTitle = new TextView(mContext.getApplicationContext());
                    defaultTitle.setText(mTitle);
                    defaultTitle.setSingleLine();
                    if(mGravity > 0){
                        defaultTitle.setGravity(mGravity);
                    }
                    defaultTitle.setEllipsize(TextUtils.TruncateAt.END);
                    // The title is 18sp on its own and shrinks to 16sp when a subtitle shares the
                    // vertical stack.
                    defaultTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(mSubTitle) ? 18 : 16);
                    int defaultTtitleColor = 0 == mTextColor ? (mContext.getApplicationContext().getResources().getColor(R.color.black_051b28)) : (mContext.getResources().getColor(mTextColor));
                    defaultTitle.setTextColor(defaultTtitleColor);
                    mTitleView = defaultTitle;
                    //添加到容器里面
                    layout.addView(defaultTitle);
                }
                if (!TextUtils.isEmpty(mSubTitle)) {
                    //创建副标题显示
                    TextView subTitle = new TextView(mContext.getApplicationContext());
                    subTitle.setText(mSubTitle);
                    subTitle.setSingleLine();
                    subTitle.setEllipsize(TextUtils.TruncateAt.END);
                    subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    int defaultSubTtitleColor = 0 == mSubTextColor ? (mContext.getApplicationContext().getResources().getColor(R.color.black_a5a5a5)) : (mContext.getResources().getColor(mSubTextColor));
                    subTitle.setTextColor(defaultSubTtitleColor);
                    mSubTitleView = subTitle;
                    //添加到容器里面
                    layout.addView(subTitle);
                }
                break;
        }
        // mBackGroundColor is also a resource ID; 0 leaves the container's existing background in
        // place.
        if (0 != mBackGroundColor) {
            layout.setBackgroundColor(mContext.getResources().getColor(mBackGroundColor));
        }
        mTitleConvertView = layout;
        // Popup data is rebound on every refresh regardless of style, so the window always
        // reflects the latest mPopupList.
        if (null == mTopBarWindow) {
            mTopBarWindow = new TopBarPopupWindow(mContext);
        }
        mTopBarWindow.bindData(mPopupList, null);
    }

    public final View getTitleView() {
        return mTitleView;
    }

    public final View getSubTitleView() {
        return mSubTitleView;
    }

    /**
     * Changes text in place without rebuilding, and only in TEXT and CLICK styles. Each string is
     * stored only when its view exists, so in TEXT style a subtitle that was empty at build time
     * cannot be added this way. Widths and font sizes are not recalculated.
     */
    public final void updateTitle(String title, String subtitle) {
        if(PatchProxy.proxy(new Object[]{title, subtitle}, this, changeQuickRedirect, false, 579, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TEXT != mStyle && CLICK != mStyle) {
            return;
        }
        if (null != mTitleView && mTitleView instanceof TextView) {
            mTitle = title;
            ((TextView) mTitleView).setText(mTitle);
        }
        if (null != mSubTitleView && mSubTitleView instanceof TextView) {
            mSubTitle = subtitle;
            ((TextView) mSubTitleView).setText(mSubTitle);
        }

    }

    /**
     * Passes an empty subtitle, which clears the subtitle text when a subtitle view exists.
     */
    public final void updateTitle(String title) {
        if(PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 580, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        updateTitle(title, "");
    }

    /**
     * Writes straight into the single TitleModule created in its constructor. build returns that
     * same instance, so setters called after build still change the returned module. No view
     * exists until buildView is called on it.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        TitleModule mModule;

        public Builder(Context context) {
            mModule = new TitleModule(context);
        }

        /**
         * Any int is accepted here; values other than the four style constants become TEXT in
         * refresh.
         */
        public Builder setStyle(int style) {
            // When PatchProxy reports the call as handled, its result is returned in place of this
            // builder.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 584, new Class[]{int.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mStyle = style;
            return this;
        }

        public Builder setGravity(int gravity) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{gravity}, this, changeQuickRedirect, false, 585, new Class[]{int.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mGravity = gravity;
            return this;
        }

        public Builder setTitle(String title) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 586, new Class[]{String.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mTitle = title;
            return this;
        }

        /**
         * Expects a color resource ID, resolved in refresh.
         */
        public Builder setTextColor(int color) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 587, new Class[]{int.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mTextColor = color;
            return this;
        }

        /**
         * Expects a color resource ID; 0 keeps the container's background unchanged.
         */
        public Builder setBackGroundColor(int color) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 588, new Class[]{int.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mBackGroundColor = color;
            return this;
        }

        /**
         * The listener fires on container taps in CLICK style and after the popup opens in POPUP
         * style.
         */
        public Builder setTitleClick(View.OnClickListener click) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{click}, this, changeQuickRedirect, false, 589, new Class[]{View.OnClickListener.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mTitleClick = click;
            return this;
        }

        /**
         * Expects a color resource ID, resolved in refresh.
         */
        public Builder setSubTextColor(int color) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 590, new Class[]{int.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mSubTextColor = color;
            return this;
        }

        /**
         * Drawable resource ID for IMAGE style; any non-zero value takes precedence over
         * setImageUrl.
         */
        public Builder setImageView(int drawableRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{drawableRes}, this, changeQuickRedirect, false, 591, new Class[]{int.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mDrawableRes = drawableRes;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 592, new Class[]{String.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mImageUrl = imageUrl;
            return this;
        }

        /**
         * The list is bound to the popup window on every refresh, but the popup opens only from
         * the POPUP-style title.
         */
        public Builder setPopupList(List<TopBarPopupWindow.IconModuleInfo> data) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 593, new Class[]{List.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mPopupList = data;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{subTitle}, this, changeQuickRedirect, false, 594, new Class[]{String.class}, Builder.class);
            if(result.isSupported) {
                return (Builder) result.result;
            }

            mModule.mSubTitle = subTitle;
            return this;
        }

        public TitleModule build() {
            return mModule;
        }
    }
}
