/*
 * Home screen fragment that greets the user, then loads company settings, pending application
 * forms and the first waiting approval through loaders, and decides which approval banners to
 * show. Each of those three loaders sets its own completion flag and calls
 * setAuthorizeAndApplyDisplay, which recomputes banner visibility on every callback and dismisses
 * the progress dialog only once all three have reported. Taxi entry runs through
 * DidiTaxiInfoLoader, which either opens an H5 page or, on two specific error codes, queries taxi
 * application forms and opens a React Native selector. The counters didipress, didiapply and
 * isDiDiGetApplyInfo keep repeated deliveries from repeating those jumps, and re-showing a hidden
 * fragment reruns the server requests.
 */
package com.veltezo.tnbt.Fragment;

import android.content.Intent;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.activity.EmptyH5Activity;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.contract.UserInfoContract;
import com.veltezo.tnbt.customview.HomePageLabelView;
import com.veltezo.tnbt.navigation.ActivityNavigator;
import com.veltezo.tnbt.navigation.DateUtils;
import com.veltezo.tnbt.navigation.MainTaMapping;
import com.veltezo.tnbt.model.AppLicationLoginInfo;
import com.veltezo.tnbt.model.ApplicationNumInfo;
import com.veltezo.tnbt.model.AuthorizationInfo;
import com.veltezo.tnbt.model.CompanySettingInfo;
import com.veltezo.tnbt.model.DiDiTaxiInfo;
import com.veltezo.tnbt.model.JourneyInfo;
import com.veltezo.tnbt.model.OldAppLicationLoginInfo;
import com.veltezo.tnbt.model.OldApplicationNumInfo;
import com.veltezo.tnbt.model.OldRnTransforJourneyInfo;
import com.veltezo.tnbt.model.RnTransforJourneyInfo;
import com.veltezo.tnbt.model.UserDetailInfo;
import com.veltezo.tnbt.presenter.HomePageFragmentPresenter;
import com.veltezo.tnbt.rn.model.NotificationRequest;

import java.util.List;

public class HomePageFragment extends BaseNativeFragment implements UserInfoContract.UserInfoView {

    @BindView(R.id.Rl_application_form)
    RelativeLayout mRlApplyForm; //表单审批 下拉显示

    @BindView(R.id.Rl_authorize_tips)
    RelativeLayout mRlAuthorTips;//授权审批 下拉显示

    @BindView(R.id.Rl_only_application)
    RelativeLayout mRlOnlyApply;//表单审批 单行显示

    @BindView(R.id.Rl_only_authorize)
    RelativeLayout mRlOnlyAuthor;//授权审批 单行显示

    @BindView(R.id.lt_approve_button)
    LottieAnimationView mImageRobot;//机器人下拉显示icon

    @BindView(R.id.ll_apply_arrpove)
    LinearLayout mLlApplyArrpove;//审批下拉显示

    @BindView(R.id.tv_authorize_number)
    TextView mTvApplyNum;//待审批数量 下拉显示

    @BindView(R.id.tv_applyInfo_number)
    TextView mTvApplyOnlyNum;//待审批数量 单行显示

    @BindView(R.id.tv_authorize_information)
    TextView mTvInformation;//授权审批申请人信息 下拉显示

    @BindView(R.id.tv_authorize_informationOnly)
    TextView mTvInformationOnly;//授权审批申请人信息 单行显示

    @BindView(R.id.tv_user_hello)
    TextView mTvUserHello;//问候

    @BindView(R.id.tv_date_tips)
    TextView mTvDateTips;//日期提示

    @BindView(R.id.lv_setting)
    ImageView mIvSetting;//此处为入口图标

    @BindView(R.id.home_label_view)
    HomePageLabelView homePageLabelView;

    /**
     * Read from the host activity's intent extras under "userDetail" and used once, by
     * initContentView.
     */
    private UserDetailInfo mUserDetailInfo;

