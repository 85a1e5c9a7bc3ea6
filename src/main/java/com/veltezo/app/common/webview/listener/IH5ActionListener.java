package com.veltezo.app.common.webview.listener;

import com.veltezo.app.common.webview.H5BridgeHandler;

/**
 * Web view actions listener.
 * 
 */
public interface IH5ActionListener {

    /**
     * Close current web view,this action will close all webview.
     */
    void onClose();

    /**
     * Back to previous view.
     */
    void onBackClick();

    /**
     * Refresh web view.
     */
    void onRefresh();

    /**
     * Started to call phone number action.
     */
    void onPhoneCall();

    /**
     * Share information.
     */
    void onShare();

    /**
     * Get left time action.
     * @param elapseTime Elapse time.
     */
    void elapseTime(H5BridgeHandler.ElapseTime elapseTime);

    /**
     * Open current web view page.
     */
    void onMessageClick();

    /**
     * Update top bar style by JS action.
     * @param showBackButton Top bar style.
     */
    void updateTopBarStyleByJs(int showBackButton);

    /**
     * Update title from url.
     * @param url Web view url.
     * @param title Web view title.
     * @param reserve Reserve field.
     */
    void updateTitleFromUrl(String url, String title, String reserve);

    /**
     * Task finished this action will be called.
     */
    void onTaskOkClose();

    /**
     * When web view load page finished,we will use this action to set global magic
     * variable.
     * @param liveId Live room id.
     */
    void onMagicLoaded(String liveId);

    /**
     * Set return home tag.
     * @param isBackHomePage Is back home page or not.
     */
    void setIsBackHomePage(boolean isBackHomePage);

    /**
     * Get is back home page or not.
     * @return True if back to home page, otherwise return false.
     */
    boolean getIsBackHomePage();

    /**
     * Reports three independent flags together: whether the page can go back, whether it can go
     * forward, and whether the refresh icon is shown.
     */
    void onWebPageStatusChanged(boolean isCanGoBack, boolean isCanGoForward, boolean isShowRefreshIcon);
}
