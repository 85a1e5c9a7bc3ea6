/*
 * Runs the phone-and-password sign-in screen. It pre-fills the phone number and dialing code from
 * the launching intent and checks the input as the user types. Once the phone number is valid for
 * the chosen code, it fetches a picture captcha from the server and shows it. Text watchers call
 * checkAccountAndPassword and needShowGraphic to enable the submit button and show or hide the
 * captcha, and a code picked in ChooseCountryTelActivity reruns both. Submitting fills
 * mLoginRequest, which LoginLoader posts. Success saves the token and user detail and opens
 * NewMainActivity; failure clears the saved login state. Nearly every method first asks PatchProxy
 * whether a patch replaces its body.
 */
package com.veltezo.tnbt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.client.ResCallBack;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.customview.CallDialog;
import com.veltezo.tnbt.customview.CustomDialog;
import com.veltezo.tnbt.navigation.ActivityNavigator;
import com.veltezo.tnbt.model.CountryTelInfo;
import com.veltezo.tnbt.model.GraphicVerifyReq;
import com.veltezo.tnbt.model.GraphicVerifyRes;
import com.veltezo.tnbt.model.LoginReqInfo;
import com.veltezo.tnbt.model.PasswordChangeInfo;
import com.veltezo.tnbt.model.TNBTLoginResInfo;
import com.veltezo.tnbt.model.UserDetailInfo;

/**
 * 账号密码登录页面
 */
public class LoginAccountActivity extends BaseActivity {
    /**
     * Shared with PatchProxy for every method of this class; while it is null, each
     * PatchProxy.proxy check reports isSupported false and the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //登录请求的loader id
    private static final int LOGIN_LOADER_ID = 1030;
    //标记选择区号界面
    public static final int REQUEST_COUNTRY_TEL = 1001;
    //国际区号
    @BindView(R.id.tv_login_global_country)
    TextView mGlobalCountryCode;
    @BindView(R.id.tv_passWord_phone_login)
    TextView mTvPhoneLogin = null;
    @BindView(R.id.et_passWord_phone)
    EditText mEtPhone = null;
    @BindView(R.id.bt_passWord_del)
    ImageView mImgPassDel = null;
    @BindView(R.id.rl_passWord_graphic)
    RelativeLayout mRlGraphic = null;
    @BindView(R.id.et_passWord_input)
    EditText mEtGraphic = null;
    @BindView(R.id.img_graphic)
    ImageView mImgGraphic = null;

    @BindView(R.id.et_passWord_password)
    EditText mEtPassword = null;
    @BindView(R.id.tv_passWord_tip)
    TextView mTvPasswordTip = null;
    @BindView(R.id.tv_passWord_reset)
    TextView mTvPasswordReset = null;
    @BindView(R.id.bt_passWord_submit)
    Button mBtSubmit;
    @BindView(R.id.tv_business_entrance)
    TextView mBusinessEntrance = null;
    @BindView(R.id.img_passWord_back)
    ImageView mImgBack = null;
    @BindView(R.id.rl_passWord_tip)
    RelativeLayout mRlPassWordTip = null;
    @BindView(R.id.ck_login_protocol)
    CheckBox mProtocolAgree;
    @BindView(R.id.tv_login_protocol)
    TextView mProtocolText;

    /**
     * Phone number taken from the "phoneNum" extra; initContentView puts it in the phone field
     * only when it is not blank.
     */
    public String phoneNo;
    /**
     * Prefixed to the dialing code when the login request is built, so a displayed "+44" is sent
     * as telCode "0044".
     */
    public String zeroDouble = "00";

    /**
     * Dialing code taken from the "countryCode" extra and used as the initial text of
     * mGlobalCountryCode.
     */
    public String countryNo;

    /**
     * Kept as a field because LoginLoader.createLoader reads it after loginSubmit has returned; it
     * must be set before restartLoader runs.
     */
    private LoginReqInfo mLoginRequest;

    @Override
    public int getContentLayout() {
        return R.layout.activity_login_password;
    }