    /**
     * Loader IDs passed to restartLoader. Restarting an ID replaces the loader already running
     * under it, so the two loaders that share APPLY_INFO_ID cannot run at the same time.
     */
    private static final int USER_DETAIL_ID = 1002;

    private static final int APPLY_INFO_ID = 1003;

    private static final int AUTHORIZATION_INFO_ID = 1004;

    private static final int DIDITAXI_INFO_ID = 1005;

    private static final int COMPANY_SETTING_ID = 1007;

    /**
     * Set true by every branch of setApplicationInfo, including the null branch, so it stays false
     * only until the first successful or error-code application response arrives.
     */
    private boolean isApplyDisplsy = false;

    /**
     * True only when the waiting-approval response carries an order brief; any error clears it so
     * a stale banner is hidden.
     */
    private boolean isAuthorizeDisplay = false;

    /**
     * Copied from the company setting (nonzero means true); when false,
     * setAuthorizeAndApplyDisplay hides both application banners whatever the other flags say.
     */
    private boolean isBeforeHandApproval = false;

    /**
     * Set true when the fragment is shown again after being hidden; while true, every onResume
     * reloads server data, until the fragment is hidden again.
     */
    private boolean isInvisiable = false;

    private boolean canTaxiUse = false;

    /**
     * Either 0 or 1. It is 1 after a selectedApproval event with product category 32, and then
     * error responses from the taxi entry loader trigger neither the application lookup nor a
     * toast.
     */
    private int isDiDiGetApplyInfo = 0;

    /**
     * Counts taxi entry responses since the last reset; only the response that arrives while it is
     * 0 opens a page or falls back.
     */
    private int didipress = 0;

    /**
     * Counts acted-on taxi application responses; it is reset only in getUserInfoResult, so a
     * second lookup without that reset opens nothing.
     */
    private int didiapply = 0;

    /**
     * Completion flags for the three initial loaders, set on success or error and cleared together
     * once all three are true.
     */
    private boolean isApplyOver = false;

    private boolean isAuthorizeOver = false;

    private boolean isCompanySettingOver = false;

    /**
     * Replaced only by a response with no error code; an error response leaves the previous list
     * in place. jumpToRnApplyInfo does nothing while it is null or empty.
     */
    private List<JourneyInfo> mJourneyModelList;

    /**
     * Created in initData; setPresenter ignores its argument, so this field is the only presenter
     * reference.
     */
    private UserInfoContract.UserInfoPresenter mPresenter;

    private static final String FROM_LOGIN = "fromLogin";

    @Override
    public String getScreenName() {
        return "首页";
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Expects the host activity's intent to carry extras that include the serialized user
        // detail.
        mUserDetailInfo = (UserDetailInfo) getActivity().getIntent().getExtras().getSerializable("userDetail");
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Runs before initData's requests, so canTaxiUse and isBeforeHandApproval hold the login
        // values until the company settings response overwrites them.
        setUserDetailInfo(mUserDetailInfo, FROM_LOGIN);

    }

    @Override
    public void initData() {
        super.initData();
        // The presenter must exist before any taxi result reaches getUserInfoResult, which calls
        // checkUserInfo on it.
        mPresenter = new HomePageFragmentPresenter(getActivity(), this);
        getServerData();
    }

