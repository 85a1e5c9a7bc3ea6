/*
 * Shows the launch screen, gating everything on a stored privacy-consent flag and then optionally
 * showing a cached promotional image before routing the user. On first run a consent panel with
 * two clickable links appears; agreeing stores the flag and continues, and declining ends the
 * process. goIntoApp schedules mStartHomePage on mHandlerLaunch, after three seconds if a cached
 * splash is in date or at once otherwise, and posts getSplashView to draw it. The skip button and
 * that runnable both call checkLoginAndJump, which either fetches user detail and opens
 * NewMainActivity or opens LoginActivity. Shared state lives in preferences under "is_login",
 * "token", "user_detail" and "companyId".
 */
package com.veltezo.tnbt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.BitmapUtils;
import com.veltezo.app.Utils.FileRecord;
import com.veltezo.app.Utils.FileUtil;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.TnbtApplication;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.LoginReqInfo;
import com.veltezo.tnbt.model.Splash;
import com.veltezo.tnbt.model.ThirdParamsCheckResInfo;
import com.veltezo.tnbt.model.UserDetailInfo;
import com.veltezo.tnbt.navigation.DateUtils;
import com.veltezo.tnbt.rn.load.RNBundleManager;

/**
 * 闪屏页
 */
public class LaunchActivity extends BaseActivity {
    /**
     * Delay in milliseconds before mStartHomePage runs when isShowSplashView is true, so a valid
     * splash stays up for three seconds unless skip is tapped.
     */
    private static final int SPLASH_TIME = 3000;
    private static final String TNBT = "tnbt";
    /**
     * In-memory copy of the consent flag stored under VELTEZO_PRIVACY; read in initContentView,
     * set by the agree button, and checked by init before starting the location, app-info and
     * crash components.
     */
    boolean mIsAgreePrivacy;
    @BindView(R.id.iv_splash)
    ImageView splashView;

    @BindView(R.id.splash_skip)
    ImageView skipSplash;

    private static final String LOG_TAG = LaunchActivity.class.getSimpleName();

    private static final String VELTEZO_PRIVACY = "tuniuprivacy";

    /**
     * Carries both the navigation runnable and the splash drawing; onDestroy drops anything still
     * queued so neither runs after the activity is gone.
     */
    private Handler mHandlerLaunch = new Handler();
    private boolean mHasPermissionGranted = false;

    private LoginReqInfo mLoginRequest;

    // 请求用户信息的loaderID
    private static final int USER_DETAIL_ID = 1002;
    // 请求公司配置的loaderID
    private static final int COMPANY_SETTING_ID = 1007;
    private static final int CHECK_TOKEN_ID = 9009;
    /**
     * Token read back from preferences in loginSubmit; it is pushed into AppConfigLib only when
     * non-blank.
     */
    private String appToken;

    private boolean isSaveLogin = false;

    @Override
    public void getIntentData() {
        super.getIntentData();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_launch;
    }

    @Override
    public String getScreenName() {
        return "示例差旅APP/Splash页";
    }

