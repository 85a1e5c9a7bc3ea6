/*
 * Shows the screen where the user types an SMS verification code for a phone number passed in by
 * the caller, and logs in with it. Intent extras fill phoneNo, serialCode and countryCode before
 * the views are bound. Once the code-entry layout reports a finished entry, loginSubmit builds the
 * request and restarts a loader whose callback posts it to the login-validation URL. A response
 * without an error code sets the app token, saves login state to preferences and opens the main
 * screen; an error code or a failed request only shows a toast.
 */
package com.veltezo.tnbt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.app.common.view.CountDownTimerView;
import com.veltezo.app.common.view.passWordView.PassWordLayout;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.TNBTLoginResInfo;
import com.veltezo.tnbt.model.UserDetailInfo;
import com.veltezo.tnbt.model.VerifyLoginReqInfo;
import com.veltezo.tnbt.model.VerifyReqInfo;

/**
 * 登录 -验证码输入
 */
public class VerifyCodeInputActivity extends BaseActivity{

    @BindView(R.id.pv_verify_input)
    PassWordLayout mPassWordLayout;
    @BindView(R.id.tv_verify_retry)
    TextView mTvVerifyRetry;
    @BindView(R.id.img_verify_back)
    ImageView mImgBack;
    @BindView(R.id.tv_verify_phoneNo)
    TextView mTvVerifyPhoneNo;

    /**
     * Read from the intent and left null if an extra is missing, in which case string
     * concatenation shows the text "null" in the phone label.
     */
    private String phoneNo;
    /**
     * Sent unchanged with every login request, next to the typed code.
     */
    private String serialCode;
    private String countryCode;

    private CountDownTimerView countDownTimerView;

    private VerifyReqInfo mVerifyRequest;
    /**
     * Rebuilt on each finished entry and read by createLoader, so it must be assigned before the
     * loader is restarted.
     */
    private VerifyLoginReqInfo  mVerifyLoginReqInfo;

    /**
     * Because restartLoader is called with this fixed id, a new submission replaces any earlier
     * login load rather than reusing its result.
     */
    private static final int LOGIN_LOADER_ID = 1011;


    @Override
    public int getContentLayout() {
        return R.layout.activity_login_verifycode;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent=getIntent();
        if (intent!=null){
            phoneNo=intent.getStringExtra("phoneNo");
            serialCode=intent.getStringExtra("serialCode");
            countryCode=intent.getStringExtra("countryCode");
        }
    }