    /**
     * @desc OnClick 点击事件
     */
    @OnClick({
            R.id.Rl_application_form,
            R.id.Rl_only_application,
            R.id.Rl_authorize_tips,
            R.id.Rl_only_authorize,
    })
    public void onButterKnifeClick(View v) {
        // The two application-form banners, expanded and single-line, open the RN approval
        // selector. The two authorize banners ask the host activity to switch to main tab 1, and
        // when the host does not implement the callback they only send the tracking event.
        switch (v.getId()) {
            case R.id.Rl_application_form://（表单审批下拉）
                TATracker.sendNewTaEvent(getActivity(), TaNewEventType.CLICK, getString(R.string.ta_main_home_approval));
                jumpToRnApplyInfo();
                break;

            case R.id.Rl_authorize_tips://（授权审批下拉）
                TATracker.sendNewTaEvent(getActivity(), TaNewEventType.CLICK, getString(R.string.ta_main_home_wait_approve));
                if (getActivity() instanceof HomePageFragmentCallback) {
                    ((HomePageFragmentCallback) getActivity()).setMainTabIndex(1);
                }
                break;

            case R.id.Rl_only_application://（表单审批单独一层）
                TATracker.sendNewTaEvent(getActivity(), TaNewEventType.CLICK, getString(R.string.ta_main_home_approval));
                jumpToRnApplyInfo();
                break;

            case R.id.Rl_only_authorize://（授权审批单独一层）
                TATracker.sendNewTaEvent(getActivity(), TaNewEventType.CLICK, getString(R.string.ta_main_home_wait_approve));
                if (getActivity() instanceof HomePageFragmentCallback) {
                    ((HomePageFragmentCallback) getActivity()).setMainTabIndex(1);
                }
                break;
        }
    }

    /**
     * @brief H5页面跳转
     */
    public void jumpToH5TestActivity(String mUrl) {
        Intent intent = new Intent(getActivity(), EmptyH5Activity.class);
        // The page URL travels to EmptyH5Activity as the "h5_url" extra.
        intent.putExtra("h5_url", mUrl);
        startActivity(intent);
    }

    /**
     * @brief 全球飞跳转pageName
     */
    public void jumpToRnGlobalPlane() {
        ActivityNavigator.startReactNativeActivity(getActivity(), "tnbtrnplane", "planemain", "");
    }

    /**
     * @brief 需要审批是跳转rn审批页面
     */
    public void jumpToRnApplyInfo() {
        // Tapping the form banner while zero journeys are pending does nothing, even though the
        // banner still shows the no-pending text.
        if (mJourneyModelList == null || mJourneyModelList.size() == 0) {
            return;
        }
        RnTransforJourneyInfo rnTransforJourneyInfo = new RnTransforJourneyInfo();
        // The selector opens with its selector hidden and no forms list attached, unlike the taxi
        // path, which sends the journeys with hiddenSelector false.
        rnTransforJourneyInfo.hiddenSelector = true;
        ActivityNavigator.startReactNativeActivity(getActivity(), "tnbtrnplane", "approvalFormSelector", JsonUtil.toJson(rnTransforJourneyInfo));
    }


    @Override
    public void setPresenter(UserInfoContract.UserInfoPresenter userInfoPresenter) {

    }

    @Override
    public void getUserInfoResult(int loaderId, UserDetailInfo userDetailInfo) {
        // Only results for DIDITAXI_INFO_ID are handled, and only when checkUserInfo returns
        // false. All three taxi counters are reset so that the first response of the new request
        // can act again.
        if (loaderId == DIDITAXI_INFO_ID) {
            if (!mPresenter.checkUserInfo(userDetailInfo)) {
                if (canTaxiUse) {
                    didipress = 0;
                    didiapply = 0;
                    isDiDiGetApplyInfo = 0;
                    getDidiTaxiInfo();
                } else {
                    ToastUtils.showToast(getContext(), R.string.homepage_useless_globalPlane);
                }
            }
        }
    }

    /**
     * 请求服务器数据
     */
    public void getServerData() {
        // The dialog is shown once here and dismissed by setAuthorizeAndApplyDisplay after all
        // three loaders below have reported, in whatever order they finish.
        showProgressDialog(R.string.progress_loading);
        getCompanySettingInfo();
        getApplicationInfo();
        getAuthorizationInfo();
    }

    /**
     * 请求机票申请单情况
     */
    public void getApplicationInfo() {
        getLoaderManager().restartLoader(APPLY_INFO_ID, null, new ApplicationInfoLoader());
    }

    /**
     * 请求滴滴申请单
     */
    public void getDiDiApplicationInfo() {
        // Uses APPLY_INFO_ID, so starting this lookup replaces a pending application-form loader,
        // and the reverse.
        getLoaderManager().restartLoader(APPLY_INFO_ID, null, new DidiApplicationInfoLoader());
    }

