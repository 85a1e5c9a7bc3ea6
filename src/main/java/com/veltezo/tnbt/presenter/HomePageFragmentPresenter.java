/*
 * Connects a home-page view to user detail data. The constructor registers the presenter with the
 * view. checkUserInfo inspects a UserDetailInfo that has already been fetched and shows a
 * one-button CustomDialog when the employee has no booking rights. The nested UserDetailLoader
 * builds a REST loader for ApiUrl.userDetailUrl and reports each result or failure to the view
 * through getUserInfoResult. checkUserInfo and most loader methods first offer the call to
 * PatchProxy and run their own body only when the returned result is not supported. The
 * presenter's activity and view are shared with the loader.
 */
package com.veltezo.tnbt.presenter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.contract.UserInfoContract;
import com.veltezo.tnbt.customview.CustomDialog;
import com.veltezo.tnbt.model.EmployeeInfo;
import com.veltezo.tnbt.model.UserDetailInfo;

/**
 * Presenter implement for home page.
 */
public class HomePageFragmentPresenter implements UserInfoContract.UserInfoPresenter {
    /**
     * The redirect that every PatchProxy.proxy call in this class is given to consult.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for the dialog context, string lookup and the loader manager; code that uses it checks
     * for null first.
     */
    private FragmentActivity activity;
    private UserInfoContract.UserInfoView view;

    /**
     * The fields are assigned before setPresenter, so a view that calls back at once already sees
     * a usable presenter.
     */
    public HomePageFragmentPresenter(FragmentActivity context, UserInfoContract.UserInfoView view) {
        this.activity = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 检测用户是否有预订权限, 没有时弹出提示框
     *
     * @param userInfo 用户信息
     * @return 弹出提示框时返回 true
     */
    @Override
    public boolean checkUserInfo(UserDetailInfo userInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 2355,
                new Class[]{UserDetailInfo.class}, boolean.class);
        // A supported redirect supplies the boxed Boolean that is returned in place of the checks
        // below.
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Missing data counts as "no dialog shown", so callers carry on as though the user may
        // book.
        if (activity == null || userInfo == null || userInfo.getEmployee() == null) {
            return false;
        }
        // For example, an employee whose getBookPower() equals EmployeeInfo.NO_ORDER_RIGHTS gets
        // the dialog and true; any other value falls through to false.
        if (userInfo.getEmployee().getBookPower() == EmployeeInfo.NO_ORDER_RIGHTS) {//没有预订权限
            CustomDialog dialog = new CustomDialog(activity, R.style.dialog);
            dialog.setDialogTitle("");
            String title = activity.getString(R.string.dialog_no_order_rights);
            dialog.setContent(title);
            dialog.setSubmitButton(activity.getString(R.string.setting_submit), null);
            // The dialog is skipped for a finishing activity, but true is still returned, so the
            // result reports missing rights rather than whether the dialog appeared.
            if (!activity.isFinishing()) {
                dialog.show();
            }
            return true;
        }
        return false;
    }

    /**
     * 请求用户信息的loader
     */
    private static class UserDetailLoader extends BaseLoaderCallback<UserDetailInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Echoed back with every result, including failures, so the view can tell which user a
         * response belongs to.
         */
        private int userId;
        /**
         * Supplies the activity and view; it must be set before createLoader runs, because that
         * method dereferences it.
         */
        HomePageFragmentPresenter presenter;
        /**
         * The id passed to destroyLoader once a result has been delivered.
         */
        private int loaderId;

        @Override
        public void onResponse(UserDetailInfo result, boolean isCacheData) {
            // Cached and network responses both take the same deliverUserInfo path.
            UserDetailLoader.this.deliverUserInfo(result, isCacheData);
        }

        @Override
        public Loader<BaseServerResponse> createLoader() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2356,
                    new Class[0], Loader.class);
            if (proxyResult.isSupported) {
                return (Loader) proxyResult.result;
            }
            // The presenter's activity is the context for the request loader.
            return RestLoader.getRequestLoader(this.presenter.activity, ApiUrl.userDetailUrl, "");
        }

        public void deliverUserInfo(UserDetailInfo result, boolean isCacheData) {
            // The boolean is boxed as a Byte of 1 or 0 in the proxy arguments.
            if (PatchProxy.proxy(new Object[]{result, new Byte(isCacheData ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 2357, new Class[]{UserDetailInfo.class, boolean.class},
                    void.class).isSupported) {
                return;
            }
            // The view receives the result even when it is null.
            if (presenter.view != null) {
                presenter.view.getUserInfoResult(userId, result);
            }
            // Destroying the loader after delivery stops the LoaderManager from keeping this
            // loader under its id.
            if (presenter.activity != null && presenter.activity.getSupportLoaderManager() != null) {
                presenter.activity.getSupportLoaderManager().destroyLoader(this.loaderId);
            }
        }

        @Override
        public void onError(RestRequestException exception) {
            if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 2358,
                    new Class[]{RestRequestException.class}, void.class).isSupported) {
                return;
            }
            if (presenter.view != null) {
                // A failure reaches the view as a null result with the same userId, so null is the
                // only failure signal.
                presenter.view.getUserInfoResult(userId, null);
            }
        }
    }
}
