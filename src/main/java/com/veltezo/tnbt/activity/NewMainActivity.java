/*
 * Drives the tab screen from three inputs. Radio button changes play the chosen tab's icon and
 * tell HomeTabManager to show that tab with mParams. Intents carry a startOrderList extra that may
 * arrive as a boolean or as a string. A main-thread Handler schedules the upgrade check one second
 * after initData, and the check then waits one more second. The check runs a loader whose answer
 * may show a required-upgrade dialog, after which isCheck stops any further checks. The fragments
 * call back through the HomePageFragment and BaseH5Fragment interfaces to switch tabs, store login
 * state, hide the bottom bar or open React Native screens.
 */
package com.veltezo.tnbt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.ExitHandler;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.Fragment.BaseH5Fragment;
import com.veltezo.tnbt.Fragment.HomePageFragment;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.contract.TestContract;
import com.veltezo.tnbt.manager.HomeTabManager;
import com.veltezo.tnbt.model.CheckUpgradeInputInfo;
import com.veltezo.tnbt.model.UpgradeDataInfo;
import com.veltezo.tnbt.navigation.UpgradeDialogs;
import com.veltezo.tnbt.presenter.SplashPresenter;
import com.veltezo.tnbt.rn.TNReactNativeActivity;
import com.veltezo.tnbt.rn.lottie.LottieAssets;

/**
 * The main screen every login ends in: four tabs (home, authorization, trips, mine) kept by
 * HomeTabManager under a bottom RadioGroup whose tabs each have a Lottie icon. The user detail
 * comes in the extra "userDetail" (read by the home tab); "startOrderList" opens the order list,
 * also when the screen is brought back through onNewIntent. Shortly after start it checks for an
 * upgrade and its splash presenter fetches the company's splash pictures for the next start; a
 * second back press within the exit handler's interval leaves the app.
 */