    /**
     * 请求传票情况
     */
    public void getAuthorizationInfo() {
        getLoaderManager().restartLoader(AUTHORIZATION_INFO_ID, null, new AuthorizationInfoLoader());
    }

    /**
     * 获取公司设置
     */
    public void getCompanySettingInfo() {
        getLoaderManager().restartLoader(COMPANY_SETTING_ID, null, new CompanySettingLoader());
    }

    /**
     * 请求滴滴打车
     */
    public void getDidiTaxiInfo() {
        getLoaderManager().restartLoader(DIDITAXI_INFO_ID, null, new DidiTaxiInfoLoader());
    }

    private void pageEvent(String pageName) {
        // The page name goes both into an intent extra and as a direct argument to the tracker,
        // together with a MainTaMapping.
        Intent intent = new Intent();
        intent.putExtra("ta_tracker_rn_page_name", pageName);
        TATracker.getInstance().sendRnPageName(getActivity(), null, intent, new MainTaMapping(), pageName);
    }

    /**
     * @desc 滴滴打车配置
     */
    private class DidiTaxiInfoLoader extends BaseLoaderCallback<DiDiTaxiInfo> {
        @Override
        public Loader<BaseServerResponse> createLoader() {
            return RestLoader.getRequestLoader(HomePageFragment.this.getContext(), ApiUrl.didiEntryUrl, "");
        }

        @Override
        public void onResponse(DiDiTaxiInfo responseResultModel, boolean isCache) {
            // A blank error code counts as success; the H5 page opens only for the first response
            // after didipress was reset.
            if (StringCheckUtil.isBlank(responseResultModel.getErrorCode())) {
                //滴滴打车H5
                if (didipress == 0) {
                    jumpToH5TestActivity(responseResultModel.getUrl());
                }
            } else {
                // Error codes "30030" and "30031" switch to the taxi application lookup. Example:
                // with didipress 0 and isDiDiGetApplyInfo 0, code "30030" starts
                // DidiApplicationInfoLoader; with isDiDiGetApplyInfo 1, the same code does nothing
                // at all.
                if (didipress == 0 && isDiDiGetApplyInfo == 0) {
                    if (responseResultModel.getErrorCode().equals("30030") || responseResultModel.getErrorCode().equals("30031")) {
                        getDiDiApplicationInfo();
                    } else {
                        ToastUtils.showToast(getActivity(), responseResultModel.getErrorMsg());
                    }
                }
            }
            // Every response is counted, including a success, so a later delivery of the same
            // result does not repeat the H5 jump or the fallback.
            didipress++;
        }

        @Override
        public void onError(RestRequestException restException) {
            // An error is not counted in didipress, so a later response can still act as the first
            // one.
            ToastUtils.showToast(getContext(), restException.getErrorMsg());
        }
    }

    /**
     * @desc 获取公司个性设置Model
     */
    private class CompanySettingLoader extends BaseLoaderCallback<CompanySettingInfo> {
        public CompanySettingLoader() {
        }

        @Override
        public Loader<BaseServerResponse> createLoader() {
            return RestLoader.getRequestLoader(HomePageFragment.this.getContext(), ApiUrl.companySettingUrl, "");
        }

        @Override
        public void onResponse(CompanySettingInfo responseResultModel, boolean isCache) {
            // The company flags are updated only on success, but the label view receives the model
            // in both cases.
            if (StringCheckUtil.isBlank(responseResultModel.getErrorCode())) {
                setCompanySettingInfo(responseResultModel);
            }
            homePageLabelView.setCompanySetting(responseResultModel);
            // Marks the company setting loader as done, on success or error.
            isCompanySettingOver = true;
            setAuthorizeAndApplyDisplay();
        }

        @Override
        public void onError(RestRequestException restException) {
            isCompanySettingOver = true;
            // Still reports completion so the progress dialog can be dismissed when this request
            // fails.
            setAuthorizeAndApplyDisplay();
        }
    }


