/*
 * Hosts a React Native screen in the app's base activity and decides at creation whether the JS
 * bundle can be loaded now or must be waited for. When RNConfig.enabled is false the delegate
 * starts at once. Otherwise onCreate either loads the script directly, because the shared instance
 * manager has already started, or starts bundle setup and waits for an RNLoadEvent on the
 * EventBus, which onEventMainThread turns into loadViewScript. A successful load sets
 * mAtomicBoolean and runs the delegate through initView. Failures schedule a delayed error page
 * that the flag suppresses, and most activity callbacks are forwarded to the delegate.
 */
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.PermissionHelper;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.tnbt.rn.RNConfig;
import com.veltezo.tnbt.rn.load.RNBundleManager;
import com.veltezo.tnbt.rn.load.RNLoadEvent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

public abstract class BaseReactActivity extends BaseActivity implements
        DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    private static final String TAG = BaseReactActivity.class.getSimpleName();

    protected ReactRootView mReactRootView;
    protected String mComponentName = "";
    protected Bundle mComponentParams = null;
    protected String mComponentModule = "";
    /**
     * Set to true only after loadViewScript succeeds and never cleared here; the delayed check in
     * addErrorView reads it so a late success is not covered by the error page.
     */
    AtomicBoolean mAtomicBoolean = new AtomicBoolean(false);

    private ReactActivityDelegate mDelegate;

    @Nullable
    protected String getMainComponentName() {
        return mComponentName;
    }

    protected abstract String getScriptPath();

    /**
     * The component name is captured once, here in onCreate, so mComponentName must already be set
     * by then; launch options and the root view are read from the fields at call time instead.
     */
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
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
                // Reuses the activity's own mReactRootView rather than a freshly created view, so
                // the activity and the delegate share the same root view.
                mReactRootView = createRootView();
                mReactRootView.startReactApplication(
                        getReactNativeHost().getReactInstanceManager(),
                        appKey,
                        getLaunchOptions());
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDelegate = createReactActivityDelegate();
        // Registered before any branch so the RNLoadEvent fired after initRnSync reaches
        // onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (!RNConfig.enabled) {
            RNBundleManager.getInstance().checkOverlayPermission(this);
            mDelegate.onCreate(savedInstanceState);
            return;
        }

        // A started instance manager means the bundle is already in place, so the script can be
        // loaded at once; otherwise a bundle file on disk leads to initRnCommon, an uninitialised
        // RN leads to an async init behind a progress dialog, and anything else shows the error
        // view.
        if (!((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager().hasStartedCreatingInitialContext()) {
            if (ScriptLoadUtil.jsFileExits(getApplication())) {
                RNBundleManager.getInstance().initRnCommon();
            } else if (!RNBundleManager.getInstance().hasRNInited()) {
                showProgressDialog(com.veltezo.tnbt.R.string.loading);
                LogUtils.logInfo(TAG, "jsBundleFile is not ready to, waiting");
                RNBundleManager.getInstance().initRnSync(getApplicationContext());
            } else {
                addErrorView();
            }
        } else {
            loadViewScript();
        }
    }

    /**
     * Does nothing without a root view; the 200 ms wait lets a load that finishes in the meantime
     * set mAtomicBoolean and skip the error page.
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

    /**
     * Delivered on the main thread by EventBus's onEventMainThread naming convention; when RN is
     * still not initialised, the error view is added only if the bundle file is absent, but the
     * failure toast is shown either way.
     */
    public void onEventMainThread(RNLoadEvent event) {
        dismissProgressDialog();
        if (RNBundleManager.getInstance().hasRNInited()) {
            LogUtils.logInfo(TAG, "jsBundleFile is ready, startReactApplication");
            loadViewScript();
        } else {
            if (!ScriptLoadUtil.jsFileExits(getApplication())) {
                addErrorView();
            }
            LogUtils.logInfo(TAG, "jsBundleFile is not ready, load fail");
            ToastUtils.showToast(this, com.veltezo.tnbt.R.string.load_failed);
        }
    }

    private void loadViewScript() {
        // loadScript reports success as a boolean; the flag is set first so any pending delayed
        // error check is cancelled, then children such as an error page are cleared before the
        // delegate builds the view.
        if (RNBundleManager.getInstance().loadScript(getApplicationContext(),
                getScriptPath(), getReactNativeHost())) {
            mAtomicBoolean.set(true);
            mReactRootView.removeAllViews();
            initView();
        } else {
            addErrorView();
        }
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave these fields null rather than the empty-string defaults.
            mComponentName = intent.getStringExtra("rctModuleName");
            mComponentModule = intent.getStringExtra("rctModule");
            TATracker.getInstance().sendRnModuleName(this, "", mComponentName);

            String params = intent.getStringExtra("rctModuleParams");
            if (params != null) {
                // The JSON string becomes the Bundle that the delegate hands to JS as launch
                // options.
                mComponentParams = NetUtils.jsonToBundle(params);
            }
        }
    }

    @Override
    public void initHeaderView() {
        super.initHeaderView();

        // parseBoolean ignores case, so "TRUE" or "true" match; any other value, or the "false"
        // default when the key is absent, leaves the status bar untouched.
        if (mComponentParams != null &&
                Boolean.valueOf(
                        Boolean.parseBoolean(mComponentParams.getString("statusBarBlack", "false")))) {
            // 酒店详情页使用单独的状态栏颜色
            if (mComponentName.equals("hotelDetailPage")) {
                setStatusBarColor(this, com.veltezo.tnbt.R.color.alpha_black_FF);
            } else {
                setStatusBarColor(this, com.veltezo.tnbt.R.color.white);
            }
        }
    }

    protected void initView(){
        // Passes null so the delegate starts without saved state, whatever onCreate received.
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

        // Order matters: the root view is detached from the manager before it is unmounted, and
        // the host is destroyed last; the delegate's own onDestroy is not used.
        EventBus.getDefault().unregister(this);
        ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
        if (reactInstanceManager != null) {
            reactInstanceManager.detachRootView(mReactRootView);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate gets the key event first, and the activity's default handling runs only
        // when the delegate does not consume it.
        return mDelegate.onKeyDown(keyCode, event)
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mDelegate.onKeyUp(keyCode, event)
                || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mDelegate.onKeyLongPress(keyCode, event)
                || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called when JS declines the back press; it goes straight to super so it does not loop
        // back through the delegate.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the delegate's React listener and also to PermissionHelper.
        PermissionHelper.onRequestPermissionsResult(this, requestCode,
                permissions, grantResults);
    }

    protected final ReactNativeHost getReactNativeHost() {
        // Valid only after onCreate has created mDelegate.
        return mDelegate.getReactNativeHost();
    }
}