public class NewMainActivity extends BaseActivity implements HomePageFragment.HomePageFragmentCallback,
        BaseH5Fragment.H5FragmentCallBack, TestContract.TestView {
    /**
     * Key under which onSaveInstanceState stores the current tab index.
     */
    public static final String FRAGMENT_ITEM = "fragment_item";
    /**
     * Milliseconds between initData and the HANDLER_LOW_PRIORITY_INIT message; the version check
     * itself then waits a further 1000 ms.
     */
    private static final int LOW_PRIORITY_INIT_DELAYED = 1000;
    private static final int HANDLER_LOW_PRIORITY_INIT = 2;
    /**
     * Loader id of the upgrade check; restartLoader with the same id replaces a running check
     * instead of starting a second one.
     */
    private static final int CHECKVERSION_LOADER_ID = 10011;
    HomeTabManager mController;
    /**
     * Passed to HomeTabManager with every tab switch.
     */
    String mParams;
    /**
     * Bound by ButterKnife in initContentView; the buttons and icons are indexed 0 to 3 in the
     * order home, authorize, schedule, mine by setMainTabIndex and playTabIcon.
     */
    RadioButton mHomePage;
    RadioButton mAuthorize;
    RadioButton mSchedule;
    RadioButton mMine;
    RadioGroup mRadioGroup;
    FrameLayout mFrame;
    FrameLayout mBottom_bar;
    LottieAnimationView mLottieMainpageHomepage;
    LottieAnimationView mLottieMainpageAuthorize;
    LottieAnimationView mLottieMainpageSchedule;
    LottieAnimationView mLottieMainpageMine;
    private Dialog mNeededUpgradeDialog;
    private ExitHandler mDoubleClickExit;
    /**
     * Set once a required-upgrade dialog is shown; from then on initCheckoutVersion and the
     * loader's answers do nothing, so the dialog is never stacked.
     */
    private boolean isCheck = false;

    private CheckUpgradeInputInfo mInfo;
    private TestContract.TestPresenter mSplashPresenter;

    // Handler to send the startup message for low-priority init
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_LOW_PRIORITY_INIT:
                    initCheckoutVersion();
                    break;
            }
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_new_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = new HomeTabManager(this, R.id.fl_new_content, savedInstanceState);
        // A restored screen shows the tab it was on; checking its button also selects it again.
        if (mController.getCurrentIndex() != 0) {
            setMainTabIndex(mController.getCurrentIndex());
        }
        // Only a fresh start reads the launching intent's startOrderList, so a recreated screen
        // does not open the order list again.
        if (savedInstanceState == null) {
            handleStartOrderList(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // A new login hands over its user detail; other callers leave the current one.
            if (intent.getSerializableExtra("userDetail") != null) {
                setIntent(intent);
            }
            handleStartOrderList(intent);
        }
    }

    private void handleStartOrderList(Intent intent) {
        if (null == intent) {
            return;
        }
        boolean startOrderList = intent.getBooleanExtra("startOrderList", false);
        // A non-blank string extra overrides the boolean one. Example: startOrderList given as the
        // text "true" yields false from getBooleanExtra, because the type does not match, but it
        // opens the list if ParseUtils.toBoolean reads it as true.
        if (!StringCheckUtil.isBlank(intent.getStringExtra("startOrderList"))) {
            startOrderList = ParseUtils.toBoolean(intent.getStringExtra("startOrderList"));
        }
        if (startOrderList) {
            jumpToOrderListActivity();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mController != null) {
            outState.putInt(FRAGMENT_ITEM, mController.getCurrentIndex());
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
        initLottieIcons();
        // The home tab is checked before the listener is attached, so this first check never
        // reaches HomeTabManager; its icon is started by hand on the next line instead.
        mHomePage.setChecked(true);
        playTabIcon(0);
        mDoubleClickExit = new ExitHandler(this);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed below leaves i at 0 and selects the home tab.
                int i = 0;
                switch (checkedId) {
                    case R.id.mainpage_new_homepage:
                        break;
                    case R.id.mainpage_new_author:
                        i = 1;
                        break;
                    case R.id.mainpage_new_schedule:
                        i = 2;
                        break;
                    case R.id.mainpage_new_mime:
                        i = 3;
                        break;
                }
                playTabIcon(i);
                mController.selectTab(i, mParams);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The SplashPresenter is not kept here; mSplashPresenter is set only through setPresenter.
        checkTask();
        new SplashPresenter(this).startDelayed();
    }

    @Override
    public void setPresenter(TestContract.TestPresenter presenter) {
        // Stored so that onDestroy can stop the presenter.
        mSplashPresenter = presenter;
    }

    @Override
    public void test(String s) {
    }

    private void initLottieIcons() {
        mLottieMainpageHomepage.setAnimation(LottieAssets.AnimationPaths.homePressedAnimation);
        mLottieMainpageAuthorize.setAnimation(LottieAssets.AnimationPaths.authorPressedAnimation);
        mLottieMainpageSchedule.setAnimation(LottieAssets.AnimationPaths.schedulePressedAnimation);
        mLottieMainpageMine.setAnimation(LottieAssets.AnimationPaths.minePressedAnimation);
    }

    /**
     * Plays the pressed animation of the selected tab's icon and puts the others back to their
     * first frame.
     */
    private void playTabIcon(int index) {
        // The order must match setMainTabIndex and the radio listener's indices 0 to 3. Example:
        // index 2 plays the schedule icon and rewinds home, authorize and mine to progress 0.
        LottieAnimationView[] icons = {mLottieMainpageHomepage, mLottieMainpageAuthorize,
                mLottieMainpageSchedule, mLottieMainpageMine};
        for (int i = 0; i < icons.length; i++) {
            if (i == index) {
                icons[i].playAnimation();
            } else {
                icons[i].cancelAnimation();
                icons[i].setProgress(0f);
            }
        }
    }

    @Override
    public void setMainTabIndex(int index) {
        // The index must be 0 to 3, or the array access throws. Checking a button fires the radio
        // group listener, which switches the tab and plays its icon.
        RadioButton[] buttons = {mHomePage, mAuthorize, mSchedule, mMine};
        buttons[index].setChecked(true);
    }

    @Override
    public void setLoginSp(String username, String password, boolean isLogin) {
        // Logging out blanks both stored credentials; logging in keeps the previous value of any
        // field that is passed blank.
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
        Intent intent = new Intent(NewMainActivity.this, LoginActivity.class);
        intent.putExtra("fromWhere", "splash");
        startActivity(intent);
        // The main screen is removed, so backing out of login does not return to it.
        finish();
    }

    @Override
    public void jumpToOrderListActivity() {
        Intent intent = new Intent(NewMainActivity.this, TNReactNativeActivity.class);
        intent.putExtra("rctModule", "tnbtrnplane");
        intent.putExtra("rctModuleName", "planeOrderList");
        startActivity(intent);
    }

    @Override
    public void setVisibility(boolean needVisible) {
        if (needVisible) {
            mBottom_bar.setVisibility(View.VISIBLE);
        } else {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The H5 tab first goes back in its own history; only on its root page does back count
            // towards leaving.
            Fragment current = mController.getCurrentFragment();
            if (!(current instanceof BaseH5Fragment) || ((BaseH5Fragment) current).back()) {
                quiteActivity(keyCode, event);
            }
            // Back is always consumed here; the screen is left only through quiteActivity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void quiteActivity(int keyCode, KeyEvent event) {
        // The back press is forwarded to onBackPressed only when the exit handler returns true.
        if (mDoubleClickExit.handleBackKey(keyCode, event)) {
            onBackPressed();
        }
    }

    /**
     * Schedules the delayed low-priority initialization.
     */
    private void checkTask() {
        mHandler.sendEmptyMessageDelayed(HANDLER_LOW_PRIORITY_INIT, LOW_PRIORITY_INIT_DELAYED);
    }

    final void initCheckoutVersion() {
        // Once a required upgrade has been shown, the check is skipped. Otherwise it waits another
        // 1000 ms on the same handler, so removeCallbacksAndMessages in onDestroy cancels this
        // delay as well.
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
        // mInfo is the request body that CheckUpgradeLoader.createLoader reads later, so it must
        // be set before restartLoader.
        mInfo = new CheckUpgradeInputInfo();
        mInfo.versionName = NetUtils.getAppVersionName();
        mInfo.versionCode = NetUtils.getAppVersionCode();
        getSupportLoaderManager().restartLoader(CHECKVERSION_LOADER_ID, null, new CheckUpgradeLoader());
    }

    private void onCheckUpgrade(UpgradeDataInfo checkUpgradeData) {
        // A null answer, or one without an upgradeReason, means there is nothing to offer.
        if (checkUpgradeData == null || checkUpgradeData.upgradeReason == null) {
            return;
        }
        try {
            // The dialog is built for every answer that has a reason, but it is shown only when
            // the answer marks the upgrade as needed.
            mNeededUpgradeDialog = UpgradeDialogs.createUpgradeDialog(this, checkUpgradeData);
            if (checkUpgradeData.isUpgradeNeeded) {
                isCheck = true;
                mNeededUpgradeDialog.show();
            }
        } catch (Exception e) {
            // A failure while creating or showing the dialog is reported to the crash handler
            // instead of crashing the screen.
            VeltezoCrashHandler.getInstance().sendExceptionLog(e);
        }
    }

    @Override
    public void onDestroy() {
        // The delayed upgrade check must not run for a screen that is gone.
        mHandler.removeCallbacksAndMessages(null);
        mSplashPresenter.stop();
        super.onDestroy();
    }

    private class CheckUpgradeLoader extends BaseLoaderCallback<UpgradeDataInfo> {
        @Override
        public Loader<BaseServerResponse> createLoader() {
            // Unlike ExtendUtilLoaderCallbacks, this passes the activity itself as the context.
            return RestLoader.getRequestLoader(NewMainActivity.this,
                    ApiUrl.checkUpgradeUrl,
                    mInfo);
        }

        @Override
        public void onResponse(UpgradeDataInfo data, boolean isCache) {
            // An answer that arrives after a required upgrade was shown is ignored.
            if (isCheck) return;
            onCheckUpgrade(data);
        }

        /**
         * A failed check is ignored, and the user sees nothing.
         */
        @Override
        public void onError(RestRequestException exception) {
        }
    }
}