    /**
     * @desc 传票情况Model
     */
    private class AuthorizationInfoLoader extends BaseLoaderCallback<AuthorizationInfo> {
        public AuthorizationInfoLoader() {
        }

        @Override
        public Loader<BaseServerResponse> createLoader() {
            return RestLoader.getRequestLoader(HomePageFragment.this.getContext(), ApiUrl.firstWaitingApprovalUrl, "");
        }

        @Override
        public void onResponse(AuthorizationInfo responseResultModel, boolean isCache) {
            // An error code clears the authorize flag instead of leaving the result of an earlier
            // load.
            if (StringCheckUtil.isBlank(responseResultModel.getErrorCode())) {
                setAuthorizationInfo(responseResultModel);
            } else {
                isAuthorizeDisplay = false;
            }
            isAuthorizeOver = true;
            setAuthorizeAndApplyDisplay();
        }

        @Override
        public void onError(RestRequestException restException) {
            isAuthorizeDisplay = false;
            isAuthorizeOver = true;
            setAuthorizeAndApplyDisplay();
        }
    }

    /**
     * @brief 滴滴打车正式次数回调弹出框
     */
    private class DidiApplicationInfoLoader extends BaseLoaderCallback<OldApplicationNumInfo> {
        public DidiApplicationInfoLoader() {
        }

        @Override
        public Loader<BaseServerResponse> createLoader() {
            OldAppLicationLoginInfo ApplyInfoLoginModel = new OldAppLicationLoginInfo();
            // Requests application orders of type 32, the same value the selectedApproval event
            // checks as product category.
            ApplyInfoLoginModel.applyOrderType = 32;
             return RestLoader.getRequestLoader(HomePageFragment.this.getContext(), ApiUrl.searchApplyOrderUrl, ApplyInfoLoginModel);
        }

        @Override
        public void onResponse(final OldApplicationNumInfo responseResultModel, boolean isCache) {
            // Only the first response after a reset acts; the counter rises after either the
            // selector opens or the toast is shown.
            if (didiapply == 0) {
                if (StringCheckUtil.isBlank(responseResultModel.getErrorCode())) {
                    OldRnTransforJourneyInfo oldRnTransforJourneyInfo = new OldRnTransforJourneyInfo();
                    // Unlike jumpToRnApplyInfo, this passes the returned journeys and leaves the
                    // selector visible, on page "approvalFormSelector0".
                    oldRnTransforJourneyInfo.approvalForms = responseResultModel.getJourneys();
                    oldRnTransforJourneyInfo.hiddenSelector = false;
                    ActivityNavigator.startReactNativeActivity(HomePageFragment.this.getActivity(), "tnbtrnplane", "approvalFormSelector0", JsonUtil.toJson(oldRnTransforJourneyInfo));
                } else {
                    ToastUtils.showToast(HomePageFragment.this.getContext(), responseResultModel.getErrorMsg());
                }
                didiapply++;
            }
        }

        @Override
        public void onError(RestRequestException restException) {

        }
    }

    /**
     * @desc 审批单Model
     */
    private class ApplicationInfoLoader extends BaseLoaderCallback<ApplicationNumInfo> {
        public ApplicationInfoLoader() {
        }

        @Override
        public Loader<BaseServerResponse> createLoader() {
            return RestLoader.getRequestLoader(HomePageFragment.this.getContext(), ApiUrl.applyListUrl, new AppLicationLoginInfo());
        }

        @Override
        public void onResponse(ApplicationNumInfo responseResultModel, boolean isCache) {
            // An error code is shown as "no pending forms" through the null branch of
            // setApplicationInfo.
            if (StringCheckUtil.isBlank(responseResultModel.getErrorCode())) {
                setApplicationInfo(responseResultModel);
            } else {
                setApplicationInfo(null);
            }
            isApplyOver = true;
            setAuthorizeAndApplyDisplay();
        }