    @Override
    public void initContentView() {
        super.initContentView();
        setStatusBarColor(this, R.color.white);
        // Binding must happen before skipSplash is touched below, since that field is filled by
        // the binding.
        ButterKnife.bind(this);
        // Read here so that checkPrivacyPolicy, called later from initData, sees the stored value.
        mIsAgreePrivacy = PreferenceUtils.getBoolean(VELTEZO_PRIVACY, this, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = NetUtils.dpToPx(getBaseContext(), 64.0F);
        params.height = NetUtils.dpToPx(getBaseContext(), 25.0F);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The bottom margin lifts the button into the image area, which getSplashView sizes to
        // 9/11 of the screen height: on a 2200 px tall screen, 2200 * 2 / 11 = 400 px plus 20 dp,
        // so the button sits 20 dp above the image's bottom edge.
        params.setMargins(0, 0, NetUtils.dpToPx(getBaseContext(), 20.0F), NetUtils.dpToPx(getBaseContext(), 20.0F) + AppConfigLib.getScreenHeight() * 2 / 11);
        skipSplash.setLayoutParams(params);
        skipSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip goes straight to the login check instead of waiting for the delayed
                // runnable.
                checkLoginAndJump();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // 用户是否同意统计及隐私声明
        checkPrivacyPolicy();
    }

    /**
     * Without consent, the panel is shown and all further start-up is deferred to the agree
     * button; with consent, start-up continues at once.
     */
    private void checkPrivacyPolicy() {
        if (!mIsAgreePrivacy) {
            findViewById(R.id.rl_privacy).setVisibility(View.VISIBLE);

            // 隐私文案位置调整
            LinearLayout layout = (LinearLayout) findViewById(R.id.rl_privacy_content);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // Scales a 327-wide box from a 375-wide reference screen: a 1080 px wide screen gives
            // 1080 / 375 * 327 = 941.76, truncated to 941 px.
            layoutParams.width = (int)(AppConfigLib.getScreenWidth()/375.0*327);
            layout.setLayoutParams(layoutParams);

            ScrollView privacyScroll = (ScrollView) findViewById(R.id.sv_text);
            ViewGroup.LayoutParams privacyScrollParams = privacyScroll.getLayoutParams();
            // The scrolling text area is capped at half the screen height.
            privacyScrollParams.height = AppConfigLib.getScreenHeight()/2;
            privacyScroll.setLayoutParams(privacyScrollParams);

            TextView textView = (TextView) findViewById(R.id.tv_privacy);
            SpannableString spannableString = new SpannableString(getString(R.string.
                    veltezo_privacy_third));
            // Span offsets 4-10 and 11-17 are character indexes into veltezo_privacy_third; if that
            // string's wording changes, these ranges must move with it.
            spannableString.setSpan(new PrivacySpan(this,"https://m.travel.example/event/mobileCms/index"
                    + "/actId/ni4qavkG", getResources().getString(R.string.privacy_protocal)), 4, 10,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new PrivacySpan(this,"https://m.travel.example/event/mobileCms/index"
                    + "/actId/4NotxjoU", getResources().getString(R.string.user_protocal)), 11, 17,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
            // Without LinkMovementMethod the spans are drawn but taps on them are not delivered.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            TextView tvDisagree = (TextView) findViewById(R.id.tv_disagree);

            TextView tvAgree = (TextView) findViewById(R.id.tv_agree);
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.rl_privacy).setVisibility(View.GONE);
                    // The flag is set before goIntoApp so that init sees consent and starts the
                    // components that depend on it.
                    mIsAgreePrivacy = true;
                    PreferenceUtils.putBoolean(VELTEZO_PRIVACY, true, LaunchActivity.this);
                    goIntoApp();
                    RNBundleManager.getInstance().initRnSync(getApplicationContext());
                }
            });

            tvDisagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    // After finish, the process is killed so declining leaves nothing of the app
                    // running.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        } else {
            goIntoApp();
        }
    }

    /**
     * init schedules navigation first; getSplashView is then posted to the same queue, so it runs
     * after the current work, and after mStartHomePage when that was posted with no delay.
     */
    final void goIntoApp() {
        init();
        mHandlerLaunch.post(new Runnable() {
            @Override
            public void run() {
                getSplashView();
            }
        });
    }

    /**
     * Initializer.
     */
    private void init() {
        // A valid cached splash delays navigation by SPLASH_TIME; otherwise navigation is queued
        // immediately.
        if (isShowSplashView()) {
            mHandlerLaunch.postDelayed(mStartHomePage, SPLASH_TIME);
        } else {
            mHandlerLaunch.post(mStartHomePage);
        }
        // These components are started only after consent; on first run this branch is reached
        // through the agree button.
        if (mIsAgreePrivacy) {
            AMapLocationClient.updatePrivacyShow(LaunchActivity.this, true, true);
            AMapLocationClient.updatePrivacyAgree(LaunchActivity.this, true);
            AppInfoOperateProvider.getInstance().init(TnbtApplication.getInstance());
            AppInfoOperateProvider.getInstance().configCheck();
            AppInfoOperateProvider.getInstance().start();
            VeltezoCrashHandler.getInstance().init(false, new TnbtApplication.CrashReporter());
        }
    }

    /**
     * 是否显示闪屏页面
     */
    private boolean isShowSplashView() {
        // Returns true only for a logged-in user when both cache files exist and at least one
        // parses to a Splash whose effective and expire dates bracket today, both ends inclusive;
        // a splash effective and expiring today counts as valid.
        Boolean isLogin = PreferenceUtils.getBoolean("is_login", this, false);
        FileRecord cachedFile = FileUtil.loadFromDisk("splash", "splash", this);
        String currentDate = DateUtils.getCurrentDate();
        FileRecord cachedFileBackup = FileUtil.loadFromDisk("backup_splash", "backup_splash", this);
        // Both the primary and the backup file must exist, even though only one of them needs to
        // be in date.
        if (isLogin && cachedFile != null && cachedFileBackup != null) {
            Splash splashData = null;
            Splash backupData = null;
            // A parse failure is logged and leaves that entry null, so it simply fails the date
            // test below.
            try {
                splashData = JsonUtil.fromJson(cachedFile.getContent(), Splash.class);
            } catch (RuntimeException e) {
                LogUtils.error(LOG_TAG, "Something wrong when parse cached data.", e);
            }
            try {
                backupData = JsonUtil.fromJson(cachedFileBackup.getContent(), Splash.class);
            } catch (RuntimeException e) {
                LogUtils.error(LOG_TAG, "Something wrong when parse cached data.", e);
            }
            if ((splashData != null && DateUtils.parseDateToMillis(splashData.getEffectiveDate()) <= DateUtils.parseDateToMillis(currentDate) && DateUtils.parseDateToMillis(splashData.getExpireDate()) >= DateUtils.parseDateToMillis(currentDate))
                    || (backupData != null && DateUtils.parseDateToMillis(backupData.getEffectiveDate()) <= DateUtils.parseDateToMillis(currentDate) && DateUtils.parseDateToMillis(backupData.getExpireDate()) >= DateUtils.parseDateToMillis(currentDate))) {
                return true;
            }
        }
        return false;
    }


    final void checkLoginAndJump() {
        // The stored flag decides the route: logged in leads to the user-detail request, otherwise
        // straight to login.
        isSaveLogin = PreferenceUtils.getBoolean("is_login", this, false);
        if (isSaveLogin) {
            loginSubmit();
        } else {
            // 启动页面未登录，跳转登录页面
            tryStartLogin();
        }
    }

    /**
     * 调用userDetail接口
     */
    private void loginSubmit() {
        // An empty default keeps a missing token from reaching AppConfigLib.
        appToken = PreferenceUtils.getStringOrDefault("token", this, "");
        if (!StringCheckUtil.isBlank(appToken)) {
            AppConfigLib.setsAppToken(appToken);
        }

        // restartLoader discards any earlier loader with this id, so each call issues a fresh
        // request whose result lands in UserDetailLoader.
        getSupportLoaderManager().restartLoader(USER_DETAIL_ID, null, new UserDetailLoader());
    }

    /**
     * token 失效,重新获取token，并跳转至主页
     */
    private void resetTokenAndJumpToMain(ThirdParamsCheckResInfo info) {
        // 新的token存入preference
        setLoginSp(info.getToken(), true);
        // loginSubmit reads the token back from preferences, so it must be stored first.
        loginSubmit();
    }


    /**
     * 在preference中设置userDetail
     */
    private void setSpUserDetail(UserDetailInfo info) {
        // A null detail leaves preferences untouched.
        if (info == null) {
            return;
        }

        try {
            PreferenceUtils.putObject(this, "user_detail", info);
        } catch (Exception e) {
            // If storing the object fails, the companyId step is skipped as well.
            return;
        }

        if (!StringCheckUtil.isBlank(info.getCompany().getCompanyId())) {
            PreferenceUtils.putStringToApp("companyId", info.getCompany().getCompanyId(), this);
        }
    }

    /**
     * 设置preference中的登录状态和token
     */

    private void setLoginSp(String token, boolean isLogin){
        // Called with an empty token and false to log out after a failed or rejected user-detail
        // request.
        PreferenceUtils.putBoolean("is_login", isLogin, this);
        PreferenceUtils.putStringToApp("token", token, this);
    }

    private void jumpToNewMainActivity(UserDetailInfo info) {
        // The detail travels to the main screen as a Serializable extra, and finish removes the
        // launch screen from the back stack.
        Intent intent = new Intent(this, NewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userDetail", info);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 启动登录
     */
    private void tryStartLogin() {
        // The extras tell the login screen it was opened from the splash and not in merge mode.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isMerge", false);
        intent.putExtra("fromWhere", "splash");
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除handler中所有待执行的回调和消息
        mHandlerLaunch.removeCallbacksAndMessages(null);
    }

    /**
     * Shared entry point for the timed route; the skip button reaches the same checkLoginAndJump
     * directly.
     */
    private Runnable mStartHomePage = new Runnable() {

        @Override
        public void run() {
            checkLoginAndJump();
        }
    };

    /**
     * Draws the cached splash for logged-in users, preferring "splash" and falling back to
     * "backup_splash" when the primary is missing, unparseable or out of date; the skip button
     * appears only once a bitmap has loaded.
     */
    final void getSplashView() {
        if (Boolean.valueOf(PreferenceUtils.getBoolean("is_login", this, false))) {

            FileRecord cachedFile = FileUtil.loadFromDisk("splash", "splash", this);
            Splash splashData = null;

            try {
                if (cachedFile != null) {
                    splashData = JsonUtil.fromJson(cachedFile.getContent(),
                            Splash.class);
                }
            } catch (RuntimeException e) {
                LogUtils.error(LOG_TAG,
                        "Something wrong when parse cached data.", e);
            }
            String currentDate = DateUtils.getCurrentDate();
            if (splashData != null && DateUtils.parseDateToMillis(splashData.getEffectiveDate()) <= DateUtils.parseDateToMillis(currentDate)  && DateUtils.parseDateToMillis(splashData.getExpireDate()) >= DateUtils.parseDateToMillis(currentDate)) {
                String url = NetUtils.toHttps(splashData.getPicUrl());
                // Image URLs get the WebP suffix on API 17 and above; below that, only non-PNG
                // URLs do, so a ".png" URL on API 16 is used unchanged.
                String picUrl = NetUtils.isImageUrl(url)
                        && ((Build.VERSION.SDK_INT >= 17) || (!url
                        .endsWith(".png") && !url.endsWith(".PNG"))) ? NetUtils
                        .appendWebpSuffix(url) : url;
                // If no bitmap comes back, the image and skip button stay as laid out, and
                // navigation still runs from mStartHomePage.
                final Bitmap bitmap = BitmapUtils.getBitmap(picUrl);
                if (bitmap != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) splashView.getLayoutParams();
                    if (params != null) {
                        // The image fills the full width and the top 9/11 of the height, leaving
                        // the lower 2/11 that the skip button's margin accounts for.
                        params.height = AppConfigLib.getScreenHeight() * 9 / 11;
                        params.width = AppConfigLib.getScreenWidth();
                    }
                    splashView.setImageBitmap(bitmap);
                    skipSplash.setVisibility(View.VISIBLE);
                }
            } else {
                // Reached when the primary entry is absent, fails to parse, or falls outside its
                // date window.
                FileRecord FileCached = FileUtil.loadFromDisk("backup_splash", "backup_splash", this);
                try {
                    if (FileCached != null) {
                        splashData = JsonUtil.fromJson(FileCached.getContent(), Splash.class);
                    }
                } catch (RuntimeException e) {
                    LogUtils.error(LOG_TAG, "Something wrong when parse cached data.", e);
                }
                if (splashData != null && DateUtils.parseDateToMillis(splashData.getEffectiveDate()) <= DateUtils.parseDateToMillis(currentDate) && DateUtils.parseDateToMillis(splashData.getExpireDate()) >= DateUtils.parseDateToMillis(currentDate)) {
                    String url = NetUtils.toHttps(splashData.getPicUrl());
                    String picUrl = NetUtils.isImageUrl(url) && ((Build.VERSION.SDK_INT >= 17) || (!url.endsWith(".png") && !url.endsWith(".PNG"))) ? NetUtils.appendWebpSuffix(url) : url;
                    final Bitmap bitmap = BitmapUtils.getBitmap(picUrl);
                    if (bitmap != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) splashView.getLayoutParams();
                        if (params != null) {
                            params.height = AppConfigLib.getScreenHeight() * 9 / 11;
                            params.width = AppConfigLib.getScreenWidth();
                        }
                        splashView.setImageBitmap(bitmap);
                        skipSplash.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Handles the user-detail request from loginSubmit: success stores the detail and opens the
     * main screen, and any failure logs out and opens login.
     */
    private class UserDetailLoader extends BaseLoaderCallback<UserDetailInfo> {

        @Override
        public Loader<BaseServerResponse> createLoader() {
            // 请求用户信息
            return RestLoader.getRequestLoader(LaunchActivity.this,
                    ApiUrl.userDetailUrl, "");
        }

        @Override
        public void onResponse(
                UserDetailInfo userDetailInfo, boolean isCache) {
            // A response with a non-blank error code clears the login state and goes to the login
            // screen.
            if (userDetailInfo != null && StringCheckUtil.isBlank(userDetailInfo.getErrorCode())) {
                // 记录登录情况，并在preference中存储userDetail和companyId信息
                setSpUserDetail(userDetailInfo);
                jumpToNewMainActivity(userDetailInfo);
            } else {
                // Clearing the flag and token means the next launch goes straight to login.
                setLoginSp("", false);
                tryStartLogin();
            }
        }

        @Override
        public void onError(RestRequestException exception) {
            // 自动登录失败，退出登录状态
            setLoginSp("", false);

            tryStartLogin();
        }
    }

    /**
     * On a non-blank new token, stores it and re-runs the user-detail request; a blank token or an
     * error does nothing further.
     */
    private class checkTokenLoader extends BaseLoaderCallback<ThirdParamsCheckResInfo> {

        @Override
        public Loader<BaseServerResponse> createLoader() {
            // 重新获取token
            return RestLoader.getRequestLoader(LaunchActivity.this,
                    ApiUrl.regetTokenUrl, "hello");
        }

        @Override
        public void onResponse(ThirdParamsCheckResInfo resInfo, boolean isCache) {
            if (!StringCheckUtil.isBlank(resInfo.getToken())) {
                resetTokenAndJumpToMain(resInfo);
            }
        }

        @Override
        public void onError(RestRequestException exception) {
        }
    }

    /**
     * A link span inside the consent text that is drawn in the app's blue and opens its URL in an
     * external viewer when tapped.
     */
    private static class PrivacySpan extends ClickableSpan {

        private String mUrl;

        private String mTitle;

        private Context mContext;

        PrivacySpan(Context context, String url, String title) {
            this.mContext = context;
            this.mUrl = url;
            this.mTitle = title;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Only the colour is overridden; the super call keeps the default link styling such as
            // the underline.
            ds.setColor(ContextCompat.getColor(mContext, R.color.all_page_blue));
        }

        @Override
        public void onClick(View widget) {
            Uri uri = Uri.parse(mUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK allows startActivity to be called from whatever Context was passed in, not
            // only from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
