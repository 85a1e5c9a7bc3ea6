/*
 * Builds and shows a dropdown menu of icon entries below a target view, with a full-screen overlay
 * added to the Activity content that dims the screen and dismisses the menu when tapped. Callers
 * supply entries and a badge-view map through bindData, then call showPopupWindow, which rebuilds
 * the vertical container from entries not shown on the top bar and adds a thin divider between
 * rows. Row views are created once per key by getItemView and reused on later shows. Dismissal
 * hides the overlay and plays the retract animation on the target view's icons, and setVisible can
 * later hide or show a cached row and its adjacent divider.
 */
package com.veltezo.app.common.nativetopbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.nativetopbar.module.IconModule;
import com.veltezo.app.common.view.BadgeView;
import com.veltezo.app.common.view.VeltezoImageView;
import com.veltezo.tnbt.library.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TopBarPopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wraps mItemConvertView; every click path in this class ends by dismissing it.
     */
    PopupWindow mPopupWindow;
    /**
     * Overlay added over the whole Activity content; visible only while the popup is showing.
     */
    View mView;
    private Context mContext;
    /**
     * Vertical container holding the rows and divider views; it is emptied and refilled on every
     * show.
     */
    private LinearLayout mItemConvertView;
    /**
     * Read only when a row is first built, so a cached row keeps whichever layout was chosen at
     * that time.
     */
    private boolean mIsNeedImageView = false;
    /**
     * Last anchor passed to showPopupWindow; startMoreAnima does nothing until it is set.
     */
    private View mTargetView;
    /**
     * Map from key to badge view, replaced wholesale by bindData and handed to
     * IconModule.addViewWithRedView when rows are built.
     */
    private HashMap<String, View> mRedViewList = new HashMap<>();
    /**
     * Row cache keyed by IconModuleInfo.key, so entries with the same key share one row view.
     */
    private HashMap<String, View> mItemView = new HashMap<>();
    private List<IconModuleInfo> mModuleInfoList;

    public interface OnIconClick {
        void onIconClick(View view, IconModuleInfo info);
    }

    public static class IconModuleInfo {
        public int localImage;
        public int textColor;
        public boolean isNeedRedHot;
        public int localSecondImage;
        public String imageUrl;
        public String key;
        public String text;
        public String openUrl;
        public String type;
        public OnIconClick onIconClick;
        public int fold_localImage;
        public String fold_imageUrl;
        /**
         * When true, the entry is skipped by showPopupWindow, so only entries with this false
         * appear in the menu.
         */
        public boolean isNeedShowTopBar = true;
        /**
         * Holds a View visibility constant; INVISIBLE is turned into GONE when a row is built.
         */
        public int isShow = View.VISIBLE;
    }
    
    /**
     * The context is cast to Activity here, so passing any other Context fails at construction.
     */
    public TopBarPopupWindow(Context context) {
        mContext = context;
        mView = new View(mContext);
        mView.setBackgroundColor(mContext.getApplicationContext().getResources().getColor(R.color.transparent_20));
        mView.setVisibility(View.GONE);
        ((Activity)mContext).getWindow().addContentView(mView, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        initPopupWindow();
    }
    
    /**
     * Stores the caller's list and map directly rather than copying them; the list is read on each
     * showPopupWindow call.
     */
    public void bindData(List<IconModuleInfo> list, HashMap<String, View> childViews) {
        mModuleInfoList = list;
        mRedViewList = childViews;
    }
    
    
    private void initPopupWindow() {
        // When the redirect reports the call as handled, the body is skipped; every method here
        // starts with the same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 510, new Class[0], Void.TYPE).isSupported || mContext == null) {
            return;
        }
        mItemConvertView = new LinearLayout(mContext.getApplicationContext());
        mItemConvertView.setLayoutParams(
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemConvertView.setOrientation(LinearLayout.VERTICAL);
        mItemConvertView.setBackgroundColor(mContext.getApplicationContext().getResources().getColor(R.color.transparent));
        // Right padding of 12dp keeps rows off the screen edge when the popup drops down from the
        // anchor.
        mItemConvertView.setPadding(0, 0, NetUtils.dpToPx(mContext, 12f), 0);

        mPopupWindow = new PopupWindow(mItemConvertView);
        mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Style 0 turns off the PopupWindow enter and exit animations.
        mPopupWindow.setAnimationStyle(0);
        // Clicks that land on the container outside any row also close the menu.
        mItemConvertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 517, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                mPopupWindow.dismiss();
            }

        });
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 518, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                mPopupWindow.dismiss();
            }
        });
        // Every dismissal, whether from a row, the container or the overlay, goes through here to
        // hide the overlay and reverse the icon animation.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 519, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mView.setVisibility(View.GONE);
                startMoreAnima(false);
            }
        });

    }

    /**
     * Swaps the placeholder of the anchor's first_drawable and second_drawable views between
     * expand and retract drawables. A single hierarchy builder is reused, so the second build
     * overwrites the first placeholder with the second drawable.
     */
    final void startMoreAnima(boolean isExpand) {
        if (PatchProxy.proxy(new Object[] { new Byte(isExpand ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 511, new Class[] { boolean.class }, Void.TYPE).isSupported || mTargetView == null) {
            return;
        }
        GenericDraweeHierarchyBuilder build = new GenericDraweeHierarchyBuilder(mContext.getResources());
        VeltezoImageView draweeView = (VeltezoImageView) mTargetView.findViewById(R.id.first_drawable);
        Drawable drawable = null;
        if (draweeView != null) {
            // isExpand true selects the expand drawable, which showPopupWindow uses; false selects
            // retract, which the dismiss listener uses.
            int id = isExpand ? R.drawable.more_expand : R.drawable.more_retract;
            drawable = mContext.getApplicationContext().getResources().getDrawable(id);
            build.setPlaceholderImage(drawable, ScalingUtils.ScaleType.CENTER_INSIDE);
            draweeView.setHierarchy(build.build());
        }
        VeltezoImageView draweeView2 = (VeltezoImageView) mTargetView.findViewById(R.id.second_drawable);
        Drawable drawable2 = null;
        if (draweeView2 != null) {
            int id = isExpand ? R.drawable.more_white_expand : R.drawable.more_white_retract;
            drawable2 = mContext.getApplicationContext().getResources().getDrawable(id);
            build.setPlaceholderImage(drawable2, ScalingUtils.ScaleType.CENTER_INSIDE);
            draweeView2.setHierarchy(build.build());
        }
        // Animated placeholders are played once and stop on the last frame instead of looping.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).setOneShot(true);
            ((AnimationDrawable) drawable).start();
        }
        if (drawable2 instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable2).setOneShot(true);
            ((AnimationDrawable) drawable2).start();
        }
    }

    /**
     * Returns without showing anything when the context is not a live Activity or no entries are
     * bound.
     */
    public final void showPopupWindow(boolean isNeedImageView, final View targetView) {
        if (PatchProxy.proxy(new Object[] { new Byte(isNeedImageView ? (byte) 1 : (byte) 0), targetView }, this, changeQuickRedirect, false, 512, new Class[] { boolean.class, View.class }, Void.TYPE).isSupported || mContext == null || !(mContext instanceof Activity) || ((Activity)mContext).isFinishing()) {
            return;
        }
        mIsNeedImageView = isNeedImageView;
        // Clearing happens before the empty-list check, so an empty list leaves the container
        // empty and the popup is not opened.
        mItemConvertView.removeAllViews();
        if (mModuleInfoList == null || mModuleInfoList.size() == 0) {
            return;
        }
        mTargetView = targetView;
        startMoreAnima(true);
        for (int i = 0; i < mModuleInfoList.size(); i++) {
            IconModuleInfo info = mModuleInfoList.get(i);
            if (info == null || info.isNeedShowTopBar) {
                continue;
            }
            View v = getItemView(info);
            // A divider goes before every row except the first; for rows A, B, C the container
            // becomes A, line, B, line, C.
            if (mItemConvertView.getChildCount() != 0) {
                View view = new View(mContext);
                view.setId(R.id.line1);
                view.setBackgroundColor(mContext.getApplicationContext().getResources().getColor(R.color.gray_e9e9e9));
                // The divider copies the row's visibility, so a hidden row does not leave a stray
                // line.
                view.setVisibility(v.getVisibility());
                mItemConvertView.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, NetUtils.dpToPx(mContext, 0.5f)));
            }
            mItemConvertView.addView(v);
        }
        mView.setVisibility(View.VISIBLE);
        // The overlay is made visible before showing so it sits under the popup and catches
        // outside taps.
        mPopupWindow.showAsDropDown(targetView);
    }

    /**
     * Returns the cached row for info.key when present, detaching it from its old parent first;
     * otherwise it builds a new row, attaches a click handler and caches it.
     */
    private View getItemView(final IconModuleInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 513, new Class[]{IconModuleInfo.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view;
        view = mItemView.get(info.key);
        if (view != null) {
            // A cached row still attached from an earlier show must be removed before it is added
            // again; its visibility is refreshed only in this case.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
                view.setVisibility(info.isShow);
            }
        } else {
            final LinearLayout item = new LinearLayout(mContext.getApplicationContext());
            item.setBackground(mContext.getApplicationContext().getResources().getDrawable(R.drawable.topbar_popup_item));
            item.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params;

            // Image mode builds a 48dp-high row with a 48dp icon, a badge view and a single-line
            // label; text-only mode builds a fixed 100 by 50 dp cell.
            if (mIsNeedImageView) {
                item.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, NetUtils.dpToPx(mContext, 48f)));
                VeltezoImageView imageView = new VeltezoImageView(mContext.getApplicationContext());
                imageView.setTag(info);
                params = new LinearLayout.LayoutParams(
                    NetUtils.dpToPx(mContext, 48f), ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, NetUtils.dpToPx(mContext, 5f), 0);
                params.gravity = Gravity.CENTER_VERTICAL;
                Drawable drawablea = null;
                // A remote fold image URL takes precedence; the local fold resource is used only
                // when no URL is set and the resource id is non-zero.
                if (!TextUtils.isEmpty(info.fold_imageUrl)) {
                    imageView.setImageURL(info.fold_imageUrl);
                } else if (info.fold_localImage != 0){
                    // Keys listed in IconModule.BASE_ICON_TYPES load their drawable through the
                    // application context; all other keys use the Activity context resources.
                    if (Arrays.asList(IconModule.BASE_ICON_TYPES).contains(info.key)) {
                        drawablea = mContext.getApplicationContext().getResources().getDrawable(info.fold_localImage);
                    } else {
                        drawablea = mContext.getResources().getDrawable(info.fold_localImage);
                    }
                    imageView.getHierarchy().setPlaceholderImage(drawablea, ScalingUtils.ScaleType.CENTER_INSIDE);
                }
                imageView.setLayoutParams(params);
                IconModule.addViewWithRedView(mContext, item, imageView, mRedViewList, 12, 12);
                View redView = getRedView(info.key);
                // Setting the badge number to its current value makes the badge view apply that
                // number again after it has been attached to the new row.
                if (redView != null && redView instanceof BadgeView) {
                    ((BadgeView) redView).setBadgeNumber(((BadgeView) redView).getBadgeNumber());
                }
                TextView textView = new TextView(mContext.getApplicationContext());
                params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                params.setMargins(0, 0, NetUtils.dpToPx(mContext, 12f), 0);
                textView.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.black_051b28));
                textView.setSingleLine(true);
                textView.setText(info.text);
                // Fixed width of four ems keeps labels in image mode aligned to one width.
                textView.setEms(4);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.addView(textView, params);
            } else {
                TextView textView = new TextView(mContext.getApplicationContext());
                item.setLayoutParams(new LinearLayout.LayoutParams(
                    NetUtils.dpToPx(mContext, 100f), NetUtils.dpToPx(mContext, 50f)));
                textView.setTextColor(mContext.getApplicationContext().getResources().getColor(R.color.black_051b28));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setText(info.text);
                textView.setGravity(Gravity.CENTER);
                item.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 520, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The entry's callback receives the row container, not the inner image or
                    // text, and the menu closes whether or not a callback is set.
                    if (info.onIconClick != null) {
                        info.onIconClick.onIconClick(item, info);
                    }
                    mPopupWindow.dismiss();
                }
            });
            mItemView.put(info.key, item);
            // INVISIBLE (4) is shown as GONE in the popup
            item.setVisibility(info.isShow == 4 ? View.GONE : info.isShow);
            view = item;
        }

        return view;
    }

    /**
     * Changes the visibility of a cached row by key and updates one neighbouring divider; unknown
     * keys and unchanged visibility are ignored.
     */
    public void setVisible(String type, int visibility) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(visibility)}, this, changeQuickRedirect, false, 514, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = getView(type);
        if (view != null) {
            if (view.getVisibility() == visibility) {
                return;
            }
            int index = mItemConvertView.indexOfChild(view);
            // Only VISIBLE and GONE are kept; INVISIBLE becomes GONE and any other value also
            // becomes GONE.
            if (visibility == View.VISIBLE || visibility == View.GONE || visibility == 4) {
                visibility = visibility == 4 ? View.GONE : visibility;
            } else {
                visibility = View.GONE;
            }
            view.setVisibility(visibility);
            // 处理间隔线
            if (mItemConvertView.getChildCount() != 1) {
                // For A, line, B, hiding B at index 2 (last) targets index 1, and hiding A at
                // index 0 also targets index 1, so the divider between them follows the change.
                boolean isLast = index == mItemConvertView.getChildCount() - 1;
                index = isLast ? index - 1 : index + 1;
                View child = mItemConvertView.getChildAt(index);
                if (child != null && child.getId() == R.id.line1) {
                    child.setVisibility((visibility == View.GONE) ? View.GONE : visibility);
                }
            }
        }
    }

    /**
     * Looks up a row in the cache only, so it returns null for a key whose row has not yet been
     * built by a show.
     */
    public View getView(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 515, new Class[]{String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return mItemView.get(type);
    }

    /**
     * Reads from the map given to bindData, or from the initial empty map if bindData was never
     * called.
     */
    public View getRedView(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 516, new Class[]{String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return mRedViewList.get(type);
    }
}