        @Override
        public void onError(RestRequestException restException) {
            // A failed request leaves isApplyDisplsy and the banner texts as the previous load set
            // them.
            isApplyOver = true;
            setAuthorizeAndApplyDisplay();
        }
    }

    // 设置相关content内容

    /**
     * 设置用户详情信息
     */
    public void setUserDetailInfo(UserDetailInfo userDetailInfo, String from) {
        // A null detail leaves the greeting, canTaxiUse and isBeforeHandApproval untouched.
        if (userDetailInfo != null) {

            // The greeting and date are written only for the login source; the format string
            // receives the time of day and the employee name.
            if (from.equals(FROM_LOGIN)) {
                String mUserHello = String.format(getResources().getString(R.string.homepage_say_hello), DateUtils.getTimeOfDay(), userDetailInfo.getEmployee().getEmployeeName());
                mTvUserHello.setText(mUserHello);
                mTvDateTips.setText(DateUtils.getTodayChineseDate());
            }

            // Tests bit 0x20 of the product kind. Example: 0x21 & 0x20 = 0x20 > 0 gives true; 0x1F
            // & 0x20 = 0 gives false.
            canTaxiUse = (userDetailInfo.getCompanySetting().getProductKind() & 0x20) > 0;
            isBeforeHandApproval = userDetailInfo.getCompanySetting().getIsEnableBeforehandApproval() != 0;

        }
    }

    /**
     * 设置公司个性设置信息
     */
    public void setCompanySettingInfo(CompanySettingInfo companySettingInfo) {
        // Same derivation as setUserDetailInfo; values from the company settings response
        // overwrite the login values.
        canTaxiUse = (companySettingInfo.getProductKind() & 0x20) > 0;
        isBeforeHandApproval = companySettingInfo.getIsEnableBeforehandApproval() != 0;

    }

    /**
     * 设置待审批信息(1/n)
     */
    public void setApplicationInfo(ApplicationNumInfo applicationNumInfo) {
        // The null case also sets the flag true, so under beforehand approval the application
        // banner shows the no-pending text instead of hiding.
        if (applicationNumInfo == null) {
            isApplyDisplsy = true;
            String mesInfo = getResources().getString(R.string.homepage_no_applyNum_desc);
            mTvApplyNum.setText(mesInfo);
            mTvApplyOnlyNum.setText(mesInfo);
        } else {
            // Example: 3 journeys put 3 into the applyNum format string for both the expanded and
            // the single-line text.
            int size = applicationNumInfo.getJourneys().size();
            mJourneyModelList = applicationNumInfo.getJourneys();
            if (size > 0) {
                isApplyDisplsy = true;
                String mesInfo = String.format(getResources().getString(R.string.homepage_applyNum_desc), size);
                mTvApplyNum.setText(mesInfo);
                mTvApplyOnlyNum.setText(mesInfo);
            } else {//此刻判断为没有需要机票审批的
                // Zero pending forms still show the banner, with the no-pending text.
                isApplyDisplsy = true;
                String mesInfo = getResources().getString(R.string.homepage_no_applyNum_desc);
                mTvApplyNum.setText(mesInfo);
                mTvApplyOnlyNum.setText(mesInfo);
            }
        }
    }


    /**
     * 设置传票信息
     */
    public void setAuthorizationInfo(AuthorizationInfo authorizationInfo) {
        // Only the first product's departure date, departure and destination are shown, so a brief
        // must hold at least one product.
        if (authorizationInfo.getOrderBasicBrief() != null) {
            isAuthorizeDisplay = true;
            String nameString = authorizationInfo.getOrderBasicBrief().getApplicationName();
            String dateString = DateUtils.formatMonthDayChinese(authorizationInfo.getOrderBasicBrief().getProducts().get(0).getDepDate());
            String departureString = authorizationInfo.getOrderBasicBrief().getProducts().get(0).getDeparture();
            String destinationString = authorizationInfo.getOrderBasicBrief().getProducts().get(0).getDestination();
            String mText = String.format(getResources().getString(R.string.homepage_authorize_desc), nameString, dateString, departureString, destinationString);
            mTvInformation.setText(mText);
            mTvInformationOnly.setText(mText);
        } else {
            isAuthorizeDisplay = false;
        }
    }

