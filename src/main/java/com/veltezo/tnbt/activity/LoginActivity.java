/*
 * Runs the phone-number login screen. A pager of three Lottie animations fills the upper two
 * thirds of the screen until the phone field is touched; two 500 ms animators then collapse it and
 * lift the title, and the form shows the submit, reset and graphic-code views. A valid number
 * under the chosen country prefix enables submit and fetches a Base64 graphic-code image. Submit
 * sends the phone, the "00"-prefixed country code and that code, and a success opens the
 * code-entry screen with the returned serial code. isMerge, isViewpagerOver and isMarginTopOver
 * carry the raised state between the animators, listeners and back arrow, and every method first
 * asks PatchProxy.proxy and returns early when it reports isSupported.
 */
package com.veltezo.tnbt.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.ExitHandler;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.common.net.client.ResCallBack;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.app.common.scrolloop.AutoScrollLoopViewPager;
import com.veltezo.app.common.scrolloop.LinePageIndicator;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.adapter.LoginScrollPageAdapter;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.customview.CallDialog;
import com.veltezo.tnbt.customview.CustomDialog;
import com.veltezo.tnbt.customview.LoginPageScrollPlayView;
import com.veltezo.tnbt.model.CountryTelInfo;
import com.veltezo.tnbt.model.GraphicVerifyReq;
import com.veltezo.tnbt.model.GraphicVerifyRes;
import com.veltezo.tnbt.model.VerifyReqInfo;
import com.veltezo.tnbt.model.VerifyResInfo;
import com.veltezo.tnbt.rn.lottie.LottieAssets;

import java.lang.reflect.Method;

public class LoginActivity extends BaseActivity {
    /**
     * Passed to each PatchProxy.proxy call in this class and its listeners; when the call reports
     * isSupported, the method returns the proxied result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fraction of screen height used as the top margin of the page indicator; on a 1920 px screen
     * the indicator sits 1152 px from the top.
     */
    private static final float LOGIN_CIRCLE_TO_TOP_RATIO = 0.6f;

    private static final int LOGIN_LOADER_ID = 1011;

    /**
     * Request code for the country picker; onActivityResult reads a CountryTelInfo extra back
     * under it.
     */
    public static final int REQUEST_COUNTRY_TEL = 1001;

    /**
     * Request code for the code-entry screen; any return under it clears the graphic-code field
     * and re-checks the number.
     */
    public static final int REQUEST_VERIFY_CODE = 1010;

    /**
     * True while the form is raised and the pager collapsed; read from the isMerge extra, set by
     * AutoAdvPerformAnim and cleared by revertAutoAdvPerformAnim.
     */
    boolean isMerge = false;

    /**
     * Counts how often the phone field has gained focus; only the first gain runs the raise
     * animation, and later gains show the keyboard. It is never reset, so after a back-reset it is
     * the click listener, not focus, that brings the animation back.
     */
    int pressPhoneTime = 0;

    /**
     * Set by the final frame of the height animator; together with isMarginTopOver it gates
     * showing the keyboard, and resetViewPagerDisplay clears both.
     */
    boolean isViewpagerOver = false;

    /**
     * Set when the title-margin animator reaches its 73 dp end value.
     */
    boolean isMarginTopOver = false;

    /**
     * Replaced in getIntentData by the fromWhere extra, which may be null.
     */
    private String fromWhere = "";

    @BindView(R.id.et_login)
    EditText mEtLogin;

    @BindView(R.id.bt_login_submit)
    Button mBtSubmit;

    @BindView(R.id.tv_reset_password)
    TextView mTvReset;

    @BindView(R.id.rl_login_tips)
    View mRlLoginTips;

    @BindView(R.id.tv_login_tip1)
    TextView mTvLoginTip1;

    @BindView(R.id.tv_login_tip2)
    TextView mTvLoginTip2;

    @BindView(R.id.img_login_back)
    ImageView mImgBack;

    @BindView(R.id.plv_login)
    LoginPageScrollPlayView mPlayView;

    @BindView(R.id.vp_auto_advertisement)
    AutoScrollLoopViewPager mLoopViewPager;

