/*
 * Hosts the bottom-tab main screen: a RadioGroup of four buttons drives MainTabManager, which
 * swaps content into fl_content. The activity also serves as the H5 fragment callback for storing
 * login details, opening React Native screens and showing or hiding the bottom bar. After
 * initData, a handler message and then a posted runnable delay an upgrade check by about two
 * seconds; the check runs CheckUpgradeLoader and may show a dialog. The isCheck flag, set once a
 * mandatory upgrade dialog is shown, stops later checks from starting and later responses from
 * being handled.
 */
package com.veltezo.tnbt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.ExitHandler;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.common.location.LocationListener;
import com.veltezo.app.common.location.LocationManager;
import com.veltezo.app.common.location.LocationManagerGaode;
import com.veltezo.app.common.location.LocationModel;
import com.veltezo.app.common.location.LocationType;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.Fragment.BaseH5Fragment;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.manager.MainTabManager;
import com.veltezo.tnbt.model.CheckUpgradeInputInfo;
import com.veltezo.tnbt.model.UpgradeDataInfo;
import com.veltezo.tnbt.navigation.UpgradeDialogs;
import com.veltezo.tnbt.rn.TNReactNativeActivity;

public class MainActivity extends BaseActivity implements LocationListener, BaseH5Fragment.H5FragmentCallBack {
    public static final String FRAGMENT_ITEM = "fragment_item";
    /**
     * Delay in milliseconds before HANDLER_LOW_PRIORITY_INIT is delivered; initCheckoutVersion
     * then adds a further 1000 ms before the request is made.
     */
    private static final int LOW_PRIORITY_INIT_DELAYED = 1000;
    private static final int HANDLER_LOW_PRIORITY_INIT = 2;
    /**
     * Fixed loader id, so each restartLoader call in checkoutUpdate replaces any earlier upgrade
     * loader under this id.
     */
    private static final int CHECKVERSION_LOADER_ID = 10011;
    MainTabManager mController;
    /**
     * Passed unchanged to every selectTab call made by the tab listener.
     */
    String mParams;
    @BindView(R.id.mainpage_buttons)
    RadioGroup mRadioGroup;
    @BindView(R.id.mainpage_welcome)
    RadioButton mWelcome;
    @BindView(R.id.mainpage_approval)
    RadioButton mApproval;
    @BindView(R.id.mainpage_mytrip)
    RadioButton mMyTrip;
    @BindView(R.id.mainpage_mycenter)
    RadioButton mMyCenter;
    @BindView(R.id.fl_content)
    FrameLayout mFrame;
    @BindView(R.id.mainpage_bottom_bar)
    FrameLayout mBottom_bar;
    private LocationManager mLocationManager;
    private Dialog mNeededUpgradeDialog;
    private ExitHandler mDoubleClickExit;
    /**
     * Set only when a mandatory upgrade dialog has been shown; after that, both
     * initCheckoutVersion and CheckUpgradeLoader.onResponse return early.
     */
    private boolean isCheck = false;

    /**
     * Request body for the upgrade check; checkoutUpdate must fill it before restarting the
     * loader, because createLoader reads it.
     */
    private CheckUpgradeInputInfo mInfo;

    // Handler to send the startup message for low-priority init
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only HANDLER_LOW_PRIORITY_INIT is handled; other message codes are ignored.
            switch (msg.what) {
                case HANDLER_LOW_PRIORITY_INIT:
                    initCheckoutVersion();
                    break;
            }
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes savedInstanceState through so the tab manager receives any restored state.
        mController = new MainTabManager(this, this, R.id.fl_content,
                savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (null != intent) {
            // A boolean read of an extra stored as a string yields the default false, so a
            // non-blank string such as "true" overrides it below through ParseUtils.toBoolean.
            boolean startOrderList = intent.getBooleanExtra("startOrderList", false);
            if (!StringCheckUtil.isBlank(intent.getStringExtra("startOrderList"))) {
                startOrderList = ParseUtils.toBoolean(intent.getStringExtra("startOrderList"));
            }
            if (startOrderList) {
                jumpToOrderListActivity();
            }
        }
    }

    @Override
    public String getScreenName() {
        return "首页";
    }

    @Override
    public void initContentView() {
        super.initContentView();
        ButterKnife.bind(this);
        initNormalDrawableRadio();
        // Reset, then check Welcome before the listener is attached, so this initial selection
        // does not call selectTab.
        resetAllRadioButtonsNormal();
        defaultRadioButtonsShow();
        mDoubleClickExit = new ExitHandler(this);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab index defaults to 0, so an unrecognised checkedId selects the first tab;
                // approval maps to 1, my trip to 2 and my center to 3.
                int i = 0;
                // Clears every button, then re-checks only the one matching checkedId, so exactly
                // that button stays checked.
                resetAllRadioButtonsNormal();
                switch (checkedId) {
                    case R.id.mainpage_welcome:
                        mWelcome.setChecked(true);
                        break;
                    case R.id.mainpage_approval:
                        i = 1;
                        mApproval.setChecked(true);
                        break;
                    case R.id.mainpage_mytrip:
                        i = 2;
                        mMyTrip.setChecked(true);
                        break;
                    case R.id.mainpage_mycenter:
                        i = 3;
                        mMyCenter.setChecked(true);
                        break;
                }
                mController.selectTab(i, mParams);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        checkTask();
    }

    private void defaultRadioButtonsShow() {
        mWelcome.setChecked(true);
    }

    private void initNormalDrawableRadio() {
    }

    final void resetAllRadioButtonsNormal() {
        mWelcome.setChecked(false);
        mApproval.setChecked(false);
        mMyTrip.setChecked(false);
        mMyCenter.setChecked(false);
    }