    /**
     * 设置传票及审批显示模式
     */
    public void setAuthorizeAndApplyDisplay() {
        // With beforehand approval on, two true flags give the expanded panel, one true flag gives
        // that one single-line banner, and none gives no banner. Example: authorize false, apply
        // true shows only mRlOnlyApply. With it off, application banners stay hidden and the
        // authorize banner follows its flag.
        if (isBeforeHandApproval) {
            if (isAuthorizeDisplay && isApplyDisplsy) { //审批下拉显示
                mLlApplyArrpove.setVisibility(View.VISIBLE);
                mRlOnlyApply.setVisibility(View.GONE);
                mRlOnlyAuthor.setVisibility(View.GONE);

            } else if (!isAuthorizeDisplay && isApplyDisplsy) {//审批单独显示
                mLlApplyArrpove.setVisibility(View.GONE);
                mRlOnlyApply.setVisibility(View.VISIBLE);
                mRlOnlyAuthor.setVisibility(View.GONE);
            } else if (!isApplyDisplsy && isAuthorizeDisplay) {//传票单独显示
                mLlApplyArrpove.setVisibility(View.GONE);
                mRlOnlyApply.setVisibility(View.GONE);
                mRlOnlyAuthor.setVisibility(View.VISIBLE);
            } else if (!isApplyDisplsy && !isAuthorizeDisplay) {//都不能显示的地方
                mLlApplyArrpove.setVisibility(View.GONE);
                mRlOnlyApply.setVisibility(View.GONE);
                mRlOnlyAuthor.setVisibility(View.GONE);
            }
        } else {
            mLlApplyArrpove.setVisibility(View.GONE);
            mRlOnlyApply.setVisibility(View.GONE);
            if (isAuthorizeDisplay) {
                mRlOnlyAuthor.setVisibility(View.VISIBLE);
            } else {
                mRlOnlyAuthor.setVisibility(View.GONE);
            }
        }

        // Clearing the three flags makes the next getServerData cycle wait for all three loaders
        // again before dismissing the dialog.
        if (isApplyOver && isAuthorizeOver && isCompanySettingOver) {
            isApplyOver = false;
            isAuthorizeOver = false;
            isCompanySettingOver = false;
            dismissProgressDialog();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible sets the reload flag and calls onResume directly, because showing a
        // hidden fragment does not resume it by itself.
        if (!hidden) {
            isInvisiable = true;
            onResume();
        } else {
            isInvisiable = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation does not reload, since initData already requested the
        // data; only resumes after a re-show do.
        if (isInvisiable) {
            System.out.println("Fragment_HomeFragment_OnResume_YESYESYESYES");
            getServerData();
        }
    }


    /**
     * @brief 机票待审批单Event回调
     */
    public void onEventMainThread(NotificationRequest notificationInfo) {

        if (notificationInfo != null && !StringCheckUtil.isBlank(notificationInfo.notifName)) {
            // The event params are parsed as a JourneyInfo. Category 32 marks the request as
            // coming from a selected approval and resets didipress, so the next taxi response can
            // open the H5 page but will not fall back on an error code.
            if (notificationInfo.notifName.equals("selectedApproval")) {
                try {
                    JourneyInfo journeyInfo = JsonUtil.fromJson(notificationInfo.params, JourneyInfo.class);
                    if (journeyInfo.getProductCategory() == 32) {
                        //走滴滴打车正式审批
                        isDiDiGetApplyInfo = 1;
                        didipress = 0;
                        getDidiTaxiInfo();
                    }
                } catch (RuntimeException e) {
                }
            }
        }

    }

    /**
     * Implemented by the host activity to switch the main tab; onButterKnifeClick checks for it
     * with instanceof before calling it.
     */
    public interface HomePageFragmentCallback {
        void setMainTabIndex(int index);
    }
}