    @BindView(R.id.indicator_line_login)
    LinePageIndicator mIndicatorLine;

    @BindView(R.id.tts_login_switch)
    TextSwitcher mtsLoginSwitch;

    @BindView(R.id.tv_password_error)
    TextView mTvPasswordError;

    @BindView(R.id.view_login_line)
    View mLineLogin;

    @BindView(R.id.ll_auto_advertisement)
    LinearLayout mAutoAdLl;

    @BindView(R.id.tv_business_entrance)
    TextView mTvBusinessEntrance;

    @BindView(R.id.protocol_confirm)
    CheckBox mProtocolAgree;

    @BindView(R.id.protocol_text)
    TextView mProtocolText;

    @BindView(R.id.tv_login_country)
    TextView mTvLoginCountry;

    @BindView(R.id.tv_please)
    TextView mTvPlease;

    /**
     * Three Lottie asset paths, one per pager page, in display order.
     */
    private String[] scrollViewImg =
        {LottieAssets.AnimationPaths.loginFirstAnimation, LottieAssets.AnimationPaths.loginSecondAnimation,
            LottieAssets.AnimationPaths.loginThirdAnimation};

    /**
     * Consulted by quiteActivity for each key press that reaches onKeyDown.
     */
    private ExitHandler mDoubleClickExit;

    @BindView(R.id.img_graphic)
    ImageView mImgGraphic;

    @BindView(R.id.et_graphic)
    EditText mEtGraphic;

    @BindView(R.id.rl_graphic)
    RelativeLayout mRlGraphic;

    /**
     * Last verification-code request built by fetchVerifyCode; it is filled in before the number
     * is validated.
     */
    private VerifyReqInfo mVerifyRequest;

    /**
     * Prefix joined to the country digits for the verification request only, so "+44" is sent as
     * telCode "0044".
     */
    public String zeroDouble = "00";

    @Override
    public int getContentLayout() {
        return R.layout.activity_login_phone;
    }

