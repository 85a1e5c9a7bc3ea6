/*
 * Keeps the list of icon entries for the native top bar of a web page and pushes the whole list to
 * TopBarController through showCommonIconData after each change. The constructor seeds the list
 * with a close icon. initTopBarData replaces the list from a JSON payload, the two addOnlyOneIcon
 * overloads append to it, and cleanOldIcons resets it to the close icon alone. The close icon's
 * visibility is read from the controller's isShowClose each time it is added, so it follows the
 * controller's last updateCloseView. changeStyleFromUrl reads a style code from the page URL and
 * hands it to the controller's updateTopBarStyle.
 */
package com.veltezo.app.common.webview.h5;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.Utils.UriOpener;
import com.veltezo.app.common.nativetopbar.TopBarPopupWindow;
import com.veltezo.app.common.nativetopbar.module.IconModule;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TopBarController's constructor builds one of these, and the constructor below calls
 * setPresenter, so that instance becomes the controller's presenter without being stored by the
 * caller.
 */
public class H5TopBarPresenter implements H5TopbarContact.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Icon entries in display order; initTopBarData swaps in a newly parsed list, while the other
     * methods modify this one in place.
     */
    private List<TopBarPopupWindow.IconModuleInfo> mIconData = new ArrayList<>();
    private TopBarController mTopBarController;

    public H5TopBarPresenter(Context context, TopBarController topBarController) {
        mTopBarController = topBarController;
        // Registering here makes this instance the one getTopBarPresenter returns, so the
        // controller's update methods reach the same icon list.
        mTopBarController.setPresenter(this);
        addCloseIcon(context);
    }

    private void addCloseIcon(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1025,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The flag comes from the controller's updateCloseView and starts false, so a fresh
        // controller gets a close entry marked INVISIBLE.
        TopBarPopupWindow.IconModuleInfo info = IconModule.getBaseIcon(context, "top_bar_close", mTopBarController, true);
        info.isShow = mTopBarController.isShowClose()
                ? View.VISIBLE
                : View.INVISIBLE;
        // Inserted at index 0 so the close icon comes before every other entry.
        mIconData.add(0, info);
    }

    @Override
    public boolean initTopBarData(Activity activity, String payload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, payload}, this, changeQuickRedirect, false, 1026,
                new Class[]{Activity.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // The return value is true only when the payload contained a base entry keyed
        // top_bar_message.
        boolean hasMessageIcon = false;
        try {
            // On a parse error the catch leaves mIconData holding its previous list, and the
            // filtering below then runs over that list.
            mIconData = (List<TopBarPopupWindow.IconModuleInfo>) JsonUtil.fromJson(payload,
                    new TypeToken<List<TopBarPopupWindow.IconModuleInfo>>() {
                    }.getType());
        } catch (JsonParseException e) {
            //NOOP
        }
        if (mIconData == null) {
            mIconData = new ArrayList<>();
        } else {
            List<String> baseIcons = Arrays.asList(IconModule.BASE_ICON_TYPES);
            // Walks backwards so that remove(i) and add(i, …) shift only entries already visited;
            // with [a, base, b], i = 2 keeps b, i = 1 swaps the base entry in place, and i = 0
            // still finds a.
            for (int i = mIconData.size() - 1; i >= 0; i--) {
                TopBarPopupWindow.IconModuleInfo info = mIconData.get(i);
                if (info == null) {
                    mIconData.remove(i);
                } else if (baseIcons.contains(info.key)) {
                    mIconData.remove(i);
                    TopBarPopupWindow.IconModuleInfo baseInfo = IconModule.getBaseIcon(
                            activity, info.key, info.type, mTopBarController, info.isNeedShowTopBar);
                    mIconData.add(i, baseInfo);
                    if ("top_bar_message".equals(info.key)) {
                        hasMessageIcon = true;
                    }
                } else if (!"image".equals(info.type) && !"text".equals(info.type)) {
                    mIconData.remove(i);
                } else {
                    // Custom entries get a handler that opens the openUrl of the info passed in at
                    // tap time through UriOpener.
                    info.onIconClick = new TopBarPopupWindow.OnIconClick() {
                        @Override
                        public void onIconClick(View view, TopBarPopupWindow.IconModuleInfo iconInfo) {
                            if (PatchProxy.proxy(new Object[]{view, iconInfo}, this, changeQuickRedirect, false, 1031,
                                    new Class[]{View.class, TopBarPopupWindow.IconModuleInfo.class}, void.class).isSupported) {
                                return;
                            }
                            UriOpener.openUrl(activity, iconInfo.openUrl);
                        }
                    };
                }
            }
        }
        // Added after filtering so the close entry sits at index 0 whatever the payload held.
        addCloseIcon(activity);
        mTopBarController.showCommonIconData(mIconData);
        return hasMessageIcon;
    }

    @Override
    public void addOnlyOneIcon(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, this, changeQuickRedirect, false, 1027,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Only keys in BASE_ICON_TYPES are appended, with type image; there is no duplicate check,
        // so the same key sent twice adds two entries, and an unknown key or a null context adds
        // nothing but still re-sends the list.
        List<String> baseIcons = Arrays.asList(IconModule.BASE_ICON_TYPES);
        if (baseIcons.contains(key) && context != null) {
            TopBarPopupWindow.IconModuleInfo baseInfo = IconModule.getBaseIcon(
                    context, key, "image", mTopBarController, true);
            mIconData.add(baseInfo);
        }
        mTopBarController.showCommonIconData(mIconData);
    }

    @Override
    public void addOnlyOneIcon(Context context, TopBarPopupWindow.IconModuleInfo iconModuleInfo) {
        if (PatchProxy.proxy(new Object[]{context, iconModuleInfo}, this, changeQuickRedirect,
                false, 1028, new Class[]{Context.class, TopBarPopupWindow.IconModuleInfo.class}, void.class).isSupported) {
            return;
        }
        // A null info or context adds nothing; the list is still pushed to the controller.
        if (iconModuleInfo != null && context != null) {
            mIconData.add(iconModuleInfo);
        }
        mTopBarController.showCommonIconData(mIconData);
    }

    @Override
    public void cleanOldIcons(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1029,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // After clearing, only the close entry is left, and it is re-sent so the bar drops the old
        // icons at once.
        mIconData.clear();
        addCloseIcon(context);
        mTopBarController.showCommonIconData(mIconData);
    }

    @Override
    public void changeStyleFromUrl(String mUrl, PullToRefreshWebView pullToRefresh, ProgressBar progressBar,
            ViewGroup titleLayout) {
        if (PatchProxy.proxy(new Object[]{mUrl, pullToRefresh, progressBar, titleLayout}, this,
                changeQuickRedirect, false, 1030,
                new Class[]{String.class, PullToRefreshWebView.class, ProgressBar.class, ViewGroup.class}, void.class).isSupported) {
            return;
        }
        // Default style, kept when the URL cannot be decoded or parsed.
        int style = TopBarController.COMMON_TOP_BAR;
        try {
            // Decoded twice so a query encoded two levels deep still yields its parameter: %253D
            // becomes %3D, then =. A null URL makes URLDecoder throw, and the catch below keeps
            // the default.
            String decodeUrl = URLDecoder.decode(URLDecoder.decode(mUrl, "UTF-8"), "UTF-8");
            Uri uri = Uri.parse(decodeUrl);
            String sStyle = uri.getQueryParameter("app_topbar_style");
            style = ParseUtils.toIntOrDefault(sStyle, TopBarController.COMMON_TOP_BAR);
        } catch (Exception e) {
            //NOOP
        } finally {
            // Runs in finally so the controller is restyled even after an exception, in that case
            // with COMMON_TOP_BAR.
            if (mTopBarController != null) {
                mTopBarController.updateTopBarStyle(style, pullToRefresh, progressBar, titleLayout);
            }
        }
    }

    /**
     * Does nothing; nothing in this class depends on it being called.
     */
    @Override
    public void start() {

    }
}
