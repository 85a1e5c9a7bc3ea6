/*
 * Lays out a row of tabs inside a LinearLayout, each tab a text label above a 2dp underline, and
 * keeps track of which tab is selected. The Builder supplies the tab list, with nulls removed, and
 * a background colour. buildView works out a width, using the screen width when the container has
 * not been measured yet. It registers a DynamicMode callback that re-runs refresh with a new
 * width, and refresh recreates every tab with an equal maximum text width. When a user taps an
 * unselected tab, the path goes from TabView through OnTabUpdate to updateTab, which recomputes
 * mIsSelect on every tab by key, and then calls that tab's own listener. selectTab does the same
 * by key but skips the per-tab listener.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.nativetopbar.DynamicMode;
import com.veltezo.app.common.nativetopbar.ITopBarInterFace;
import com.veltezo.tnbt.library.R;

import java.util.List;

public class TabModule implements ITopBarInterFace {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<TabModuleInfo> mTabInfo;

    private Context mContext;

    private ViewGroup mTabConvertView;

    private DynamicMode mDynamicMode = new DynamicMode();

    private boolean mIsNeedDynamic = true;

    private int mBackGroundColor;

    /**
     * refresh creates one instance per tab. All tabs are updated first, so each mIsSelect flag is
     * already correct by the time the tab's own listener runs.
     */
    private class OnTabUpdate implements TabUpdateListener {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void update(TabModuleInfo tabModuleInfo) {
            if (PatchProxy.proxy(new Object[]{tabModuleInfo},this,changeQuickRedirect,false,565,new Class[]{TabModuleInfo.class},Void.TYPE).isSupported){
                return ;
            }
            updateTab(tabModuleInfo);
            if (tabModuleInfo.mUpdateListener != null) {
                tabModuleInfo.mUpdateListener.update(tabModuleInfo);
            }
        }
    }

    public TabModule(Context context) {
        mContext = context;
    }

    @Override
    public View getView() {
        return mTabConvertView;
    }

    /**
     * Tabs do not take part in the alpha gradient.
     */
    @Override
    public void setAlpha(float alpha, boolean isContentView) {
        // do nothing
    }

    /**
     * Only TabView children are updated. Each one sets its own mIsSelect to whether its key
     * matches, so exactly one tab ends up highlighted when keys are unique. This relies on refresh
     * having set mTabConvertView.
     */
    private void updateTab(TabModuleInfo tabModuleInfo) {

        if (PatchProxy.proxy(new Object[]{tabModuleInfo},this,changeQuickRedirect,false,561,new Class[]{TabModuleInfo.class},Void.TYPE).isSupported){
            return;
        }
        for (int i = 0, size = mTabConvertView.getChildCount(); i < size; i++) {
            View child = mTabConvertView.getChildAt(i);
            if (child instanceof TabView) {
                ((TabView) child).update(tabModuleInfo);
            }
        }
    }

    /**
     * The maximum text width is (width − (n−1) × 21dp) / n, with integer division. For example,
     * width 1080px, 3 tabs and 21dp = 63px gives (1080 − 126) / 3 = 318. If the result is 0 or
     * less, the container has already been cleared, but no tabs are added and mTabConvertView is
     * left as it was.
     */
    final void refresh(LinearLayout convertView, int width) {
        if (PatchProxy.proxy(new Object[]{convertView,width},this,changeQuickRedirect,false,559,new Class[]{LinearLayout.class,Integer.TYPE},Void.TYPE).isSupported){
            return ;
        }
        convertView.removeAllViews();
        convertView.setOrientation(LinearLayout.HORIZONTAL);
        //按钮平分宽度，按钮之间的间距为 21dp，共 n-1 个间距
        int maxTabWidth = NetUtils.dpToPx(mContext, 21);
        // This value caps only the label width. The tabs themselves are WRAP_CONTENT, so the row
        // can be narrower than width.
        int tabNameWidth = (width - (mTabInfo.size() - 1) * maxTabWidth) / mTabInfo.size();
        if (tabNameWidth > 0) {
            for (int i = 0; i < mTabInfo.size(); i++) {
                TabModuleInfo tabModuleInfo = mTabInfo.get(i);
                TabView tabView = new TabView(mContext, tabNameWidth);
                // The listener is registered before initView, so the click handler installed there
                // already has it.
                tabView.registerUpdateListener(new OnTabUpdate());
                tabView.initView(tabModuleInfo);
                LinearLayout.LayoutParams linearLayoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 21dp gap is a left margin on every tab except the first.
                linearLayoutParams.setMargins(i == 0 ? 0 : maxTabWidth, 0, 0, 0);
                convertView.addView(tabView, linearLayoutParams);
            }
            if (mBackGroundColor != 0) {
                // Here the value is used as a colour directly, not as a resource id.
                convertView.setBackgroundColor(mBackGroundColor);
            }
            mTabConvertView = convertView;
        }
    }

    /**
     * Does nothing if the list is null, the id is empty, or no tabs have been built yet. Only the
     * first TabModuleInfo whose key matches is applied, and an unknown id leaves the current
     * selection unchanged.
     */
    public final void selectTab(String id) {
        if (PatchProxy.proxy(new Object[]{id},this,changeQuickRedirect,false,560,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        if (mTabInfo == null || TextUtils.isEmpty(id) || mTabConvertView == null) {
            return;
        }
        for (TabModuleInfo tabModuleInfo : mTabInfo) {
            if (tabModuleInfo != null && id.equals(tabModuleInfo.mTabKey)) {
                updateTab(tabModuleInfo);
                return;
            }
        }
    }

    public final void buildView(LinearLayout convertView) {
        if (PatchProxy.proxy(new Object[]{convertView},this,changeQuickRedirect,false,558,new Class[]{LinearLayout.class},Void.TYPE).isSupported){
            return;
        }
        // With a null container or an empty tab list, nothing is built and getView stays null.
        if (convertView == null || mTabInfo == null || mTabInfo.size() == 0) {
            return;
        }
        // The width is 0 before the container has been laid out. In that case refresh uses
        // AppConfigLib.sScreenWidth.
        int w = convertView.getWidth();
        if (mIsNeedDynamic) {
            mDynamicMode.init(convertView, new DynamicMode.OnLayoutRefresh() {
                @Override
                public void onLayoutRefresh(int width) {
                    if (PatchProxy.proxy(new Object[]{width},this,changeQuickRedirect,false,562,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
                        return;
                    }
                    // Each width DynamicMode reports rebuilds every tab in the same container, so
                    // the selection shown comes from the mIsSelect values stored in TabModuleInfo.
                    refresh(convertView, width);
                }
            });
        }
        refresh(convertView, w == 0 ? AppConfigLib.sScreenWidth : w);
    }

    /**
     * A vertical stack with a 46dp text label over a 2dp underline. Both colours follow
     * mTabInfo.mIsSelect.
     */
    class TabView extends LinearLayout {
        public ChangeQuickRedirect changeQuickRedirect;

        View mBottomView;

        TextView mTabName;

        TabModuleInfo mTabInfo;

        TabUpdateListener mTabUpdateListener;

        /**
         * The maximum label width passed in from refresh. Longer names are cut off with an
         * ellipsis on a single line.
         */
        int mMaxWidth;

        TabView(Context context, int maxWidth) {
            super(context.getApplicationContext());
            this.setOrientation(LinearLayout.VERTICAL);
            this.setGravity(Gravity.CENTER);
            mMaxWidth = maxWidth;
        }

        void registerUpdateListener(TabUpdateListener tabUpdateListener) {
            mTabUpdateListener = tabUpdateListener;
        }

        /**
         * Stores the same TabModuleInfo object that is in the module's list. Selection changes
         * made here are therefore seen by selectTab and survive a refresh. The initial colours
         * come from the stored mIsSelect.
         */
        void initView(TabModuleInfo tabModuleInfo) {
            if (PatchProxy.proxy(new Object[]{tabModuleInfo},this,changeQuickRedirect,false,566,new Class[]{TabModuleInfo.class},Void.TYPE).isSupported){
                return ;
            }
            mTabInfo = tabModuleInfo;
            mTabName = new TextView(getContext());
            mTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTabName.setGravity(Gravity.CENTER);
            mTabName.setText(mTabInfo.mTabName);
            mTabName.setSingleLine();
            mTabName.setMaxWidth(mMaxWidth);
            mTabName.setEllipsize(TextUtils.TruncateAt.END);
            mTabName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    NetUtils.dpToPx(getContext(), 46)));
            updateTabNameView();

            mBottomView = new View(getContext());
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NetUtils.dpToPx(getContext(), 2));
            mBottomView.setLayoutParams(linearLayoutParams);
            updateViewBackGround();

            setBackground(getContext().getResources().getDrawable(R.drawable.bg_top_bar_with_press));
            addView(mTabName);
            addView(mBottomView);

            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,570,new Class[]{View.class},Void.TYPE).isSupported){
                        return ;
                    }
                    // Tapping the tab that is already selected, or a tab with no registered
                    // listener, does nothing.
                    if (mTabUpdateListener == null || mTabInfo.mIsSelect) {
                        return;
                    }
                    mTabUpdateListener.update(mTabInfo);
                }
            });

        }

        /**
         * A null info or a null key is ignored. Otherwise this tab is selected only if its key
         * equals the given key, and a null key on this tab counts as no match.
         */
        public void update(TabModuleInfo tabModuleInfo) {
            if (PatchProxy.proxy(new Object[]{tabModuleInfo},this,changeQuickRedirect,false,567,new Class[]{TabModuleInfo.class},Void.TYPE).isSupported){
                return ;
            }
            if (tabModuleInfo == null || tabModuleInfo.mTabKey == null) {
                return;
            }
            mTabInfo.mIsSelect = tabModuleInfo.mTabKey.equals(mTabInfo.mTabKey);
            updateTabNameView();
            updateViewBackGround();
        }

        void updateTabNameView() {
            if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,568,new Class[0],Void.TYPE).isSupported){
                return ;
            }
            // Selected text is green_2dbb55, and unselected text is dark_gray.
            mTabName.setTextColor(getResources().getColor(mTabInfo.mIsSelect ? R.color.green_2dbb55 : R.color.dark_gray));
        }

        void updateViewBackGround() {
            if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,569,new Class[0],Void.TYPE).isSupported){
                return;
            }
            // The underline keeps its 2dp height in both states; only its colour switches between
            // green and transparent.
            mBottomView.setBackgroundColor(getResources().getColor(
                    mTabInfo.mIsSelect ? R.color.green_2dbb55 : R.color.transparent));
        }
    }

    public interface TabUpdateListener {
        public void update(TabModuleInfo tabModuleInfo);
    }

    /**
     * A tab's label, its selection flag (rewritten by TabView), the key used for matching, and an
     * optional listener called after a user tap.
     */
    public static class TabModuleInfo {
        public String mTabName;
        public boolean mIsSelect;
        public String mTabKey;
        public TabUpdateListener mUpdateListener;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        TabModule mModule;

        public Builder(Context context) {
            mModule = new TabModule(context);
        }

        /**
         * Stores the list returned by NetUtils.removeNullElements. buildView still checks for a
         * null or empty list.
         */
        public Builder setTabInfo(List<TabModuleInfo> tabInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tabInfo},this,changeQuickRedirect,false,563,new Class[]{List.class},Builder.class);
            if (result.isSupported){
                return (Builder) result.result;
            }
            mModule.mTabInfo = NetUtils.removeNullElements(tabInfo);
            return this;
        }

        /**
         * A colour value that refresh applies directly, not a resource id.
         */
        public Builder setBackGroundColor(int backGroundColor){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{backGroundColor},this,changeQuickRedirect,false,564,new Class[]{Integer.TYPE},Builder.class);
            if (result.isSupported){
                return (Builder) result.result;
            }
            mModule.mBackGroundColor = backGroundColor;
            return this;
        }

        /**
         * Returns the same TabModule each time. Nothing is laid out until buildView is called.
         */
        public TabModule build() {
            return mModule;
        }
    }
}
