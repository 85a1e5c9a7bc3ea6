/*
 * Fragment counterpart of the React activity host, running the same bundle-wait, script-load and
 * delayed-error flow inside a fragment. The component name, params and module come from setters or
 * saved state rather than an intent, and they are written back in onSaveInstanceState. The
 * delegate is built in onViewCreated once an activity exists, and its pause, resume and destroy
 * are overridden to talk to the instance manager only when the host already has one. EventBus
 * registration happens only when RN is enabled, and a load event that arrives after detach is
 * ignored.
 */
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.common.base.BaseFragment;
import com.veltezo.tnbt.rn.RNConfig;
import com.veltezo.tnbt.rn.load.RNBundleManager;
import com.veltezo.tnbt.rn.load.RNLoadEvent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

public abstract class BaseReactFragment extends BaseFragment implements
        DefaultHardwareBackBtnHandler {
    private static final String TAG = BaseReactFragment.class.getSimpleName();

    protected ReactRootView mReactRootView;
    protected String mComponentName = "";
    protected Bundle mComponentParams = null;
    protected String mComponentModule = "";
    /**
     * Becomes true once the script loads; the delayed error check reads it, and nothing here
     * resets it.
     */
    AtomicBoolean mAtomicBoolean = new AtomicBoolean(false);

    @Nullable
    protected String getMainComponentName() {
        return mComponentName;
    }

    /**
     * These setters must be called before onViewCreated builds the delegate, because the delegate
     * captures the component name at construction; params are still read at launch time.
     */
    public void setComponentName(String componentName) {
        this.mComponentName = componentName;
    }

    public void setComponentParams(Bundle params) {
        this.mComponentParams = params;
    }

    public void setComponentModule(String componentModule) {
        this.mComponentModule = componentModule;
    }

    private ReactActivityDelegate mDelegate;

    protected abstract String getScriptPath();

    protected ReactActivityDelegate createReactActivityDelegate() {
        // Built with the host activity, so getActivity() must be non-null here, which
        // onViewCreated checks first.
        return new ReactActivityDelegate(getActivity(), getMainComponentName()) {
            @Override
            @Nullable
            protected Bundle getLaunchOptions() {
                return mComponentParams;
            }

            @Override
            protected ReactRootView createRootView() {
                return mReactRootView;
            }

            @Override
            protected void loadApp(String appKey) {
                mReactRootView = createRootView();
                mReactRootView.startReactApplication(
                        getReactNativeHost().getReactInstanceManager(),
                        appKey,
                        getLaunchOptions());
            }

            @Override
            protected void onPause() {
                // The hasInstance guard forwards lifecycle calls only to an existing instance
                // manager and never asks the host to create one.
                if (getReactNativeHost().hasInstance()) {
                    getReactNativeHost().getReactInstanceManager().onHostPause(getActivity());
                }
            }

            @Override
            protected void onResume() {
                if (getReactNativeHost().hasInstance()) {
                    getReactNativeHost().getReactInstanceManager().onHostResume(getActivity());
                }
            }

            @Override
            protected void onDestroy() {
                // Unmounts and drops the shared root view before telling the manager the host is
                // destroyed.
                if (mReactRootView != null) {
                    mReactRootView.unmountReactApplication();
                    mReactRootView = null;
                }
                if (getReactNativeHost().hasInstance()) {
                    getReactNativeHost().getReactInstanceManager().onHostDestroy(getActivity());
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the component settings after recreation; onViewStateRestored applies them again
        // with the same bundle.
        restoreParamsFromBundle(savedInstanceState);
        // Runs on every create, not only when RN is disabled as in the activity version.
        RNBundleManager.getInstance().checkOverlayPermission(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity no delegate is made; onDestroy checks for that null delegate.
        if (getActivity() == null) return;
        mDelegate = createReactActivityDelegate();
        if (!RNConfig.enabled) {
            mDelegate.onCreate(savedInstanceState);
            return;
        }

        // Registered only on the enabled path, while onDestroy unregisters unconditionally.
        EventBus.getDefault().register(this);
        ReactNativeHost host = ((ReactApplication) getActivity()
                .getApplication()).getReactNativeHost();
        ReactInstanceManager reactInstanceManager = host.getReactInstanceManager();
        // Unlike the activity, this checks the manager for null before asking whether it started,
        // and a started manager is tested first.
        if (reactInstanceManager != null && reactInstanceManager.hasStartedCreatingInitialContext()) {
            loadViewScript();
        } else if (ScriptLoadUtil.jsFileExits(getActivity().getApplication())) {
            RNBundleManager.getInstance().initRnCommon();
        } else if (!RNBundleManager.getInstance().hasRNInited() && getActivity() != null) {
            showProgressDialog(com.veltezo.tnbt.R.string.loading);
            LogUtils.logInfo(TAG, "jsBundleFile is not ready to, waiting");
            RNBundleManager.getInstance().initRnSync(getActivity().getApplicationContext());
        } else {
            addErrorView();
        }
    }

    public void onEventMainThread(RNLoadEvent event) {
        LogUtils.logInfo(TAG, "onEvent RNLoadEvent");
        // The event may arrive after the fragment has left its activity; without this check the
        // dialog, toast and application lookups would have no activity.
        if (getActivity() == null || isDetached()) {
            return;
        }
        dismissProgressDialog();
        if (RNBundleManager.getInstance().hasRNInited()) {
            LogUtils.logInfo(TAG, "jsBundleFile is ready, startReactApplication");
            loadViewScript();
        } else {
            // A missing bundle file also gets the delayed error page; the toast is shown in both
            // cases.
            if (!ScriptLoadUtil.jsFileExits(getActivity().getApplication())) {
                addErrorView();
            }
            LogUtils.logInfo(TAG, "jsBundleFile is not ready, load fail");
            ToastUtils.showToast(getActivity(), com.veltezo.tnbt.R.string.load_failed);
        }
    }

    private void loadViewScript() {
        if (RNBundleManager.getInstance().loadScript(getContext().getApplicationContext(),
                getScriptPath(), getReactNativeHost())) {
            mAtomicBoolean.set(true);
            mReactRootView.removeAllViews();
            initView();
        } else {
            addErrorView();
        }
    }

    /**
     * Same 200 ms delayed check as the activity: no root view means nothing is scheduled, and a
     * successful load in the meantime cancels the page.
     */
    private void addErrorView() {
        if (mReactRootView != null) {
            // 延迟检查，脚本仍未加载时显示错误页
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              if (!mAtomicBoolean.get()) {
                                                  ScriptLoadUtil.showLoadErrorClearPage(new WeakReference<>(mReactRootView));
                                              }
                                          }
                                      }
                    , 200);
        }
    }

    @Override
    public void onViewStateRestored(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        restoreParamsFromBundle(savedInstanceState);
    }

    /**
     * 从BULDER中恢复参数设置
     */
    private void restoreParamsFromBundle(Bundle savedInstanceState){
        // A null bundle leaves the current fields as they are; a bundle without these keys sets
        // them to null.
        if(savedInstanceState != null) {
            mComponentName = savedInstanceState.getString("rctModuleName");
            mComponentParams = savedInstanceState.getBundle("rctModuleParams");
            mComponentModule = savedInstanceState.getString("rctModule");
        }
    }

    /**
     * 保存参数到BULDER中
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.logInfo(TAG, "onSaveInstanceState");
        // Keys must match restoreParamsFromBundle so a recreated fragment gets back the same
        // component.
        outState.putString("rctModuleName", mComponentName);
        outState.putBundle("rctModuleParams", mComponentParams);
        outState.putString("rctModule", mComponentModule);
    }

    protected void initView(){
        // Starts the delegate without saved state.
        mDelegate.onCreate(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The unregister above runs even when no delegate was made; the React teardown is skipped
        // here because there is no host to reach.
        if (mDelegate == null) return;
        ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
        if (reactInstanceManager != null) {
            // The view is detached before it is unmounted, and onHostDestroy runs last, as in the
            // activity.
            reactInstanceManager.detachRootView(mReactRootView);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When JS does not handle back, the fragment adds no fallback of its own.
     */
    @Override
    public void invokeDefaultOnBackPressed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unlike the activity, results go only to the delegate, not to PermissionHelper.
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected final ReactNativeHost getReactNativeHost() {
        // Valid only after onViewCreated has built mDelegate.
        return mDelegate.getReactNativeHost();
    }
}