    @Override
    public void setLoginSp(String username, String password, boolean isLogin) {
        // On login, a blank username or password leaves any stored value untouched; on logout,
        // both are overwritten with empty strings.
        PreferenceUtils.putBoolean("is_login", isLogin, this);
        if (isLogin) {
            if (!StringCheckUtil.isBlank(username)) {
                PreferenceUtils.putStringToApp("login_username", username, this);
            }
            if (!StringCheckUtil.isBlank(password)) {
                PreferenceUtils.putStringToApp("login_password", password, this);
            }
        } else {
            PreferenceUtils.putStringToApp("login_username", "", this);
            PreferenceUtils.putStringToApp("login_password", "", this);
        }
    }

    @Override
    public void jumpToLoginActivity() {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        intent.putExtra("fromWhere", "splash");
        startActivity(intent);
        // Finishes this activity, so the login screen replaces it instead of stacking above it.
        finish();
    }

    @Override
    public void jumpToOrderListActivity() {
        Intent intent = new Intent(MainActivity.this, TNReactNativeActivity.class);
        // This pair of extras differs from jumpToGlobalFlightActivity only in the rctModuleName
        // value.
        intent.putExtra("rctModule", "tnbtrnplane");
        intent.putExtra("rctModuleName", "planeOrderList");
        startActivity(intent);
    }

    @Override
    public void setVisibility(boolean needVisible) {
        if (needVisible) {
            mBottom_bar.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the bar also gives up its layout space.
            mBottom_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void jumpToGlobalFlightActivity() {
        Intent intent = new Intent(this, TNReactNativeActivity.class);
        intent.putExtra("rctModule", "tnbtrnplane");
        intent.putExtra("rctModuleName", "planemain");
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The double-press exit check runs only when the tab manager's handleBack returns true;
        // otherwise the back press ends here.
        if (keyCode == KeyEvent.KEYCODE_BACK && mController.handleBack()) {
            quiteActivity(keyCode, event);
        }
        // Every back key is reported as consumed, so default back handling never runs from here;
        // onBackPressed is reached only through quiteActivity.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void quiteActivity(int keyCode, KeyEvent event) {
        // onBackPressed runs only when the exit handler's handleBackKey returns true for this key
        // event.
        if (mDoubleClickExit.handleBackKey(keyCode, event)) {
            onBackPressed();
        }
    }

    /**
     * Schedules the delayed low-priority initialization.
     */
    private void checkTask() {

        // Starts the chain: after 1000 ms the handler calls initCheckoutVersion, which posts
        // checkoutUpdate another 1000 ms later, about 2 seconds after initData.
        mHandler.sendEmptyMessageDelayed(HANDLER_LOW_PRIORITY_INIT, LOW_PRIORITY_INIT_DELAYED);

    }

    final void initCheckoutVersion() {
        // Skips the check once a mandatory upgrade dialog has been shown.
        if (isCheck) return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkoutUpdate();
            }
        }, 1000);
    }

    /**
     * 检查版本
     */
    final void checkoutUpdate() {
        mInfo = new CheckUpgradeInputInfo();
        mInfo.versionName = NetUtils.getAppVersionName();
        mInfo.versionCode = NetUtils.getAppVersionCode();
        // restartLoader rather than initLoader, so each call issues a fresh request with the
        // current mInfo instead of delivering a previous result.
        getSupportLoaderManager().restartLoader(CHECKVERSION_LOADER_ID, null, new CheckUpgradeLoader());
    }

    private void onCheckUpgrade(UpgradeDataInfo checkUpgradeData) {

        // No dialog is built when the response is null or carries no upgradeReason.
        if (checkUpgradeData == null || checkUpgradeData.upgradeReason == null) {
            return;
        }
        try {
            // The dialog is built for every valid response but shown only when isUpgradeNeeded is
            // true; isCheck is set before show, so later responses are dropped.
            mNeededUpgradeDialog = UpgradeDialogs.createUpgradeDialog(this, checkUpgradeData);
            if (checkUpgradeData.isUpgradeNeeded) {
                isCheck = true;
                mNeededUpgradeDialog.show();
            }

        } catch (Exception e) {
            // Failures while building or showing the dialog are reported to the crash handler
            // instead of propagating.
            VeltezoCrashHandler.getInstance().sendExceptionLog(e);
        }
    }

    private void getGPS() {
        // The location manager is created once and reused across calls; onDestroy unregisters it
        // only if it was created.
        if (mLocationManager == null) {
            mLocationManager = new LocationManagerGaode(getApplicationContext());
        }
        mLocationManager.register(this, true);
        mLocationManager.locate(LocationType.NETWORK_ONLY);
    }

    @Override
    public void onLocationFinished(boolean isSuccess, LocationModel locationModel) {
        if (isSuccess) {
            ToastUtils.showToast(MainActivity.this, locationModel.toString());
        } else {
            ToastUtils.showToast(MainActivity.this, "定位失败，请检查网络设置并确认打开定位权限！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationManager) {
            mLocationManager.unregister();
        }
    }

    private class CheckUpgradeLoader extends BaseLoaderCallback<UpgradeDataInfo> {
        @Override
        public Loader<BaseServerResponse> createLoader() {
            return RestLoader.getRequestLoader(MainActivity.this,
                    ApiUrl.checkUpgradeUrl,
                    mInfo);
        }

        @Override
        public void onResponse(UpgradeDataInfo data, boolean isCache) {
            // Responses that arrive after a mandatory upgrade dialog has been shown are dropped.
            if (isCheck) return;
            onCheckUpgrade(data);
        }

        /**
         * Errors are ignored, so a failed check shows nothing and is not retried until
         * checkoutUpdate runs again.
         */
        @Override
        public void onError(RestRequestException exception) {
        }
    }
}
