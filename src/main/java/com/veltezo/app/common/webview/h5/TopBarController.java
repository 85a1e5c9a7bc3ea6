/*
 * Drives a web page's top bar by switching between a native bar, whose icons come from an icon
 * list, and a transparent overlay bar with fixed buttons. The constructor builds an
 * H5TopBarPresenter, which registers itself through setPresenter. The presenter edits the icon
 * list and calls showCommonIconData. Native icon taps come back through onIconClick and are routed
 * by key to listeners registered earlier; a key with no listener does nothing. mStyle records the
 * active style, and each update method uses it to decide whether to act on the overlay, add an
 * icon through the presenter, or do nothing.
 */
package com.veltezo.app.common.webview.h5;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.common.nativetopbar.NativeTopBar;
import com.veltezo.app.common.nativetopbar.TopBarPopupWindow;
import com.veltezo.app.common.nativetopbar.module.BackModule;
import com.veltezo.app.common.nativetopbar.module.IconModule;
import com.veltezo.app.common.nativetopbar.module.TitleModule;

import java.util.List;

public class TopBarController implements TopBarPopupWindow.OnIconClick, H5TopbarContact.TopBarView {

    /**
     * Style codes. updateTopBarStyle keeps only THUMBNAIL_TOP_BAR and HIDE_TOP_BAR as given; any
     * other code, including 1, 3 and 4, becomes COMMON_TOP_BAR.
     */
    public static final int H5_CONTAINS_BUTTONS_TOP_BAR = 3;
    public static final int COMMON_TOP_BAR = 10000;
    public static final int NORMAL_TOP_BAR = 1;
    public static final int THUMBNAIL_TOP_BAR = 2;
    public static final int NO_TITLE_TRANS_TOP_BAR = 4;
    public static final int HIDE_TOP_BAR = 5;
    public static ChangeQuickRedirect changeQuickRedirect;

    private NativeTopBar mCommonTopBar;
    private H5TransTopBar mTransBar;
    private Context mContext;
    /**
     * Last style applied. It starts as COMMON_TOP_BAR, which matches the constructor showing the
     * native bar and hiding the overlay.
     */
    private int mStyle = COMMON_TOP_BAR;
    /**
     * Id of the header view that content and progress bar are placed below in the COMMON style.
     */
    private int mHeadId;
    /**
     * Remembered close visibility. It is reapplied after each style switch and read by the
     * presenter whenever it re-adds the close icon.
     */
    private boolean mIsCloseShow = false;

    /**
     * Listeners called by onIconClick for native icons; close, refresh and share are also set
     * directly on the overlay buttons.
     */
    private View.OnClickListener mCloseClick;
    private View.OnClickListener mMessageClick;
    private View.OnClickListener mRefreshClick;
    private View.OnClickListener mShareClick;
    private View.OnClickListener mPhoneClick;
    private TopBarPopupWindow.OnIconClick mCallClick;
    private H5TopbarContact.Presenter mPresenter;

    public TopBarController(Context context, @NonNull H5TransTopBar transBar,
            @NonNull NativeTopBar commonTopBar, int headId) {
        mContext = context;
        mTransBar = transBar;
        mTransBar.setVisibility(View.GONE);
        mCommonTopBar = commonTopBar;
        mCommonTopBar.setVisibility(View.VISIBLE);
        mHeadId = headId;

        // Makes sure an icon module exists before updateCloseView or updateMessageRed call methods
        // on getIconModule(); the presenter does not push a list until it is edited.
        if (mCommonTopBar.getIconModule() == null) {
            mCommonTopBar.setIconModule(new IconModule.Builder(mContext).build());
        }
        // The presenter's constructor calls setPresenter with itself, so the new object is not
        // kept here.
        new H5TopBarPresenter(context, this);
    }