    /**
     * Runs before initContentView, so phoneNo and countryNo are already set when the views are
     * filled.
     */
    @Override
    public void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2068, new Class[0], void.class).isSupported) {
            return;
        }
        super.getIntentData();
        //用于接收外部传递参数
        Intent intent = getIntent();
        // Without an intent both values stay null; phoneNo is then skipped, and countryNo is
        // passed as it is to the code format.
        if (intent != null) {
            phoneNo = intent.getStringExtra("phoneNum");
            //获取区号
            countryNo = intent.getStringExtra("countryCode");
        }
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2069, new Class[0], void.class).isSupported) {
            return;
        }
        super.initContentView();
        // Binding must come before any use of the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this);
        setStatusBarColor(this, R.color.white);
        if (!StringCheckUtil.isBlank(phoneNo)) {
            // Filled before the text watchers are attached, so this setText does not trigger
            // validation or a captcha fetch; the explicit needShowGraphic call at the end covers a
            // pre-filled number.
            mEtPhone.setText(phoneNo);
        }
        //设置默认的国际区号
        mGlobalCountryCode.setText(getString(R.string.country_tel_format, "+", countryNo));
        mEtPhone.addTextChangedListener(new TextWatcher() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit of the phone field. It re-checks the submit button using the
            // current password, then shows or hides the captcha. Each edit that leaves a valid
            // number fetches a new captcha image.
            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[] {s}, this, changeQuickRedirect, false, 2087,
                        new Class[] {Editable.class}, void.class).isSupported) {
                    return;
                }
                checkAccountAndPassword(s.toString(), mEtPassword.getText().toString());
                needShowGraphic(s.toString());
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Sends a tracking event on every password edit, then re-checks the submit button
            // against the current phone text.
            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[] {s}, this, changeQuickRedirect, false, 2088,
                        new Class[] {Editable.class}, void.class).isSupported) {
                    return;
                }
                // ta打点
                TATracker.sendNewTaEvent(LoginAccountActivity.this, TaNewEventType.CLICK,
                        getString(R.string.ta_login_accPass_passWord));
                checkAccountAndPassword(mEtPhone.getText().toString(), s.toString());
            }
        });
        // 初始化协议事件文本
        initProtocolView(getString(R.string.login_protocol), mProtocolText, mProtocolAgree);
        // Covers a phone number pre-filled from the intent: if it is already valid, the captcha
        // row is shown and loaded at once.
        needShowGraphic(mEtPhone.getText().toString());
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2070, new Class[0], void.class).isSupported) {
            return;
        }
        super.initData();
    }

    /**
     * Screen name reported for this page.
     */
    @Override
    public String getScreenName() {
        return "用户名密码Login页";
    }

    /**
     * 统一处理点击事件
     *
     * @param v 被点击的控件
     */
    @OnClick({R.id.img_passWord_back, R.id.tv_login_global_country, R.id.img_graphic,
            R.id.bt_passWord_del,R.id.bt_passWord_submit,R.id.tv_passWord_phone_login, R.id.tv_passWord_reset, R.id.tv_business_entrance})
    public void onButterKnifeClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2071, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        switch (v.getId()) {
            //返回
            case R.id.img_passWord_back: {
                // ta打点
                TATracker.sendNewTaEvent(LoginAccountActivity.this, TaNewEventType.CLICK,
                        getString(R.string.ta_login_accPass_back));
                ActivityNavigator.startLoginActivity(this, true, "others");
                finish();
                break;
            }
            //区号选择
            case R.id.tv_login_global_country:
                startActivityForResult(new Intent(this, ChooseCountryTelActivity.class), REQUEST_COUNTRY_TEL);
                break;
            //图形验证码刷新
            case R.id.img_graphic: {
                fetchGraphicCode();
                break;
            }
            //清除密码
            case R.id.bt_passWord_del: {
                mEtPassword.setText("");
                break;
            }
            //登录提交
            case R.id.bt_passWord_submit:{
                TATracker.sendNewTaEvent(LoginAccountActivity.this, TaNewEventType.CLICK,
                        getString(R.string.ta_login_accPass_smsLogin));
                if (!CheckBoxState) {
                    ToastUtils.showToast(this, R.string.login_protocol);
                    break;
                }
                loginSubmit();
                break;
            }
            //跳转到手机登录页面
            case R.id.tv_passWord_phone_login: {
                ActivityNavigator.startLoginActivity(this, true, "others");
                finish();
                break;
            }
            //重置密码
            case R.id.tv_passWord_reset: {
                // ta打点
                TATracker.sendNewTaEvent(LoginAccountActivity.this, TaNewEventType.CLICK,
                        getString(R.string.ta_login_accPass_forget));
                resetPassword();
                break;
            }
            //业务入口
            case R.id.tv_business_entrance:
                // ta打点
                TATracker.sendNewTaEvent(LoginAccountActivity.this, TaNewEventType.CLICK,
                        getString(R.string.ta_login_accPass_corporation));
                showDialogBusiness();
                break;
        }
    }

    //获取图形验证码
    private void fetchGraphicCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2072, new Class[0], void.class).isSupported) {
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        if (!StringCheckUtil.isValidPhone(mGlobalCountryCode.getText().toString().replace("+", "").trim(), phone)) {
            ToastUtils.showToast(this, getString(R.string.error_tel_format));
        } else {
            GraphicVerifyReq req = new GraphicVerifyReq();
            req.phone = phone;
            req.type = 1;
            showProgressDialog(R.string.progress_loading);
            NetUtils.loadCached(this, ApiUrl.captchaUrl, req, new ResCallBack<GraphicVerifyRes>() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(GraphicVerifyRes res, boolean isFromCache) {
                    if (PatchProxy.proxy(new Object[] {res, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, 2089, new Class[] {GraphicVerifyRes.class, boolean.class},
                            void.class).isSupported) {
                        return;
                    }
                    dismissProgressDialog();
                    // An empty error code means success, and the Base64 content becomes the
                    // captcha image. With an error code, a toast is shown only if there is a
                    // message. A null response just closes the dialog.
                    if (res != null && TextUtils.isEmpty(res.getErrorCode())) {
                        setGraphicImage(res.content);
                    } else if (res != null && !TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtils.showToast(LoginAccountActivity.this, res.getErrorMsg());
                    }
                }

                @Override
                public void onError(RestRequestException exception) {
                    if (PatchProxy.proxy(new Object[] {exception}, this, changeQuickRedirect, false, 2090,
                            new Class[] {RestRequestException.class}, void.class).isSupported) {
                        return;
                    }
                    dismissProgressDialog();
                    ToastUtils.showToast(LoginAccountActivity.this, exception.getErrorMsg());
                }
            });
        }
    }

    /**
     * Turns the Base64 text from the captcha response into a bitmap for mImgGraphic. Empty input
     * leaves the current image as it is.
     */
    final void setGraphicImage(String imageString) {
        if (PatchProxy.proxy(new Object[] {imageString}, this, changeQuickRedirect, false, 2073,
                new Class[] {String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(imageString)) {
            byte[] decodeByte = Base64.decode(imageString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);
            mImgGraphic.setImageBitmap(bitmap);
        }
    }

    //重置密码
    private void resetPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2074, new Class[0], void.class).isSupported) {
            return;
        }
        PreferenceUtils.putBoolean("is_login", false, this);
        PreferenceUtils.putStringToApp("token", "", this);
        PreferenceUtils.putStringToApp("companyId", "", this);
        PreferenceUtils.removeString("user_detail", this);
        PasswordChangeInfo info = new PasswordChangeInfo();
        info.ifForgetPassword = false;
        ActivityNavigator.startReactNativeActivity(LoginAccountActivity.this, "tnbtrnusercenter", "changePassword", JsonUtil.toJson(info));
    }

    //登录
    private void loginSubmit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2075, new Class[0], void.class).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(mEtGraphic.getText().toString())
                || mEtGraphic.getText().toString().length() < 4) {
            ToastUtils.showToast(this, getString(R.string.error_graphic_format));
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        // For example, displayed "+44" has its "+" removed, giving "44", and becomes "0044".
        // Validation and the request both use this prefixed form.
        String telCode = zeroDouble.concat(mGlobalCountryCode.getText().toString().replace("+", "").trim());
        String pwdValue = mEtPassword.getText().toString().trim();

        mLoginRequest = new LoginReqInfo();
        mLoginRequest.appType = 2;
        mLoginRequest.username = phone;
        // Only the MD5 of the trimmed password is put in the request, never the plain text.
        mLoginRequest.password = NetUtils.md5(pwdValue);
        mLoginRequest.telCode = telCode;
        //图形验证码
        mLoginRequest.captchaCode = mEtGraphic.getText().toString();

        if (StringCheckUtil.isValidPhone(telCode, phone) && checkPassword(pwdValue)) {
            // restartLoader with the fixed id drops any loader already under that id and starts a
            // new one, so each valid tap sends a fresh login request.
            getSupportLoaderManager().restartLoader(LOGIN_LOADER_ID, null, new LoginLoader());
        }
    }

    /**
     * Accepts 6 to 20 characters inclusive. For example, "abc12" (5) fails, "abc123" (6) passes,
     * and a 21-character password fails.
     */
    private boolean checkPassword(String password) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 2076,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20;
    }

    /**
     * Saves the session first, then opens the main screen, so the token and user detail are
     * already stored when navigation starts.
     */
    private void onLoginIn(boolean isLogin, String token, UserDetailInfo userDetailInfo) {
        if (PatchProxy.proxy(new Object[] {new Byte(isLogin ? (byte) 1 : (byte) 0), token, userDetailInfo}, this,
                changeQuickRedirect, false, 2077, new Class[] {boolean.class, String.class, UserDetailInfo.class},
                void.class).isSupported) {
            return;
        }
        setLoginSp(isLogin, token, userDetailInfo);
        jumpToTargetActivity(userDetailInfo);
    }

    /**
     * With isLogin true, it saves the flag and, when present, the token, the user detail and its
     * company id. With isLogin false, it blanks the token and company id and removes the user
     * detail.
     */
    private void setLoginSp(boolean isLogin, String token, UserDetailInfo userDetailInfo) {
        if (PatchProxy.proxy(new Object[] {new Byte(isLogin ? (byte) 1 : (byte) 0), token, userDetailInfo}, this,
                changeQuickRedirect, false, 2078, new Class[] {boolean.class, String.class, UserDetailInfo.class},
                void.class).isSupported) {
            return;
        }
        PreferenceUtils.putBoolean("is_login", isLogin, this);
        if (isLogin) {
            if (!StringCheckUtil.isBlank(token)) {
                PreferenceUtils.putStringToApp("token", token, this);
            }
            if (userDetailInfo != null) {
                // If storing the user detail throws, the method returns here, so the company id is
                // not saved even though the flag and token already were.
                try {
                    PreferenceUtils.putObject(this, "user_detail", userDetailInfo);
                } catch (Exception ex) {
                    return;
                }
            }
            if (userDetailInfo != null && !StringCheckUtil.isBlank(userDetailInfo.getCompany().getCompanyId())) {
                PreferenceUtils.putStringToApp("companyId", userDetailInfo.getCompany().getCompanyId(), this);
            }
        } else {
            PreferenceUtils.putStringToApp("token", "", this);
            PreferenceUtils.putStringToApp("companyId", "", this);
            //用户其他信息一并清理掉
            PreferenceUtils.removeString("user_detail", this);
        }
    }

    /**
     * Passes the user detail to NewMainActivity as a Serializable extra "userDetail", then
     * finishes this screen so that back does not return to the login form.
     */
    private void jumpToTargetActivity(UserDetailInfo userDetail) {
        if (PatchProxy.proxy(new Object[] {userDetail}, this, changeQuickRedirect, false, 2079,
                new Class[] {UserDetailInfo.class}, void.class).isSupported) {
            return;
        }
        Intent mainTabIntent = new Intent(this, NewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userDetail", userDetail);
        mainTabIntent.putExtras(bundle);
        startActivity(mainTabIntent);
        finish();
    }


    //业务入口，拨号弹框
    private void showDialogBusiness() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0], void.class).isSupported) {
            return;
        }
        CustomDialog dialog = new CustomDialog(this, R.style.dialog);
        dialog.setDialogTitle(getResources().getString(R.string.custom_dialog_title));
        dialog.setContent(getResources().getString(R.string.custom_dialog_tip));
        dialog.setSubmitButton(getResources().getString(R.string.custom_dialog_confirm),
                new CustomDialog.OnConfirmListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfirm(CustomDialog customDialog) {
                        if (PatchProxy.proxy(new Object[] {customDialog}, this, changeQuickRedirect, false, 2091,
                                new Class[] {CustomDialog.class}, void.class).isSupported) {
                            return;
                        }
                        // ta打点
                        TATracker.sendNewTaEvent(LoginAccountActivity.this, TaNewEventType.CLICK,
                                getString(R.string.ta_login_accPass_corporation_dial));
                        showDialogTel();
                    }
                });
        dialog.setCancelButton(getString(R.string.cancel), null);
        dialog.show();
    }

    //显示拨打电话弹窗
    final void showDialogTel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], void.class).isSupported) {
            return;
        }
        CallDialog callDialog = new CallDialog(this, R.style.dialog);
        callDialog.setCancelButton(getResources().getString(R.string.custom_dialog_cancel),
                new CallDialog.CancelListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancel(CallDialog dialog) {
                        if (PatchProxy.proxy(new Object[] {dialog}, this, changeQuickRedirect, false, 2092,
                                new Class[] {CallDialog.class}, void.class).isSupported) {
                            return;
                        }
                        // ta打点
                        TATracker.sendNewTaEvent(LoginAccountActivity.this, TaNewEventType.CLICK,
                                getString(R.string.ta_login_accPass_corporation_quite));
                    }
                });
        callDialog.setFirstPhone(getResources().getString(R.string.popup_dialog_tel1),
                new CallDialog.CallListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCall(CallDialog dialog, String phone) {
                        if (PatchProxy.proxy(new Object[] {dialog, phone}, this, changeQuickRedirect, false, 2093,
                                new Class[] {CallDialog.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // ta打点
                        TATracker.sendNewTaEvent(LoginAccountActivity.this, TaNewEventType.CLICK,
                                getString(R.string.ta_login_accPass_corporation_phone9));
                        callPhone(getResources().getString(R.string.popup_dialog_tel1));
                    }
                });
        callDialog.setSecondPhone(getResources().getString(R.string.popup_dialog_tel2)
                , new CallDialog.CallListener() {
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCall(CallDialog dialog, String phone) {
                        if (PatchProxy.proxy(new Object[] {dialog, phone}, this, changeQuickRedirect, false, 2094,
                                new Class[] {CallDialog.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // ta打点
                        TATracker.sendNewTaEvent(LoginAccountActivity.this, TaNewEventType.CLICK,
                                getString(R.string.ta_login_accPass_corporation_phone0));
                        callPhone(getResources().getString(R.string.popup_dialog_tel2));
                    }
                });
        // Moves the dialog to the bottom of the window and lifts it 20 pixels with lp.y, which is
        // measured from the bottom edge when the gravity is BOTTOM.
        Window win = callDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.y = 20;
        win.setAttributes(lp);
        callDialog.show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, using a "tel:" URI. The user
     * still places the call, so no call permission is needed.
     */
    public void callPhone(String phoneNum) {
        if (PatchProxy.proxy(new Object[] {phoneNum}, this, changeQuickRedirect, false, 2082,
                new Class[] {String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 2083, new Class[] {int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The back key does the same as the back arrow: it reopens the login activity and finishes
        // this one, and returning true stops the default back handling. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截返回键，返回到登录页
            ActivityNavigator.startLoginActivity(this, true, "others");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //账号和密码的监听事件
    public void checkAccountAndPassword (String account, String password) {
        if (PatchProxy.proxy(new Object[] {account, password}, this, changeQuickRedirect, false, 2084,
                new Class[] {String.class, String.class}, void.class).isSupported) {
            return;
        }

        //有密码时显示清除按钮
        if (password.length() > 0) {
            mImgPassDel.setVisibility(View.VISIBLE);
        } else {
            mImgPassDel.setVisibility(View.GONE);
        }

        if (StringCheckUtil.isValidPhone(mGlobalCountryCode.getText().toString().replace("+", "").trim(), account) && checkPassword(password)) {
            mBtSubmit.setEnabled(true);
            mBtSubmit.setTextColor(getResources().getColor(R.color.text_login_yes_color));
        } else {
            mBtSubmit.setEnabled(false);
            mBtSubmit.setTextColor(getResources().getColor(R.color.text_login_no_color));
        }
    }

    /**
     * 是否显示图形验证码
     * @param phone
     */
    public void needShowGraphic(String phone) {
        if (PatchProxy.proxy(new Object[] {phone}, this, changeQuickRedirect, false, 2085,
                new Class[] {String.class}, void.class).isSupported) {
            return;
        }
        if (StringCheckUtil.isValidPhone(mGlobalCountryCode.getText().toString().replace("+", "").trim(), phone)) {
            mRlGraphic.setVisibility(View.VISIBLE);
            fetchGraphicCode();
        } else {
            mRlGraphic.setVisibility(View.GONE);
        }
    }

    /**
     * 回调方法，从上个页面回来的时候会执行此方法，  多个页面传递参数时传递
     *
     * @param requestCode 请求码，即调用startActivityForResult()传递过去的值
     * @param resultCode  结果码，结果码用于标识返回数据来自哪个新Activity
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[] {new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 2086, new Class[] {int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }


        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the country-picker request, and only when an intent is returned; a
        // cancelled picker with no data changes nothing.
        if (requestCode == REQUEST_COUNTRY_TEL && data != null) {
            CountryTelInfo telInfo = (CountryTelInfo)data.getSerializableExtra("country_tel_info");
            if (telInfo != null) {
                // Drops the first two characters of the returned code before display, so "0044" is
                // shown as "+44". loginSubmit later adds "00" back.
                mGlobalCountryCode.setText(getString(R.string.country_tel_format, "+", telInfo.code.substring(2)));
                //更改区号后，需要再次验证密码和账号是否正确
                checkAccountAndPassword(mEtPhone.getText().toString(), mEtPassword.getText().toString());
                needShowGraphic(mEtPhone.getText().toString());
            }
        }
    }
    /**
     * 登录回调
     */
    private class LoginLoader extends BaseLoaderCallback<TNBTLoginResInfo> {
        public ChangeQuickRedirect changeQuickRedirect;
        @Override
        public Loader<BaseServerResponse> createLoader() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2095,
                    new Class[0], Loader.class);
            if (result.isSupported) {
                return (Loader<BaseServerResponse>) result.result;
            }
            // Posts the request most recently built by loginSubmit to temporaryLoginUrl.
            return RestLoader.getRequestLoader(LoginAccountActivity.this, ApiUrl.temporaryLoginUrl, mLoginRequest);
        }

        @Override
        public void onResponse(TNBTLoginResInfo result, boolean isCache) {
            if (PatchProxy.proxy(new Object[] {result, new Byte(isCache ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 2096, new Class[] {TNBTLoginResInfo.class, boolean.class},
                    void.class).isSupported) {
                return;
            }
            // A blank error code means success. The token goes both to AppConfigLib and, through
            // onLoginIn, to preferences before the main screen opens.
            if (StringCheckUtil.isBlank(result.getErrorCode())) {
                // 存储token至AppConfigLib
                AppConfigLib.setsAppToken(result.getToken());
                onLoginIn(true, result.getToken(), result.getUserDetail());
            } else {
                // On a server error it shows the message, clears any stored session, and requests
                // a new captcha so the user can try again.
                ToastUtils.showToast(LoginAccountActivity.this, result.getErrorMsg());
                //请空登陆状态，方便再次登陆
                setLoginSp(false, "", null);
                //将获取到的图形验证码显示
                fetchGraphicCode();
            }
        }

        @Override
        public void onError(RestRequestException exception) {
            if (PatchProxy.proxy(new Object[] {exception}, this, changeQuickRedirect, false, 2097,
                    new Class[] {RestRequestException.class}, void.class).isSupported) {
                return;
            }
            ToastUtils.showToast(LoginAccountActivity.this, exception.getErrorMsg());
            //请空登陆状态，方便再次登陆
            setLoginSp(false, "", null);
        }
    }
}