    @Override
    public void initContentView() {
        super.initContentView();
        ButterKnife.bind(this);
        setStatusBarColor(this, R.color.white);
        ToastUtils.showToast(this, R.string.toast_verify_sen);
        // The countdown is attached to the retry text view, the same view that the click handler
        // treats as "get again".
        countDownTimerView = new CountDownTimerView(mTvVerifyRetry, 120 * 1000, 1000);
        countDownTimerView.start();
        // For example, countryCode "86" and phoneNo "123" display as "+86 123".
        mTvVerifyPhoneNo.setText("+"+countryCode+" "+phoneNo);


        // 设置密码输入完之后的回调
        mPassWordLayout.setPwdChangeListener(new PassWordLayout.pwdChangeListener() {
            @Override
            public void onChange(String password) {

            }

            @Override
            public void onNull() {

            }

            @Override
            public void onFinished(String password) {
               // Only this callback acts, since onChange and onNull are empty, so partial input
               // never sends a request.
               loginSubmit(password);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public String getScreenName() {
        return "输入验证码页";
    }

    @OnClick({R.id.img_verify_back,R.id.tv_verify_retry})
    public void onButterKnifeClick(View v) {
        switch (v.getId()){
            case R.id.img_verify_back:
                TATracker.sendNewTaEvent(VerifyCodeInputActivity.this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_verify_back));
                goBack();
                break;
            case R.id.tv_verify_retry:
                TATracker.sendNewTaEvent(VerifyCodeInputActivity.this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_verify_reGet));
                goBack();
                break;
            default:
                break;
        }
    }

    private void goBack() {
        // A caller that started this screen with startActivityForResult sees RESULT_CANCELED,
        // meaning no login took place here.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 登录
     */
    final void loginSubmit(String password) {
        // A new object on every submit, so the restarted loader's createLoader reads the code just
        // entered.
        mVerifyLoginReqInfo = new VerifyLoginReqInfo();
        mVerifyLoginReqInfo.serialCode = serialCode;
        mVerifyLoginReqInfo.vcode = password;

        // The args bundle is null because createLoader reads the request from the field instead.
        getSupportLoaderManager().restartLoader(LOGIN_LOADER_ID, null, new VerifyLoginLoader());
    }

    private void onLoginIn(boolean isSuccess, String token, UserDetailInfo userDetailInfo) {
        // Preferences are written before the jump, so the next screen can read the token and user
        // detail.
        setLoginSp(isSuccess,token,userDetailInfo);
        jumpToTargetActivity(userDetailInfo);
    }

    /**
     * 保存登录成功后显示的用户数据
     */
    private void setLoginSp(final boolean isSuccess, final String token, final UserDetailInfo userDetailInfo) {
        // The is_login flag is written first in both branches.
        PreferenceUtils.putBoolean("is_login", isSuccess, this);
        if (isSuccess) {
            // 保存app token
            if (!StringCheckUtil.isBlank(token)) {
                PreferenceUtils.putStringToApp("token", token, this);
            }
            // 保存userDetail
            if (userDetailInfo != null) {
                try {
                    PreferenceUtils.putObject(this, "user_detail", userDetailInfo);
                } catch (Exception e) {
                    // If storing the user detail throws, this return also skips saving companyId.
                    return;
                }
            }

            // 保存companyId
            if (userDetailInfo != null && !StringCheckUtil.isBlank(userDetailInfo.getCompany().getCompanyId())) {
                PreferenceUtils.putStringToApp("companyId", userDetailInfo.getCompany().getCompanyId(),
                        this);
            }
        } else {
            // Token and companyId are cleared to empty strings; the only shown caller passes true,
            // so this branch runs only for other callers.
            PreferenceUtils.putStringToApp("token", "", this);
            PreferenceUtils.putStringToApp("companyId", "", this);
            try {
                PreferenceUtils.putObject(this, "user_detail", userDetailInfo);
            } catch (Exception e) {

            }
        }
    }

    private void jumpToTargetActivity(UserDetailInfo userDetailInfo) {
        // The user detail travels as a Serializable extra, and finish() removes this screen so
        // Back from the main screen does not return here.
        Intent intent = new Intent(this, NewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userDetail", userDetailInfo);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key takes the same cancel path as the back image.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Loader callback that turns the login response into either stored login state or a toast.
     */
    private class VerifyLoginLoader extends BaseLoaderCallback<TNBTLoginResInfo> {

        @Override
        public Loader<BaseServerResponse> createLoader() {
            return RestLoader.getRequestLoader(VerifyCodeInputActivity.this,
                    ApiUrl.temporaryLoginValidateUrl,mVerifyLoginReqInfo);
        }

        @Override
        public void onResponse(TNBTLoginResInfo data, boolean isCache) {
            // A blank error code counts as success; the global app token is set before preferences
            // are written.
            if (StringCheckUtil.isBlank(data.getErrorCode())) {
                AppConfigLib.setsAppToken(data.getToken());
                onLoginIn(true,data.getToken(),data.getUserDetail());
            }else {
                ToastUtils.showToast(VerifyCodeInputActivity.this, data.getErrorMsg());
            }
        }

        @Override
        public void onError(RestRequestException exception) {
            // Request failures show the exception's message and leave the input as it was.
            ToastUtils.showToast(VerifyCodeInputActivity.this, exception.getErrorMsg());
        }
    }

}