    public void registerBackClick(View.OnClickListener backClick) {
        if (PatchProxy.proxy(new Object[]{backClick}, this, changeQuickRedirect, false, 1033,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // The overlay's back button gets the listener directly. The native bar gets a new
        // BackModule that carries it as an extra listener and replaces any earlier module.
        mTransBar.getBackView().setOnClickListener(backClick);
        BackModule backModule = new BackModule.Builder(mContext)
                .setStyle(11)
                .setExtraClickListener(backClick)
                .build();
        mCommonTopBar.setBackModule(backModule);
    }

    public void registerMessageClick(View.OnClickListener messageClick) {
        // Only stored: the overlay has no message button, so this fires only from the native
        // message icon. The same holds for phone and call.
        mMessageClick = messageClick;
    }

    public void registerCloseClick(View.OnClickListener closeClick) {
        if (PatchProxy.proxy(new Object[]{closeClick}, this, changeQuickRedirect, false, 1034,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // Set on the overlay button and also stored, so close works in both the overlay and the
        // native bar.
        mTransBar.getCloseView().setOnClickListener(closeClick);
        this.mCloseClick = closeClick;
    }

    public void registerRefreshClick(View.OnClickListener refreshClick) {
        if (PatchProxy.proxy(new Object[]{refreshClick}, this, changeQuickRedirect, false, 1035,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        mTransBar.getRefreshView().setOnClickListener(refreshClick);
        this.mRefreshClick = refreshClick;
    }

    public void registerShareClick(View.OnClickListener shareClick) {
        if (PatchProxy.proxy(new Object[]{shareClick}, this, changeQuickRedirect, false, 1036,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        mTransBar.getShareView().setOnClickListener(shareClick);
        this.mShareClick = shareClick;
    }

    public void registerPhoneClick(View.OnClickListener phoneClick) {
        this.mPhoneClick = phoneClick;
    }

    public void registerCallClick(TopBarPopupWindow.OnIconClick callClick) {
        this.mCallClick = callClick;
    }



    /** ============================== View ============================== */
    @Override
    public void showCommonIconData(List<TopBarPopupWindow.IconModuleInfo> iconData) {
        if (PatchProxy.proxy(new Object[]{iconData}, this, changeQuickRedirect, false, 1037,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // A new IconModule is built from the full list on every change instead of updating the
        // current one.
        mCommonTopBar.setIconModule(new IconModule.Builder(mContext).setIconInfos(iconData).build());
    }

    public boolean isShowClose() {
        return mIsCloseShow;
    }

    @Override
    public String getTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1038,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when there is no title module or its title view is not a TextView, as can
        // happen with the image title style.
        TitleModule titleModule = mCommonTopBar.getTitleModule();
        String title = null;
        if (titleModule != null && titleModule.getTitleView() instanceof TextView) {
            title = ((TextView) titleModule.getTitleView()).getText().toString();
        }
        return title;
    }

    @Override
    public void updateTitle(String title, String subTitle) {
        if (PatchProxy.proxy(new Object[]{title, subTitle}, this, changeQuickRedirect, false, 1039,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Titles are only applied in the COMMON style; in other styles they are dropped, not saved
        // for later.
        if (mStyle != COMMON_TOP_BAR) {
            return;
        }
        TitleModule module;
        if (!TextUtils.isEmpty(title) && (title.startsWith("http://") || title.startsWith("https://"))) {
            module = new TitleModule.Builder(mContext)
                    .setStyle(22)
                    .setImageUrl(title)
                    .build();
        } else {
            module = new TitleModule.Builder(mContext)
                    .setTitle(title)
                    .setSubTitle(subTitle)
                    .build();
        }
        mCommonTopBar.setTitleModule(module);
    }

    @Override
    public void updateTopBarStyle(int type, View pullToRefresh, ProgressBar progressBar, ViewGroup titleLayout) {
        if (PatchProxy.proxy(new Object[]{type, pullToRefresh, progressBar, titleLayout}, this, changeQuickRedirect, false, 1040,
                new Class[]{int.class, View.class, ProgressBar.class, ViewGroup.class}, void.class).isSupported) {
            return;
        }
        // Normalises the code; for example, 3 becomes 10000, while 2 and 5 pass through.
        if (type != THUMBNAIL_TOP_BAR && type != HIDE_TOP_BAR) {
            type = COMMON_TOP_BAR;
        }
        if (type == HIDE_TOP_BAR) {
            // Hiding the native bar's parent hides the whole bar area; the layout rules below are
            // skipped for this style.
            ViewGroup parent = (ViewGroup) mCommonTopBar.getParent();
            parent.setVisibility(View.GONE);
        } else if (type == COMMON_TOP_BAR) {
            // updateTopBar(View.VISIBLE) shows the parent again in case an earlier HIDE_TOP_BAR
            // call hid it.
            updateTopBar(View.VISIBLE);
            mCommonTopBar.setVisibility(View.VISIBLE);
            mTransBar.setVisibility(View.GONE);
        } else {
            updateTopBar(View.VISIBLE);
            mCommonTopBar.setVisibility(View.GONE);
            mTransBar.setVisibility(View.VISIBLE);
        }
        // Layout rules change only when the style actually changes. The content and progress bar
        // need RelativeLayout params, or the casts throw.
        if (mStyle != type && type != HIDE_TOP_BAR) {
            RelativeLayout.LayoutParams refreshParam = (RelativeLayout.LayoutParams) pullToRefresh.getLayoutParams();
            RelativeLayout.LayoutParams progressParam = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            if (type == COMMON_TOP_BAR) {
                refreshParam.addRule(RelativeLayout.BELOW, mHeadId);
                progressParam.addRule(RelativeLayout.BELOW, mHeadId);
            } else {
                // Overwrites the BELOW anchor so the content and progress bar no longer refer to
                // mHeadId in the overlay style.
                refreshParam.addRule(RelativeLayout.BELOW);
                progressParam.addRule(RelativeLayout.BELOW);
            }
        }
        // Reapplied after the bar swap so the close button keeps its state in the newly visible
        // bar; mStyle is updated first, so it targets that bar.
        mStyle = type;
        updateCloseView(mIsCloseShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateShareView(Context context, int visibility) {
        if (PatchProxy.proxy(new Object[]{context, visibility}, this, changeQuickRedirect, false, 1041,
                new Class[]{Context.class, int.class}, void.class).isSupported) {
            return;
        }
        // In the overlay style the share button is toggled directly. In any other style only
        // VISIBLE has an effect: it appends a share icon through the presenter, so hiding does
        // nothing there and repeated VISIBLE calls add more icons.
        if (mStyle == THUMBNAIL_TOP_BAR) {
            mTransBar.getShareView().setVisibility(visibility);
        } else {
            if (visibility == View.VISIBLE) {
                getTopBarPresenter().addOnlyOneIcon(context, "top_bar_share");
            }
        }
    }

    @Override
    public void updateRefreshView(Context context, int visibility) {
        if (PatchProxy.proxy(new Object[]{context, visibility}, this, changeQuickRedirect, false, 1042,
                new Class[]{Context.class, int.class}, void.class).isSupported) {
            return;
        }
        // Same split as updateShareView, applied to the refresh button.
        if (mStyle == THUMBNAIL_TOP_BAR) {
            mTransBar.getRefreshView().setVisibility(visibility);
        } else {
            if (visibility == View.VISIBLE) {
                getTopBarPresenter().addOnlyOneIcon(context, "top_bar_refresh");
            }
        }
    }

    @Override
    public void updateSearchView(Context context, int visibility) {
        if (PatchProxy.proxy(new Object[]{context, visibility}, this, changeQuickRedirect, false, 1043,
                new Class[]{Context.class, int.class}, void.class).isSupported) {
            return;
        }
        // Search and message icons exist only in the native bar, so they are added only in the
        // COMMON style and only for VISIBLE.
        if (mStyle == COMMON_TOP_BAR && visibility == View.VISIBLE) {
            getTopBarPresenter().addOnlyOneIcon(context, "top_bar_search");
        }
    }

    @Override
    public void updateMessage(Context context, int visibility) {
        if (PatchProxy.proxy(new Object[]{context, visibility}, this, changeQuickRedirect, false, 1044,
                new Class[]{Context.class, int.class}, void.class).isSupported) {
            return;
        }
        if (mStyle == COMMON_TOP_BAR && visibility == View.VISIBLE) {
            getTopBarPresenter().addOnlyOneIcon(context, "top_bar_message");
        }
    }

    @Override
    public void updateMessageRed(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 1045,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The red dot is attached to the native message icon, so other styles ignore the call.
        if (mStyle == COMMON_TOP_BAR) {
            mCommonTopBar.getIconModule().setRedViewVisible("top_bar_message",
                    visibility == View.VISIBLE);
        }
    }

    @Override
    public void updateCloseView(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 1046,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The flag is stored before the branch so a later style switch can reapply it. In the HIDE
        // and COMMON styles the close icon of the native icon module is changed.
        mIsCloseShow = visibility == View.VISIBLE;
        if (mStyle == THUMBNAIL_TOP_BAR) {
            mTransBar.getCloseView().setVisibility(visibility);
        } else {
            mCommonTopBar.getIconModule().setViewVisible("top_bar_close", visibility);
        }
    }

    @Override
    public void updateTopBar(int visibility) {
        if (PatchProxy.proxy(new Object[] { visibility }, this, changeQuickRedirect, false, 1047,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        ViewGroup parent = (ViewGroup) mCommonTopBar.getParent();
        // Skips the change when the native bar is not yet attached to a parent.
        if (parent != null) {
            parent.setVisibility(visibility);
        }
    }

    @Override
    public void setPresenter(H5TopbarContact.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public final H5TopbarContact.Presenter getTopBarPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1048,
                new Class[0], H5TopbarContact.Presenter.class);
        if (result.isSupported) {
            return (H5TopbarContact.Presenter) result.result;
        }
        // Built lazily if no presenter is set; its constructor also calls setPresenter, so the
        // assignment repeats what that call did.
        if (mPresenter == null) {
            mPresenter = new H5TopBarPresenter(mContext, this);
        }
        return mPresenter;
    }

    public final View getBackView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1049,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // In the overlay style the overlay's back button is returned. Otherwise it comes from the
        // native bar's back module, such as the one registerBackClick installs.
        return mStyle == THUMBNAIL_TOP_BAR ? mTransBar.getBackView() : mCommonTopBar.getBackModule().getBackView();
    }

    /** ============================== Click ============================== */
    @Override
    public void onIconClick(View view, TopBarPopupWindow.IconModuleInfo info) {
        if (PatchProxy.proxy(new Object[]{view, info}, this, changeQuickRedirect, false, 1050,
                new Class[]{View.class, TopBarPopupWindow.IconModuleInfo.class}, void.class).isSupported) {
            return;
        }
        // Keys not listed fall through and nothing happens. top_bar_call is the only case whose
        // listener also receives the icon info.
        switch (info.key) {
            case "top_bar_close":
                if (mCloseClick != null) {
                    mCloseClick.onClick(view);
                }
                break;
            case "top_bar_refresh":
                if (mRefreshClick != null) {
                    mRefreshClick.onClick(view);
                }
                break;
            case "top_bar_share":
                if (mShareClick != null) {
                    mShareClick.onClick(view);
                }
                break;
            case "top_bar_message":
                if (mMessageClick != null) {
                    mMessageClick.onClick(view);
                }
                break;
            case "top_bar_phone":
                if (mPhoneClick != null) {
                    mPhoneClick.onClick(view);
                }
                break;
            case "top_bar_call":
                if (mCallClick != null) {
                    mCallClick.onIconClick(view, info);
                }
                break;
        }
    }
}
