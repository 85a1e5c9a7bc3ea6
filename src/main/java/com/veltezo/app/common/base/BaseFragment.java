/*
 * Base for the app's support-library fragments. onCreateView inflates the layout a subclass names
 * through getContentLayout and binds it with ButterKnife. It then calls the overridable hooks
 * getIntentData, initContentView and initData in that order and returns the root view. Resume and
 * pause toggle mIsVisible, and resume reports the screen to TATracker; progress-dialog requests
 * are forwarded to the host activity. Before its own body runs, each overridden method other than
 * the tracking getters asks PatchProxy whether a Robust patch handles it.
 */
package com.veltezo.app.common.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.common.webview.H5Identifier;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.app.ui.common.tautils.TaMappingInterface;
import com.veltezo.tatracker.utils.BaseTaMappingUtils;

/**
 * Fragment Abstract Class, which provides our management for all fragments.
 */
public abstract class BaseFragment extends Fragment implements IProgressDialog, TaMappingInterface {
    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class; while no patch
     * handles a method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until onCreateView inflates the layout.
     */
    protected View mRootLayout = null;
    /**
     * ButterKnife binding created in onCreateView and released in onDestroyView.
     */
    protected Unbinder mUnbinder;
    /**
     * True only between onResume and onPause.
     */
    protected boolean mIsVisible = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // When a patch handles this call, its view is returned and none of the setup below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 413, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the container argument is not used.
        mRootLayout = inflater.inflate(getContentLayout(), null);
        // Binding happens before the hooks, so the @BindView fields of a subclass are already set
        // when initContentView and initData run.
        mUnbinder = ButterKnife.bind(this, mRootLayout);
        // Intent data is read first, so a subclass's initContentView and initData can use the
        // values it stores.
        getIntentData();
        // Reads the host activity's intent, so the fragment must be attached to an activity at
        // this point.
        TATracker.getInstance().onScreenCreate(getActivity(), this, savedInstanceState, getActivity().getIntent());
        initContentView();
        initData();

        return mRootLayout;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        mIsVisible = true;
        // Sent on every resume, not only the first one.
        TATracker.getInstance().onScreenOnResume(getActivity(), this, getActivity().getIntent());
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        mIsVisible = false;
    }

    /**
     * Acquire the related parameters from the parent Activity.
     */
    public void getIntentData() {
    }

    /**
     * Initialize the fragment UI.
     */
    public void initContentView() {
        if (mRootLayout == null) {
            return;
        }
    }

    /**
     * Initialize data.
     */
    public void initData() {
    }

    /**
     * Implement true progressbar.
     * @param messageResId messages that show progressbar.
     */
    @Override
    public void showProgressDialog(int messageResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(messageResId)}, this, changeQuickRedirect, false, 416, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity fragmentActivity = getActivity();
        // When the fragment is detached or the activity does not implement IProgressDialog, the
        // request is dropped.
        if (fragmentActivity != null && fragmentActivity instanceof IProgressDialog) {
            ((IProgressDialog) fragmentActivity).showProgressDialog(messageResId);
        }
    }

    /**
     * Remove true progressbar.
     */
    @Override
    public void dismissProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity fragmentActivity = getActivity();
        // Same forwarding rule as showProgressDialog: no attached IProgressDialog activity means
        // nothing happens.
        if (fragmentActivity != null && fragmentActivity instanceof IProgressDialog) {
            ((IProgressDialog) fragmentActivity).dismissProgressDialog();
        }
    }

    @Override
    public String getHead(Resources res, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{res, name}, this, changeQuickRedirect, false, 418, new Class[]{Resources.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // name is treated as a class name. If that class implements H5Identifier, as
            // WebActivity does, no head is returned. For example, the name of WebActivity yields
            // null.
            try {
                if (H5Identifier.class.isAssignableFrom(Class.forName(name))) {
                    return null;
                }
            } catch (ClassNotFoundException exp) {
                // A name that cannot be loaded is only logged and then handled like any non-H5
                // class.
                LogUtils.d("TaMapping getHead", exp.toString());
            }
            // Head text is derived from the current city name.
            return BaseTaMappingUtils.getHeadText(AppConfigLib.getCurrentCityName());
        }
    }

    public abstract String getScreenName();

    @Override
    public String getScreenName(Resources res, String pageClassName, Intent intent, String selfScreenName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{res, pageClassName, intent, selfScreenName}, this, changeQuickRedirect, false, 419, new Class[]{Resources.class, String.class, Intent.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // All four arguments are ignored; the subclass's own getScreenName decides the name.
            return getScreenName();
        }
    }

    /**
     * 主要用于BaseFragment布局文件的引入
     *
     * @return 布局资源id
     */
    public abstract int getContentLayout();

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Runs after super.onDestroyView and clears the view references bound in onCreateView.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy is called only when no patch handles this method.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 421, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
        }
    }
}