    /**
     * get activity data from intent.
     */
    @Override
    public void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.getIntentData();
        // Missing extras give isMerge false and fromWhere null.
        isMerge = getIntent().getBooleanExtra("isMerge", false);
        fromWhere = getIntent().getStringExtra("fromWhere");
        // Only "others" wipes the four stored login keys; a null fromWhere fails this equals check
        // and the preferences stay.
        if ("others".equals(fromWhere)) {
            PreferenceUtils.removeString("is_login", this);
            PreferenceUtils.removeString("token", this);
            PreferenceUtils.removeString("user_detail", this);
            PreferenceUtils.removeString("companyId", this);
        }
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this);
        setStatusBarColor(this, R.color.color_blue1D75E8);

        mDoubleClickExit = new ExitHandler(this);

        mTvPasswordError.setText("");

        mTvLoginCountry.setText(getString(R.string.country_tel_default));

        // Dynamic setting indicator location
        RelativeLayout.LayoutParams params =
            new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top margin is 60 percent of screen height, e.g. 1152 px on a 1920 px screen; horizontal
        // centring comes from the rule added next.
        params.setMargins(0, (int)(AppConfigLib.getScreenHeight() * LOGIN_CIRCLE_TO_TOP_RATIO), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIndicatorLine.setLayoutParams(params);

        int indicatorPadding = NetUtils.dpToPx(this, 10);
        mIndicatorLine.setPadding(
            indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
        mIndicatorLine.setGapWidth(NetUtils.dpToPx(this, 6));
        mIndicatorLine.setLineWidth(NetUtils.dpToPx(this, 9));
        mIndicatorLine.setStrokeWidth(NetUtils.dpToPx(this, 3));
        mIndicatorLine.setSelectedColor(ContextCompat.getColor(this, R.color.alpha_white_90));
        mIndicatorLine.setUnselectedColor(ContextCompat.getColor(this, R.color.alpha_white_30));

        // Links the pager and indicator to the play view before its adapter is set.
        mPlayView.bindViews(mLoopViewPager, mIndicatorLine);

        // Shows or hides the form controls for the state read from the intent, before the pager is
        // built.
        setViewDisplay(isMerge);
        // Copied into a final local array so the anonymous adapter can capture it; position is
        // used directly as an index, so it must stay below three.
        final String[] animationPaths = new String[scrollViewImg.length];
        for (int i = 0; i < animationPaths.length; i++) {
            animationPaths[i] = scrollViewImg[i];
        }
        mPlayView.setAdapter(new LoginScrollPageAdapter(animationPaths) {
            @Override
            public Object instantiateItemView(ViewGroup container, int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2129, new Class[]{ViewGroup.class, int.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                } else {
                    // The page is inflated with attachToRoot false, added to the container here,
                    // tagged with its asset path and returned as the page object.
                    View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.login_advertise_view_item, container, false);
                    LottieAnimationView animationView = view.findViewById(R.id.login_animation_view);
                    animationView.setAnimation(animationPaths[position]);
                    animationView.playAnimation();

                    container.addView(view);
                    view.setTag(animationPaths[position]);

                    return view;
                }
            }
        });

        // The pager area starts at two thirds of screen height, e.g. 1280 px on a 1920 px screen;
        // AutoAdvPerformAnim shrinks it to 0 and revertAutoAdvPerformAnim restores this value.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppConfigLib.getScreenHeight() * 2 / 3);
        mAutoAdLl.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams switcherParams = (RelativeLayout.LayoutParams) mtsLoginSwitch.getLayoutParams();
        // The left margin is 30 dp, but the top margin is a raw 24 px, the same start value the
        // raise animator uses.
        switcherParams.setMargins(NetUtils.dpToPx(getBaseContext(), 30), 24, 0, 0);
        mtsLoginSwitch.setLayoutParams(switcherParams);

        // 增加禁止弹出输入法
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            //低版本直接设置inputType
            mEtLogin.setInputType(InputType.TYPE_NULL);
        } else {
            // On newer versions the window keeps the keyboard hidden, and
            // setShowSoftInputOnFocus(false), looked up by reflection, stops focus from opening
            // it, so the keyboard opens only through showKeyBoard. If the lookup or call throws,
            // the trace is printed and the field keeps its default behaviour.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEtLogin, false);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // 获得焦点时弹出软键盘
        mEtLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2138, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only focus gains are counted; loss of focus is ignored.
                if (hasFocus) {
                    // The first gain raises the form unless it is already raised, and later gains
                    // just show the keyboard. showKeyBoard itself requests focus on this field,
                    // which can re-enter this listener.
                    if (pressPhoneTime == 0) {
                        if (!isMerge){
                            AutoAdvPerformAnim();
                        }
                    } else {
                        showKeyBoard(mEtLogin);
                    }

                    pressPhoneTime++;
                }
            }

        });
        mEtLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2139, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TATracker.sendNewTaEvent(LoginActivity.this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_phone_input));
                // The keyboard opens only after both animators have finished; a tap before then,
                // or after a back-reset, starts the raise animation again.
                if (isViewpagerOver && isMarginTopOver) {
                    showKeyBoard(mEtLogin);
                } else {
                    AutoAdvPerformAnim();
                }
            }
        });

        mEtLogin.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2140, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The underline turns blue when any text is present. Every edit re-validates the
                // number, and a valid one triggers a new graphic-code request.
                if (s.length() > 0) {
                    mLineLogin.setBackgroundColor(getResources().getColor(R.color.all_page_blue));
                } else {
                    mLineLogin.setBackgroundColor(getResources().getColor(R.color.divider_dark));
                }
                checkLoginUser(s.toString());
            }
        });

        mtsLoginSwitch.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2141, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                } else {
                    // Called for the switcher's child views; each is a 28 sp gray TextView that
                    // the fade animations swap between.
                    TextView switcherText = new TextView(LoginActivity.this);
                    switcherText.setTextSize(28);
                    switcherText.setTextColor(getResources().getColor(R.color.color_gray333));
                    return switcherText;
                }
            }
        });

        mtsLoginSwitch.setInAnimation(this, android.R.anim.fade_in);
        mtsLoginSwitch.setOutAnimation(this, android.R.anim.fade_out);

        // 设置默认显示文本
        mtsLoginSwitch.setCurrentText(getResources().getString(R.string.tv_login_welcome));

        // A screen opened with isMerge true starts raised at once; otherwise the collapsed-state
        // controls are hidden again.
        if (isMerge) {
            AutoAdvPerformAnim();
        } else {
            setViewDisplay(isMerge);
        }
        initProtocolView(getString(R.string.login_protocol), mProtocolText, mProtocolAgree);

        // The graphic-code row stays hidden until checkLoginUser or setViewDisplay finds a valid
        // number.
        mRlGraphic.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
    }

    /**
     * Screen name of this activity.
     */
    @Override
    public String getScreenName() {
        return "Login页";
    }

    @OnClick({R.id.tv_login_country, R.id.bt_login_submit, R.id.tv_reset_password, R.id.img_login_back, R.id.tv_business_entrance, R.id.img_graphic})
    public void onButterKnifeClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2110, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_login_country:
                Intent intent = new Intent(this, ChooseCountryTelActivity.class);
                startActivityForResult(intent, REQUEST_COUNTRY_TEL);
                break;
            case R.id.bt_login_submit:
                TATracker.sendNewTaEvent(this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_verify_get));
                // Submit depends on CheckBoxState; while it is false, only the protocol toast is
                // shown and no request is sent.
                if (!CheckBoxState) {
                    ToastUtils.showToast(this, R.string.login_protocol);
                    break;
                }
                fetchVerifyCode();
                break;
            case R.id.tv_reset_password:
                TATracker.sendNewTaEvent(this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_name_pass));
                // The account screen receives the number and country, and this screen then
                // finishes.
                jumpToAccountInput(this);
                finish();
                break;
            case R.id.img_login_back:
                TATracker.sendNewTaEvent(this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_back));
                // The back arrow resets the layout only while the form is raised; otherwise this
                // case does nothing.
                if (isMerge) {
                    resetViewPagerDisplay();
                }
                break;
            case R.id.tv_business_entrance:
                TATracker.sendNewTaEvent(this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_corporation));
                showDialogBusiness();
                break;
            case R.id.img_graphic:
                // Tapping the image requests a fresh graphic code for the current number.
                fetchGraphicCode();
                break;
            default:
                break;
        }

    }

    final void fetchGraphicCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String phone = mEtLogin.getText().toString().trim();
        // The country label loses its "+" before validation, so "+44" is checked as "44", whereas
        // fetchVerifyCode adds "00". An invalid number only shows a toast and sends nothing.
        if (!StringCheckUtil.isValidPhone(mTvLoginCountry.getText().toString().replace("+", "").trim(), phone)) {
            ToastUtils.showToast(this, getString(R.string.error_tel_format));
            return;
        }
        GraphicVerifyReq req = new GraphicVerifyReq();
        req.phone = phone;
        req.type = 2;
        // The progress dialog is dismissed in both callbacks.
        showProgressDialog(R.string.progress_loading);
        NetUtils.sendRequest(ApiUrl.captchaUrl, req, new ResCallBack<GraphicVerifyRes>() {

            @Override
            public void onSuccess(GraphicVerifyRes result, boolean resultNewest) {
                if (PatchProxy.proxy(new Object[]{result, new Byte(resultNewest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2142, new Class[]{GraphicVerifyRes.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissProgressDialog();
                // An empty error code means success, and content then holds the Base64 image. A
                // null result, or an error with no message, only dismisses the dialog.
                if (result != null && TextUtils.isEmpty(result.getErrorCode())) {
                    setGraphicImage(result.content);
                } else if (result != null && !TextUtils.isEmpty(result.getErrorMsg())) {
                    ToastUtils.showToast(LoginActivity.this, result.getErrorMsg());
                }
            }

            @Override
            public void onError(RestRequestException exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 2143, new Class[]{RestRequestException.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissProgressDialog();
                ToastUtils.showToast(LoginActivity.this, exception.getErrorMsg());
            }
        });
    }

    final void setGraphicImage(String base64) {
        if (PatchProxy.proxy(new Object[]{base64}, this, changeQuickRedirect, false, 2112, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input leaves the current image unchanged.
        if (TextUtils.isEmpty(base64)) {
            return;
        }
        // Base64.decode throws IllegalArgumentException on malformed input; BitmapFactory returns
        // null for bytes it cannot decode, which clears the image view.
        byte[] imgBytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
        mImgGraphic.setImageBitmap(bitmap);
    }

    /**
     * 请求验证码
     */
    private void fetchVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The typed graphic code must have at least 4 characters; shorter input stops here, before
        // any request is built.
        if (TextUtils.isEmpty(mEtGraphic.getText().toString()) || mEtGraphic.getText().toString().length() < 4) {
            ToastUtils.showToast(this, getString(R.string.error_graphic_format));
            return;
        }
        String phone = mEtLogin.getText().toString().trim();
        // The request uses "00" plus the country digits, e.g. "+44" becomes "0044", and
        // isValidPhone below checks this prefixed value.
        String countryCode = zeroDouble.concat(mTvLoginCountry.getText().toString().replace("+", "").trim());
        // The field is replaced on every attempt, even when validation then fails.
        mVerifyRequest = new VerifyReqInfo();
        mVerifyRequest.phone = phone;
        mVerifyRequest.telCode = countryCode;
        mVerifyRequest.captchaCode = mEtGraphic.getText().toString();

        if (!StringCheckUtil.isValidPhone(countryCode, phone)) {
            ToastUtils.showToast(this, getString(R.string.error_tel_format));
        } else {
            // 请求验证码
            showProgressDialog(R.string.progress_loading);
            NetUtils.sendRequest(ApiUrl.temporaryLoginVcodeUrl, mVerifyRequest,
                new ResCallBack<VerifyResInfo>() {

                    @Override
                    public void onSuccess(VerifyResInfo content, boolean isCache) {
                        if (PatchProxy.proxy(new Object[]{content, new Byte(isCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2144, new Class[]{VerifyResInfo.class, boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissProgressDialog();
                        // A blank error code counts as success. On failure, a new graphic code is
                        // requested before the message is shown; a transport error only shows a
                        // toast and keeps the old image.
                        if (StringCheckUtil.isBlank(content.getErrorCode())) {
                            // 验证码请求成功，进行跳转
                            jumpToVerifyActivity(content.getSerialCode());
                        } else {
                            fetchGraphicCode();
                            // 验证码获取失败，提示用户失败原因
                            ToastUtils.showToast(LoginActivity.this, content.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(RestRequestException exception) {
                        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 2145, new Class[]{RestRequestException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissProgressDialog();
                        ToastUtils.showToast(LoginActivity.this, exception.getErrorMsg());
                    }
                });
        }
    }

    /**
     * 跳转验证码输入界面
     *
     * @param serialCode 请求验证码的流水号
     */
    final void jumpToVerifyActivity(String serialCode) {
        if (PatchProxy.proxy(new Object[]{serialCode}, this, changeQuickRedirect, false, 2114, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The country digits go without the "00" prefix used in the request; the result comes back
        // through onActivityResult under REQUEST_VERIFY_CODE.
        String phoneNum = mEtLogin.getText().toString().trim();
        String countryCode = mTvLoginCountry.getText().toString().replace("+", "").trim();
        Intent intent = new Intent(this, VerifyCodeInputActivity.class);
        intent.putExtra("phoneNo", phoneNum);
        intent.putExtra("serialCode", serialCode);
        intent.putExtra("countryCode", countryCode);
        startActivityForResult(intent, REQUEST_VERIFY_CODE);
    }

    /**
     * 布局向上浮动动画
     */
    final void AutoAdvPerformAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isMerge is set first, so setViewDisplay below shows the form controls and later focus
        // gains skip this animation.
        isMerge = true;
        // Height animates from its current value to 0; when it is already 0, every frame reports
        // 0.
        int startLpHeight = mAutoAdLl.getLayoutParams().height;
        int endLpHeight = 0;
        if (isMerge) {
            endLpHeight = 0;
        }
        // 广告区域向上浮动动画
        ValueAnimator va = ValueAnimator.ofInt(startLpHeight, endLpHeight);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2130, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int h = (Integer)animation.getAnimatedValue();
                mAutoAdLl.getLayoutParams().height = h;
                mAutoAdLl.requestLayout();
                // ValueAnimator.ofInt ends on its end value, so the final frame sees 0 and marks
                // this animator done. Whichever animator finishes second finds both flags true and
                // shows the back arrow, the white status bar and the keyboard.
                if (h == 0) {
                    mRlLoginTips.setVisibility(View.VISIBLE);
                    isViewpagerOver = true;
                    if (isViewpagerOver && isMarginTopOver) {
                        mImgBack.setVisibility(View.VISIBLE);
                        setStatusBarColor(LoginActivity.this, R.color.white);
                        showKeyBoard(mEtLogin);
                    }
                }
            }
        });
        // Both animators last 500 ms and start back to back, so the completion check sits in each
        // listener rather than relying on a fixed finish order.
        va.setDuration(500);
        va.start();
        // 文本向上浮动动画
        ValueAnimator vaMargin =
            ValueAnimator.ofInt(24,
                NetUtils.dpToPx(getBaseContext(), 73));
        vaMargin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2131, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int h = (Integer)animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mtsLoginSwitch.getLayoutParams();
                layoutParams.setMargins(NetUtils.dpToPx(getBaseContext(), 30), h, 0, 0);
                mtsLoginSwitch.requestLayout();
                // The end check recomputes the same conversion, so it matches the animator's final
                // value.
                if (h == NetUtils.dpToPx(getBaseContext(), 73)) {
                    isMarginTopOver = true;
                    if (isViewpagerOver && isMarginTopOver) {
                        mImgBack.setVisibility(View.VISIBLE);
                        setStatusBarColor(LoginActivity.this, R.color.white);
                        showKeyBoard(mEtLogin);
                    }
                }
            }

        });
        vaMargin.setDuration(500);
        vaMargin.start();
        // 控件显示与层级调整动画
        setViewDisplay(isMerge);
        Animation tBigAnimation =
            AnimationUtils.loadAnimation(this, R.anim.scale_text_big);
        tBigAnimation.reset();
        // fillAfter keeps the enlarged scale after the animation ends; clearAnimation first drops
        // any scale-down still running.
        tBigAnimation.setFillAfter(true);
        mtsLoginSwitch.clearAnimation();
        mtsLoginSwitch.startAnimation(tBigAnimation);
        mtsLoginSwitch.setText(getResources().getString(R.string.login_phone_text));
    }

    /**
     * 根据状态显示view
     *
     * @param isState 是否进行动画
     */
    private void setViewDisplay(boolean isState) {
        if (PatchProxy.proxy(new Object[]{new Byte(isState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2116, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raised branch never disables submit or hides the code row, since checkLoginUser
        // handles that. The collapsed branch hides every form control, including the tips and back
        // arrow.
        if (isState) {
            mBtSubmit.setVisibility(View.VISIBLE);
            mTvReset.setVisibility(View.VISIBLE);
            if (StringCheckUtil.isValidPhone(mTvLoginCountry.getText().toString().replace("+", "").trim(), mEtLogin.getText().toString().trim())) {
                mBtSubmit.setEnabled(true);
                mBtSubmit.setTextColor(getResources().getColor(R.color.text_login_yes_color));
                mRlGraphic.setVisibility(View.VISIBLE);
            }
        } else {
            mBtSubmit.setVisibility(View.GONE);
            mTvReset.setVisibility(View.GONE);
            mRlLoginTips.setVisibility(View.GONE);
            mImgBack.setVisibility(View.GONE);
            mRlGraphic.setVisibility(View.GONE);
        }
    }

    /**
     * 退出应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 2117, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Consumes back only; other keys keep their default handling.
        quiteActivity(keyCode, event);// 这边应该是退出程序
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void quiteActivity(int keyCode, KeyEvent event) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 2118, new Class[]{int.class, KeyEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only when handleBackKey returns true does the activity go back and then kill its own
        // process; otherwise nothing happens here.
        if (mDoubleClickExit.handleBackKey(keyCode, event)) {
            onBackPressed();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 弹出软键盘
     */
    public static void showKeyBoard(View v) {
        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 2119, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The service comes from the view's own context. Focus is requested first because the
        // input method is shown for the focused view; a null service does nothing.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    /**
     *
     * 隐藏键盘
     */
    public static void hiddenKeyBoard(View v) {
        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 2120, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding uses the view's window token. The view is also given focus first, which for
        // mEtLogin can fire its focus listener.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            v.requestFocus();
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * показать диалоговое окно
     */
    private void showDialogBusiness() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2121, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //показать нормальный диалог
        CustomDialog customDialog = new CustomDialog(LoginActivity.this, R.style.dialog);
        customDialog.setDialogTitle(getResources().getString(R.string.custom_dialog_title));
        customDialog.setContent(getResources().getString(R.string.custom_dialog_tip));
        customDialog.setSubmitButton(getResources().getString(R.string.custom_dialog_confirm), new CustomDialog.OnConfirmListener() {

            //обратный вызов для пользовательского интерфейса щелчком мыши ПОДТВЕРДИТЬ
            @Override
            public void onConfirm(CustomDialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2132, new Class[]{CustomDialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                TATracker.sendNewTaEvent(LoginActivity.this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_corporation_dial));
                showDialogTel();
            }
        });
        customDialog.setCancelButton(getString(R.string.cancel), null);
        customDialog.show();
    }

    final void showDialogTel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2122, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //функция телефонных звонков
        CallDialog customDialog = new CallDialog(LoginActivity.this, R.style.dialog);
        customDialog.setCancelButton(getResources().getString(R.string.custom_dialog_cancel), new CallDialog.CancelListener() {

            //обратный отзыв для пользовательского интерфейса щелчка мыши Отмена
            @Override
            public void onCancel(CallDialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2133, new Class[]{CallDialog.class},
                    Void.TYPE
                ).isSupported) {
                    return;
                }
                TATracker.sendNewTaEvent(LoginActivity.this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_corporation_quite));
            }
        });
        customDialog.setFirstPhone(getResources().getString(R.string.popup_dialog_tel1), new CallDialog.CallListener() {

            //Обратный вызов подключения для пользовательского интерфейса при первом щелчке мыши на ПОЗВОНИТЬ
            @Override
            public void onCall(CallDialog dialog, String phoneNum) {
                if (PatchProxy.proxy(new Object[]{dialog, phoneNum}, this, changeQuickRedirect, false, 2134, new Class[]{CallDialog.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                TATracker.sendNewTaEvent(LoginActivity.this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_corporation_phone9));
                // Dials the number from the resource, not the phoneNum argument.
                callPhone(getResources().getString(R.string.popup_dialog_tel1));
            }
        });
        customDialog.setSecondPhone(getResources().getString(R.string.popup_dialog_tel2), new CallDialog.CallListener() {

            //Подключение обратного вызова для пользовательского интерфейса при втором щелчке мыши на ПОЗВОНИТЬ
            @Override
            public void onCall(CallDialog dialog, String phoneNum) {
                if (PatchProxy.proxy(new Object[]{dialog, phoneNum}, this, changeQuickRedirect, false, 2135, new Class[]{CallDialog.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                TATracker.sendNewTaEvent(LoginActivity.this, TaNewEventType.CLICK, getString(R.string.ta_login_sms_corporation_phone0));
                callPhone(getResources().getString(R.string.popup_dialog_tel2));
            }
        });
        // The dialog is pinned to the bottom, 20 px up, through its window attributes before it is
        // shown.
        Window win = customDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        params.y = 20;
        win.setAttributes(params);
        customDialog.show();
    }

    public void callPhone(String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 2123, new Class[]{String.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent myIntentDial = new Intent("android.intent.action.DIAL");
        myIntentDial.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(myIntentDial);
    }

    /**
     * 重置ViewPager显示以及动画
     */
    private void resetViewPagerDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing both flags makes the next phone tap run the raise animation instead of opening
        // the keyboard; the keyboard is hidden before the views collapse.
        isViewpagerOver = false;
        isMarginTopOver = false;
        hiddenKeyBoard(mEtLogin);
        setViewDisplay(false);
        revertAutoAdvPerformAnim();
    }

    /**
     * 消除布局向上浮动动画并重置布局状态
     */
    private void revertAutoAdvPerformAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setStatusBarColor(LoginActivity.this, R.color.color_blue1D75E8);
        // isMerge is cleared at once, before the animators finish.
        isMerge = false;
        // Height grows from 0 back to two thirds of screen height, the value set in
        // initContentView.
        ValueAnimator va =
            ValueAnimator.ofInt(0, AppConfigLib.getScreenHeight() * 2 / 3);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2136, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int h = (Integer)animation.getAnimatedValue();
                mAutoAdLl.getLayoutParams().height = h;
                mAutoAdLl.requestLayout();
            }
        });
        va.setDuration(500);
        va.start();
        // The margin returns from 73 dp to 30 px, while the raise animator starts from 24 px.
        ValueAnimator vaMargin = ValueAnimator.ofInt(NetUtils.dpToPx(getBaseContext(), 73), 30);
        vaMargin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2137, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int h = (Integer)animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mtsLoginSwitch.getLayoutParams();
                layoutParams.setMargins(NetUtils.dpToPx(getBaseContext(), 30), h, 0, 0);
                mtsLoginSwitch.requestLayout();
            }
        });
        vaMargin.setDuration(500);
        vaMargin.start();
        // Mirrors the raise: the scale-down animation is kept after it ends, and the welcome text
        // returns.
        Animation tSmallAnimation =
            AnimationUtils.loadAnimation(this, R.anim.scale_text_small);
        tSmallAnimation.reset();
        tSmallAnimation.setFillAfter(true);
        mtsLoginSwitch.clearAnimation();
        mtsLoginSwitch.startAnimation(tSmallAnimation);
        mtsLoginSwitch.setText(getResources().getString(R.string.tv_login_welcome));
    }

    /**
     * 跳转账号登录界面 设置传递值
     *
     * @param context 当前上下文对象
     */
    private void jumpToAccountInput(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2126, new Class[]{Context.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        String countryCode = mTvLoginCountry.getText().toString().replace("+", "").trim();
        // The number is passed only if it is valid for the current country; otherwise an empty
        // string is sent.
        String phoneNum = "";
        if (StringCheckUtil.isValidPhone(countryCode, mEtLogin.getText().toString().trim())) {
            phoneNum = mEtLogin.getText().toString().trim();
        }
        Intent intent = new Intent(context, LoginAccountActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("countryCode", countryCode);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2127, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COUNTRY_TEL:
                // A null data Intent or a missing extra leaves the country unchanged.
                if (data != null){
                    CountryTelInfo countryTelInfo =
                            (CountryTelInfo)data
                                    .getSerializableExtra("country_tel_info");
                    if (countryTelInfo != null){
                        // code must have at least two characters; the first two are dropped and
                        // the rest follows "+" in the country_tel_format resource. The number is
                        // then re-checked for the new country.
                        mTvLoginCountry.setText(
                                getString(R.string.country_tel_format, "+", countryTelInfo.code
                                        .substring(2)));
                        checkLoginUser(mEtLogin.getText().toString());
                    }
                }
                break;
            case REQUEST_VERIFY_CODE:
                // 清空图形验证码数据
                mEtGraphic.setText("");
                checkLoginUser(mEtLogin.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    public void checkLoginUser(String pNumber) {

        if (PatchProxy.proxy(new Object[]{pNumber}, this, changeQuickRedirect, false, 2128, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The country digits without "+" are used to validate the number. A valid number enables
        // submit and requests a graphic code each time this runs, e.g. on every qualifying text
        // change; an invalid one disables submit and hides the code row.
        if (StringCheckUtil.isValidPhone(mTvLoginCountry.getText().toString().replace("+", "").trim(), pNumber)) {
            mBtSubmit.setEnabled(true);
            mBtSubmit.setTextColor(getResources().getColor(
              R.color.text_login_yes_color));
            mRlGraphic.setVisibility(View.VISIBLE);
            fetchGraphicCode();
        } else {
            mBtSubmit.setEnabled(false);
            mBtSubmit.setTextColor(getResources().getColor(R.color.text_login_no_color));
            mRlGraphic.setVisibility(View.GONE);
        }
    }

}
