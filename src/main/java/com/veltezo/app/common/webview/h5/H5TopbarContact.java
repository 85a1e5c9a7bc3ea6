/*
 * Declares the contract between the two sides of a web page's top bar. TopBarView holds the
 * visible bars and their title, close, share, refresh, search and message controls. Presenter
 * keeps the icon list and reads the page's style code. The view receives its presenter through
 * setPresenter, and the presenter hands each updated list back through showCommonIconData.
 */
package com.veltezo.app.common.webview.h5;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.veltezo.app.common.nativetopbar.TopBarPopupWindow;

import java.util.List;

public class H5TopbarContact {
    public interface TopBarView {

        void updateTitle(String title, String subTitle);

        void showCommonIconData(List<TopBarPopupWindow.IconModuleInfo> iconData);

        /**
         * type is one of the TopBarController style codes. The View is the page content and the
         * ViewGroup the title layout, both passed through from the presenter.
         */
        void updateTopBarStyle(int type, View progressMask, ProgressBar progressBar, ViewGroup topBar);

        void updateShareView(Context context, int visibility);
        void updateRefreshView(Context context, int visibility);
        void updateSearchView(Context context, int visibility);
        void updateMessage(Context context, int visibility);
        void updateMessageRed(int visibility);
        void updateCloseView(int visibility);
        void updateTopBar(int visibility);
        String getTitle();
        void setPresenter(Presenter presenter);
    }

    public interface Presenter {
        /**
         * In the shown implementation, returns whether the payload produced a message icon.
         */
        boolean initTopBarData(Activity activity, String payload);
        void addOnlyOneIcon(Context context, String key);
        void addOnlyOneIcon(Context context, TopBarPopupWindow.IconModuleInfo iconModuleInfo);
        void cleanOldIcons(Context context);
        void changeStyleFromUrl(String mUrl, PullToRefreshWebView pullToRefresh, ProgressBar progressBar, ViewGroup titleLayout);

        void start();
    }
}
