/*
 * Turns a list of icon descriptions into a row of top-bar icon views, fits as many as the
 * available width allows, and folds the rest behind a "more" button that opens a popup window. The
 * Builder fills the info list, buildView then creates badge views and icon views, and draw lays
 * them out. Folded icons get isNeedShowTopBar set to false, and the popup is bound to the full
 * list and badge map. The info list, the on-bar view map and the badge map are shared by every
 * method. Lookups by key try the bar first and fall back to the popup.
 */
package com.veltezo.app.common.nativetopbar.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.nativetopbar.DynamicMode;
import com.veltezo.app.common.nativetopbar.GradientUtils;
import com.veltezo.app.common.nativetopbar.ITopBarInterFace;
import com.veltezo.app.common.nativetopbar.TopBarPopupWindow;
import com.veltezo.app.common.nativetopbar.TopBarPopupWindow.IconModuleInfo;
import com.veltezo.app.common.nativetopbar.TopBarPopupWindow.OnIconClick;
import com.veltezo.app.common.view.BadgeView;
import com.veltezo.app.common.view.VeltezoImageView;
import com.veltezo.tnbt.library.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IconModule implements ITopBarInterFace {
    /**
     * Keys of the built-in icons. getTopBarIconView uses this to tell GradientUtils whether a key
     * is built in, and addIconInfos uses it to decide which entries survive a reset.
     */
    public static final String[] BASE_ICON_TYPES = {
            BaseIconType.SEARCH, BaseIconType.MESSAGE, BaseIconType.SHARE, BaseIconType.PHONE, BaseIconType.CALL,
            BaseIconType.CLOSE, BaseIconType.MORE, BaseIconType.REFRESH};
    /**
     * Created lazily on the first successful buildView and kept across rebuilds. Later calls only
     * rebind it to the current info and badge lists.
     */
    TopBarPopupWindow mTopBarWindow;
    private Context mContext;
    private LinearLayout mIconConvertView;
    /**
     * Every icon, whether on the bar or folded. Each entry's isNeedShowTopBar and isShow fields
     * are rewritten in place as layout and visibility change.
     */
    private List<IconModuleInfo> mModuleInfoList;

    /**
     * Width in pixels that draw may fill. A value of zero makes draw return without adding
     * anything.
     */
    int mWidth;
    /**
     * Icon views currently on the bar, keyed by info key. A LinkedHashMap keeps insertion order,
     * so icons are drawn and folded in list order.
     */
    private HashMap<String, View> mTopBarView;
    /**
     * Badge views keyed by info key. The "more" button's badge is stored under BaseIconType.MORE.
     */
    private HashMap<String, View> mRedViewList;
    /**
     * When true, buildView takes the width from the layout and redraws through the DynamicMode
     * callback. When false, it uses the screen width.
     */
    private boolean mIsNeedDynamic;
    private DynamicMode mDynamicMode;

    public IconModule(Context builder) {
        mModuleInfoList = new ArrayList<>();
        mTopBarView = new LinkedHashMap<>();
        mRedViewList = new HashMap<>();
        mIsNeedDynamic = false;
        mDynamicMode = new DynamicMode();
        mContext = builder;
    }

    @Override
    public View getView() {
        return mIconConvertView;
    }

    @Override
    public void setAlpha(float alpha, boolean animation) {
        if (mIconConvertView != null) {
            int count = mIconConvertView.getChildCount();
            View view;
            for (int i = 0; i < count; i++) {
                view = mIconConvertView.getChildAt(i);
                GradientUtils.setGradientViewAlpha(view, alpha, animation);
            }
        }
    }

    /**
     * Detaches the layout listener and clears children on both the old and new containers before
     * rebinding. This keeps repeated calls from stacking listeners or duplicating icons. With a
     * null layout or no infos it stops after the clear, so the popup is neither created nor
     * rebound.
     */
    public final void buildView(final LinearLayout topLayout) {
        if (mIconConvertView != null) {
            mIconConvertView.getViewTreeObserver().removeOnGlobalLayoutListener(mDynamicMode);
            mIconConvertView.removeAllViews();
        }
        if (topLayout != null) {
            topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mDynamicMode);
            topLayout.removeAllViews();
        }
        mIconConvertView = topLayout;
        if (mIconConvertView == null || mModuleInfoList == null || mModuleInfoList.size() == 0) {
            return;
        }

        // The caches are rebuilt from the info list on each build, so views from a previous build
        // are not reused.
        mTopBarView.clear();
        mRedViewList.clear();

        if (mIsNeedDynamic) {
            // This may still be zero if the container has not been laid out yet. In that case the
            // first draw below does nothing, and the row appears when the callback reports a
            // width.
            mWidth = mIconConvertView.getWidth();

            mDynamicMode.init(mIconConvertView, new DynamicMode.OnLayoutRefresh() {
                @Override
                public void onLayoutRefresh(int width) {
                    // The callback clears the row and redraws it with the reported width. Icons
                    // that an earlier pass folded stay out of mTopBarView, because draw removes
                    // them.
                    topLayout.removeAllViews();
                    mWidth = width;
                    draw(topLayout);
                }
            });
        } else {
            mWidth = AppConfigLib.sScreenWidth;
        }

        for (IconModuleInfo info : mModuleInfoList) {
            if (info.isNeedRedHot) {
                // Every icon that can carry a badge gets one up front, starting at number 0,
                // whether it ends up on the bar or in the popup.
                mRedViewList.put(info.key, new BadgeView(mContext).setBadgeNumber(0));
            }
            if (info.isNeedShowTopBar) {
                mTopBarView.put(info.key, getTopBarIconView(info));
            }
        }

        draw(mIconConvertView);

        if (mTopBarWindow == null) {
            mTopBarWindow = new TopBarPopupWindow(mContext);
        }
        mTopBarWindow.bindData(mModuleInfoList, mRedViewList);
    }

    /**
     * 绘制界面
     */
    final void draw(LinearLayout topLayout) {
        if (mWidth == 0) {
            return;
        }
        int width = mWidth;
        Iterator<Map.Entry<String, View>> iterator = mTopBarView.entrySet().iterator();
        // Number of non-null icons examined so far, used as the position index in the fit test.
        int isMore = 0;
        //预留更多按钮所占宽度
        View moreIcon = getTopBarIconView(getMoreIcon());
        int moreWidth = getChildViewWidth(moreIcon);
        //是否有图标需要折叠到更多按钮中
        boolean hasMore = mModuleInfoList.size() - mTopBarView.size() > 0;
        //图标显示个数
        int count = mTopBarView.size();
        //header是否添加图标flag
        boolean iconFlag = true;
        View view;
        int size;
        if (hasMore) {
            // An extra slot counts for "more" when it will certainly be shown, which tightens the
            // count <= 3 rule.
            count++;
        }

        while (iterator.hasNext()) {
            Map.Entry<String, View> icon = iterator.next();
            view = icon.getValue();
            if (view == null) {
                continue;
            }
            //获取图标宽度
            size = getChildViewWidth(view);
            // An icon stays on the bar only if nothing has folded yet and it fits the remaining
            // width. At most two icons are placed unless there are three slots or fewer. The final
            // slot skips reserving room for "more"; any other icon needs room left for both itself
            // and "more". Example: three icons, no folding, 147 px each: all three pass, and the
            // third uses count == isMore + 1.
            if (iconFlag && (size <= width) && (isMore < 2 || count <= 3) && (count == isMore + 1 || (moreWidth + size <= width))) {
                addViewWithRedView(mContext, topLayout, view, mRedViewList, 12, 12);
                width = width - size;
            } else {
                //图标从第几个开始折叠
                if (iconFlag) {
                    iconFlag = false;
                }
                // Removing through the iterator is what drops the folded icon from the bar map
                // while the loop continues.
                iterator.remove();
                // Relies on the IconModuleInfo tag that getTopBarIconView puts on every icon view.
                IconModuleInfo moduleInfo = (IconModuleInfo) view.getTag();
                moduleInfo.isNeedShowTopBar = false;
                updateIconModuleState(moduleInfo);
                // Recomputed so that a fold during this pass makes "more" appear.
                hasMore = mModuleInfoList.size() - mTopBarView.size() > 0;
            }
            isMore++;
        }
        // 除展示图标外还有其他图标时显示更多按钮
        if (hasMore && moreIcon.getParent() == null) {
            if (mRedViewList.get(BaseIconType.MORE) == null) {
                mRedViewList.put(BaseIconType.MORE, new BadgeView(mContext));
            }
            addViewWithRedView(mContext, topLayout, moreIcon, mRedViewList, 12, 12);
        }
    }

    /**
     * 改变图标列表中view的状态
     *
     * @param moduleInfo 当前点击的view
     */
    private void updateIconModuleState(IconModuleInfo moduleInfo) {
        for (IconModuleInfo info : mModuleInfoList) {
            if (info != null && moduleInfo.key.equals(info.key)) {
                info.isNeedShowTopBar = moduleInfo.isNeedShowTopBar;
                break;
            }
        }
    }

    /**
     * 更新图标列表中view的显示状态
     *
     * @param key       唯一标示
     * @param isVisible 是否显示
     */
    private void updateIconModuleVisibleState(String key, int isVisible) {
        for (IconModuleInfo info : mModuleInfoList) {
            if (info != null && key.equals(info.key)) {
                info.isShow = isVisible;
                break;
            }
        }
    }

    /**
     * 判断view是否在topbar上显示
     *
     * @param key 唯一标识
     * @return view的显示状态
     */
    public int isViewVisible(String key) {
        if (TextUtils.isEmpty(key)) {
            return View.GONE;
        }
        View vi = getView(key);
        int visible;
        if (vi == null) {
            visible = View.GONE;
            for (IconModuleInfo info : mModuleInfoList) {
                if (info != null && key.equals(info.key)) {
                    visible = info.isShow;
                    break;
                }
            }
        } else {
            visible = vi.getVisibility();
        }
        return visible;
    }

    /**
     * 获得view的宽度
     *
     * @param view 需要测尺寸的view
     * @return view所占的宽度
     */
    private int getChildViewWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.width > 0) {
            return params.width;
        }
        view.measure(0, View.MeasureSpec.makeMeasureSpec(params.height, 0));
        return view.getMeasuredWidth();
    }

    /**
     * 根据图标信息创建topbar上图标view
     *
     * @param iconModuleInfo 图标信息
     * @return 图标view
     */
    private View getTopBarIconView(@NonNull IconModuleInfo iconModuleInfo) {
        if (mTopBarView.get(iconModuleInfo.key) != null && mTopBarView.get(iconModuleInfo.key).getParent() == null) {
            return mTopBarView.get(iconModuleInfo.key);
        }
        View iconView;
        if (ViewType.TEXT.equals(iconModuleInfo.type)) {
            int padding = NetUtils.dpToPx(mContext, 12f);
            iconView = new TextView(mContext.getApplicationContext());
            iconView.setPadding(padding, 0, padding, 0);
            iconView.setBackground(mContext.getApplicationContext().getResources().getDrawable(R.drawable.bg_top_bar_with_press));
            ((TextView) iconView).setText(iconModuleInfo.text);
            ((TextView) iconView).setTextColor(iconModuleInfo.textColor == 0 ?
                    mContext.getApplicationContext().getResources().getColor(R.color.black_4a4c5b) :
                    mContext.getResources().getColor(iconModuleInfo.textColor));
            ((TextView) iconView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ((TextView) iconView).setGravity(Gravity.CENTER);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Either id may be zero; both are still passed on, one as the transparent-state
            // drawable and one as the opaque-state drawable.
            if (iconModuleInfo.localImage != 0 || iconModuleInfo.localSecondImage != 0) {
                List<String> baseIconList = Arrays.asList(BASE_ICON_TYPES);
                boolean isBaseIcon = baseIconList.contains(iconModuleInfo.key);
                Drawable translate = GradientUtils.getDrawableFromRes(mContext, isBaseIcon, iconModuleInfo.localImage);
                Drawable opaque = GradientUtils.getDrawableFromRes(mContext, isBaseIcon, iconModuleInfo.localSecondImage);
                iconView = GradientUtils.getGradientView(mContext, translate, opaque);
                iconView.setLayoutParams(new LinearLayout.LayoutParams(NetUtils.dpToPx(mContext, 49f), LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                iconView = GradientUtils.getNetImageView(mContext, iconModuleInfo.imageUrl);
                iconView.setLayoutParams(new LinearLayout.LayoutParams(NetUtils.dpToPx(mContext, 49f), LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        // The info tag is required: addViewWithRedView skips views without it, and draw reads it
        // to fold icons.
        iconView.setTag(iconModuleInfo);
        final IconModuleInfo info = iconModuleInfo;
        final View finalIconView = iconView;
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.onIconClick != null) {
                    info.onIconClick.onIconClick(finalIconView, info);
                }
            }
        });
        // Only View.VISIBLE (0) or View.INVISIBLE (4) are copied from isShow. Any other stored
        // value becomes View.GONE (8).
        finalIconView.setVisibility(iconModuleInfo.isShow == 0 || iconModuleInfo.isShow == 4 ? iconModuleInfo.isShow : 8);
        return iconView;
    }

    /**
     * 根据view类型添加红点
     *
     * @param context      上下文
     * @param layout       topbar的父节点
     * @param view         topbar所要添加的view
     * @param redViewList  父控件传递过来的view集合
     * @param top          红点在view的位置
     * @param right        红点在view的位置
     */
    public static void addViewWithRedView(@NonNull Context context, @NonNull ViewGroup layout,
                                          @NonNull View view, HashMap<String, View> redViewList, int top, int right) {
        IconModuleInfo info = (IconModuleInfo) view.getTag();
        if (info == null) {
            return;
        }
        //控件重复添加时移除父类
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (!info.isNeedRedHot || redViewList == null || redViewList.get(info.key) == null) {
            layout.addView(view);
        } else {
            //superLayout不被剪裁 防止红点边界处显示不全
            layout.setClipChildren(false);
            View child = redViewList.get(info.key);
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            RelativeLayout superLayout = new RelativeLayout(context.getApplicationContext());
            // The wrapper carries the same info tag, and it takes the icon's layout params so it
            // occupies the icon's slot in the row.
            superLayout.setTag(view.getTag());
            //子控件被父控件剪裁掉 目前用于处理红点 使红点不被父控件剪裁掉
            superLayout.setClipChildren(false);
            superLayout.setLayoutParams(view.getLayoutParams());
            //将收藏 分享等控件添加到子控件内
            superLayout.addView(view, new RelativeLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height));
            //将子控件偏移到父控件
            top = NetUtils.dpToPx(context, top);
            right = NetUtils.dpToPx(context, right);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //需要给view设置id，否则addRule无效
            if (view.getId() == -1) {
                // RelativeLayout alignment rules need a real id. If the icon has none (View.NO_ID
                // is -1), it is given R.id.bottom. The updateIconImage methods can later find it
                // by that id.
                view.setId(R.id.bottom);
            }
            params.addRule(RelativeLayout.ALIGN_TOP, view.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
            // A BadgeView receives the offsets as its own padding. Any other badge view gets them
            // as top and right margins.
            if (child instanceof BadgeView) {
                ((BadgeView) child).setParentPadding(top, right);
            } else {
                params.setMargins(0, top, right, 0);
            }
            //补充完剩余布局 使子控件显示在界面
            superLayout.addView(child, params);
            layout.addView(superLayout);
        }
    }

    /**
     * 添加图标
     *
     * @param moduleInfos 图标信息
     * @param hasBacic    是否先移除非基础图标
     */
    public void addIconInfos(List<IconModuleInfo> moduleInfos, boolean hasBacic) {
        if (mIconConvertView == null || moduleInfos == null || moduleInfos.size() == 0) {
            return;
        }

        if (hasBacic) {
            List<String> baseIconList = Arrays.asList(BASE_ICON_TYPES);
            // Walks backwards so removals do not shift entries that have not been checked yet.
            // Only entries whose key is not a base key are removed.
            for (int i = mModuleInfoList.size(); i > 0; i--) {
                IconModuleInfo info = mModuleInfoList.get(i - 1);
                if (info != null && !baseIconList.contains(info.key)) {
                    mModuleInfoList.remove(info);
                }
            }
        }
        mModuleInfoList.addAll(moduleInfos);

    }

    /**
     * 获取基础图标信息
     *
     * @param context      上下文
     * @param iconType     需要显示的图标的key
     * @param viewType     图标形式
     * @param onIconClick  图标点击事件
     * @param isShowOnNoly 是否显示在topbar上
     * @return 图标信息类
     */
    public static IconModuleInfo getBaseIcon(Context context, String iconType,
                                             String viewType, OnIconClick onIconClick,
                                             boolean isShowOnNoly) {
        if (context == null) {
            return null;
        }
        context = context.getApplicationContext();
        IconModuleInfo baseIcon = new IconModuleInfo();
        baseIcon.type = viewType;
        baseIcon.key = iconType;
        baseIcon.isNeedShowTopBar = isShowOnNoly;
        baseIcon.onIconClick = onIconClick;
        switch (iconType) {
            case BaseIconType.SEARCH:
                baseIcon.localImage = R.drawable.icon_topbar_search;
                baseIcon.localSecondImage = R.drawable.icon_topbar_search_white_corner;
                baseIcon.fold_localImage = R.drawable.icon_topbar_search;
                baseIcon.text = context.getString(R.string.topbar_search);
                break;
            case BaseIconType.MESSAGE:
                baseIcon.localImage = R.drawable.icon_topbar_message;
                baseIcon.localSecondImage = R.drawable.icon_topbar_white_message_corner;
                baseIcon.fold_localImage = R.drawable.icon_topbar_message;
                baseIcon.text = context.getString(R.string.topbar_message);
                baseIcon.isNeedRedHot = true;
                break;
            case BaseIconType.SHARE:
                baseIcon.localImage = R.drawable.icon_topbar_share;
                baseIcon.localSecondImage = R.drawable.icon_topbar_share_white_corner;
                baseIcon.fold_localImage = R.drawable.icon_topbar_share;
                baseIcon.text = context.getString(R.string.topbar_share);
                break;
            case BaseIconType.PHONE:
                baseIcon.localImage = R.drawable.topbar_icon_phone;
                baseIcon.localSecondImage = R.drawable.topbar_icon_phone_white_corner;
                baseIcon.fold_localImage = R.drawable.topbar_icon_phone;
                baseIcon.text = context.getString(R.string.topbar_phone);
                break;
            case BaseIconType.CALL:
                baseIcon.localImage = R.drawable.topbar_icon_service;
                baseIcon.localSecondImage = R.drawable.topbar_icon_service_white_corner;
                baseIcon.fold_localImage = R.drawable.topbar_icon_service;
                baseIcon.text = context.getString(R.string.topbar_service);
                baseIcon.isNeedRedHot = true;
                break;
            case BaseIconType.REFRESH:
                baseIcon.localImage = R.drawable.icon_topbar_refresh;
                baseIcon.localSecondImage = R.drawable.icon_topbar_refresh_white_corner;
                baseIcon.fold_localImage = R.drawable.icon_topbar_refresh;
                baseIcon.text = context.getString(R.string.topbar_refresh);
                break;
            case BaseIconType.CLOSE:
                baseIcon.localImage = R.drawable.icon_topbar_close;
                baseIcon.text = context.getString(R.string.topbar_close);
                baseIcon.isShow = View.INVISIBLE;
                break;
            default:
        }
        return baseIcon;
    }

    /**
     * 获取基础图标信息
     *
     * @param context      上下文
     * @param iconType     需要显示的图标的key
     * @param onIconClick  图标点击事件
     * @param isShowOnNoly 是否显示在topbar上
     * @return 图标信息类
     */
    public static IconModuleInfo getBaseIcon(Context context, String iconType, OnIconClick onIconClick,
                                             boolean isShowOnNoly) {
        return getBaseIcon(context, iconType, ViewType.IMAGE, onIconClick, isShowOnNoly);

    }

    /**
     * 设置红点是否显示
     *
     * @param key        红点对应的key
     * @param isRedShown 是否显示
     */
    public final void setRedViewVisible(String key, boolean isRedShown) {
        setRedViewNumber(key, isRedShown ? -1 : 0);
    }

    /**
     * 设置红点对应的数字
     *
     * @param key 红点对应的key
     * @param num 红点的数字
     */
    public final void setRedViewNumber(String key, int num) {
        View mRedView = getRedVIewByKey(key);
        if (mRedView != null && mRedView instanceof BadgeView) {
            ((BadgeView) mRedView).setBadgeNumber(num);
            updateMoreRed();
        }
    }

    /**
     * 更新更多按钮数字
     */
    private void updateMoreRed() {
        View moreRedView = mRedViewList.get(BaseIconType.MORE);
        if (moreRedView == null || !(moreRedView instanceof BadgeView) || mModuleInfoList == null) {
            return;
        }

        boolean isShowRed = false;
        for (IconModuleInfo info : mModuleInfoList) {
            if (info.isNeedShowTopBar) {
                continue;
            }
            View redView = mRedViewList.get(info.key);
            if (redView != null && redView instanceof BadgeView) {
                if (((BadgeView) redView).getBadgeNumber() != 0) {
                    isShowRed = true;
                    break;
                }
            }
        }
        ((BadgeView) moreRedView).setBadgeNumber(isShowRed ? -1 : 0);
    }

    /**
     * 根据key获取topbar上对应的红点
     *
     * @param key 红点的key
     * @return 红点的view
     */
    private View getRedVIewByKey(String key) {
        return mTopBarView.get(key) != null ? mRedViewList.get(key) :
                mTopBarWindow != null ? mTopBarWindow.getRedView(key) : null;
    }

    /**
     * 设置view是否显示 只能通过标签查找views
     *
     * @param labelName   唯一标示
     * @param visible     显示状态
     */
    public void setViewVisible(String labelName, int visible) {
        if (TextUtils.isEmpty(labelName)) {
            return;
        }

        updateIconModuleVisibleState(labelName, visible);
        View vi = getView(labelName);
        //vi为空这里无法判断控件隐藏还是控件不存在
        if (vi == null && mTopBarWindow != null) {
            mTopBarWindow.setVisible(labelName, visible);
        } else if (vi != null && vi.getVisibility() != visible) {
            if (visible == View.VISIBLE || visible == View.INVISIBLE) {
                vi.setVisibility(visible);
            } else {
                //写错 不显示就行
                vi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按钮图标更换
     *
     * @param labelName 唯一标记
     * @param resource  资源id
     */
    public final void updateIconImage(final String labelName, int resource) {
        View mTarget = getView(labelName);
        if (mTarget != null) {
            if (mTarget instanceof VeltezoImageView) {
                ((VeltezoImageView) mTarget).getHierarchy().setPlaceholderImage(resource);
            } else {
                View mFirstDrawable = mTarget.findViewById(R.id.first_drawable);
                if (mFirstDrawable != null && mFirstDrawable instanceof VeltezoImageView) {
                    ((VeltezoImageView) mFirstDrawable).getHierarchy().setPlaceholderImage(resource);
                } else {
                    View mSecondDrawable = mTarget.findViewById(R.id.bottom);
                    if (mSecondDrawable != null && mSecondDrawable instanceof VeltezoImageView) {
                        ((VeltezoImageView) mSecondDrawable).getHierarchy().setPlaceholderImage(resource);
                    }
                }
            }
        }
    }

    /**
     * 按钮图标更换
     *
     * @param key      唯一标记
     * @param imageUrl 图片地址
     */
    public final void updateIconImage(String key, final String imageUrl) {
        View mTarget = getView(key);
        if (mTarget != null) {
            if (mTarget instanceof VeltezoImageView) {
                ((VeltezoImageView) mTarget).setImageURI(imageUrl);
            } else {
                View mFirstDrawable = mTarget.findViewById(R.id.first_drawable);
                if (mFirstDrawable != null && mFirstDrawable instanceof VeltezoImageView) {
                    ((VeltezoImageView) mFirstDrawable).setImageURI(imageUrl);
                } else {
                    View mSecondDrawable = mTarget.findViewById(R.id.bottom);
                    if (mSecondDrawable != null && mSecondDrawable instanceof VeltezoImageView) {
                        ((VeltezoImageView) mSecondDrawable).setImageURI(imageUrl);
                    }
                }
            }
        }
    }

    /**
     * 获取控件 通过labelName 带红点时返回包含红点的父控件
     *
     * @param labelName 唯一标示
     * @return 唯一标示对应的view
     */
    @Deprecated
    public View getView(String labelName) {
        View mView = mTopBarView.get(labelName);
        if (mView == null && mTopBarWindow != null) {
            mView = mTopBarWindow.getView(labelName);
        }
        View mRedView = getRedVIewByKey(labelName);
        if (mRedView != null && mView != null && mRedView.getParent() == mView.getParent()) {
            mView = (ViewGroup) mView.getParent();
        }
        return mView;
    }

    /**
     * 获取更多按钮
     *
     * @return 更多按钮的信息类
     */
    private IconModuleInfo getMoreIcon() {
        IconModuleInfo baseIcon = new IconModuleInfo();
        baseIcon.localImage = R.drawable.icon_more_expand_0;
        baseIcon.localSecondImage = R.drawable.icon_more_white_expand_0;
        baseIcon.type = ViewType.IMAGE;
        baseIcon.key = BaseIconType.MORE;
        baseIcon.isNeedRedHot = true;
        baseIcon.onIconClick = new OnIconClick() {
            @Override
            public void onIconClick(View view, IconModuleInfo info) {
                //展示浮窗
                mTopBarWindow.showPopupWindow(true, view);
            }
        };
        return baseIcon;
    }

    public interface ViewType {
        String IMAGE = "image";
        String TEXT = "text";
    }

    public interface BaseIconType {
        String SEARCH = "top_bar_search";
        String MESSAGE = "top_bar_message";
        String SHARE = "top_bar_share";
        String PHONE = "top_bar_phone";
        String CALL = "top_bar_call";
        String MORE = "top_bar_more";
        String REFRESH = "top_bar_refresh";
        String CLOSE = "top_bar_close";
    }

    public static class Builder {
        IconModule mIconModule;

        public Builder(Context context) {
            mIconModule = new IconModule(context);
        }

        /**
         * Keeps the caller's list itself and removes nulls and repeated keys from it in place,
         * keeping the first occurrence. For example, keys [a, b, a] become [a, b].
         */
        public Builder setIconInfos(List<IconModuleInfo> moduleInfos) {
            mIconModule.mModuleInfoList = moduleInfos;
            if (mIconModule.mModuleInfoList == null) {
                mIconModule.mModuleInfoList = new ArrayList<>();
            }
            List<String> keys = new ArrayList<>();
            Iterator<IconModuleInfo> iterInfo = moduleInfos.iterator();
            IconModuleInfo info;
            while (iterInfo.hasNext()) {
                info = iterInfo.next();
                if (info == null || keys.contains(info.key)){
                    iterInfo.remove();
                } else {
                    keys.add(info.key);
                }
            }
            return this;
        }

        /**
         * Appends without checking for duplicate keys. Null infos are ignored.
         */
        public Builder setOneIcon(IconModuleInfo iconModuleInfo) {
            if (iconModuleInfo != null) {
                mIconModule.mModuleInfoList.add(iconModuleInfo);
            }
            return this;
        }

        public IconModule build() {
            return mIconModule;
        }
    }

}
