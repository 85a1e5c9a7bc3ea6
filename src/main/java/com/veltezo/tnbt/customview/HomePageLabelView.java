/*
 * A vertical list of product rows, each of which opens a feature when tapped. init, called from
 * every constructor, starts a loader for the label list and reads the user's phone number from the
 * hosting activity's intent extras. When the list arrives, its callback adds one inflated row per
 * product, tagged with the product type. onClick maps that tag to a screen opened through
 * ActivityNavigator.startReactNativeActivity, or to another loader, passing the company setting
 * that callers supply through setCompanySetting. The context must be a FragmentActivity, because
 * the loaders, the intent read and two navigation calls cast it.
 */
package com.veltezo.tnbt.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.imageloader.ImageLoader;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.loader.DidiTaxiInfoLoader;
import com.veltezo.tnbt.loader.HomePageLabelListLoader;
import com.veltezo.tnbt.model.CompanySettingInfo;
import com.veltezo.tnbt.model.HomePageLabelInfo;
import com.veltezo.tnbt.model.ProductList;
import com.veltezo.tnbt.model.RnTransforCompanySettingInfo;
import com.veltezo.tnbt.model.UserDetailInfo;
import com.veltezo.tnbt.navigation.ActivityNavigator;

import java.util.List;

/**
 *LabelView
 */
public class HomePageLabelView extends LinearLayout implements View.OnClickListener {

    /**
     * Robust hot-patch hook. When a patch is present, each guarded method sends its call to
     * PatchProxy.accessDispatch and returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String userPhone;
    /**
     * Filled from the "userDetail" intent extra by loadUserPhone. A missing extra leaves this
     * null, and userPhone then stays null.
     */
    private UserDetailInfo userDetail;
    /**
     * Null until setCompanySetting is called. A row tapped before then sends a payload without a
     * company setting.
     */
    private CompanySettingInfo companySetting;

    /**
     * Lets the label list callback add the loaded label views.
     */
    static void showLabels(HomePageLabelView view, HomePageLabelInfo labelInfo) {
        view.addLabelViews(labelInfo);
    }

    public HomePageLabelView(Context context) {
        this(context, null);
    }

    public HomePageLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Every constructor path reaches this call, including inflation from XML, so loading
        // starts as soon as the view is built.
        init();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 2307,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 2307,
                    new Class[]{View.class}, void.class);
            return;
        }

        // The tag is the row's productType, set in addLabelViews. String.valueOf followed by
        // parseInt accepts any tag whose text is an integer. A tag whose text is not a number,
        // including a null tag, which becomes "null", throws NumberFormatException. Integer tags
        // with no case fall to default and do nothing.
        switch (Integer.parseInt(String.valueOf(view.getTag()))) {
            //机票
            case 1:
                // Tags 1 and 2 send a click tracking event and pass the company setting as JSON.
                // Tag 4 does the same and also adds userPhone.
                TATracker.sendNewTaEvent(context, TaNewEventType.CLICK, context.getResources().getString(R.string.ta_main_home_plane));
                RnTransforCompanySettingInfo rnTransforCompanySettingInfoFlight = new RnTransforCompanySettingInfo();
                rnTransforCompanySettingInfoFlight.companySetting = companySetting;
                ActivityNavigator.startReactNativeActivity((FragmentActivity) context, "tnbtrnplane", "planeSearchMainPage", JsonUtil.toJson(rnTransforCompanySettingInfoFlight));
                break;
            //火车票
            case 2:
                TATracker.sendNewTaEvent(context, TaNewEventType.CLICK, context.getResources().getString(R.string.ta_main_home_train));
                RnTransforCompanySettingInfo rnTransforCompanySettingInfoTrain = new RnTransforCompanySettingInfo();
                rnTransforCompanySettingInfoTrain.companySetting = companySetting;
                ActivityNavigator.startReactNativeActivity((FragmentActivity) context, "tnbtrntrain", "trainMainPage", JsonUtil.toJson(rnTransforCompanySettingInfoTrain));
                break;
            //定制
            case 0:
                // Tag 0 sends no tracking event and passes an empty payload.
                ActivityNavigator.startReactNativeActivity(context, "tnbtrngroupcustom", "customizationView", "");
                break;
            //酒店-快速预定
            case 4:
                TATracker.sendNewTaEvent(context, TaNewEventType.CLICK, context.getResources().getString(R.string.ta_main_home_doHotel));
                RnTransforCompanySettingInfo rnTransforCompanySettingInfoHotel = new RnTransforCompanySettingInfo();
                rnTransforCompanySettingInfoHotel.companySetting = companySetting;
                rnTransforCompanySettingInfoHotel.userPhoneNum = userPhone;
                // Only this payload carries userPhone, which is null when the intent had no
                // userDetail.
                ActivityNavigator.startReactNativeActivity(context, "tnbtrnhotel", "hotelMainPage", JsonUtil.toJson(rnTransforCompanySettingInfoHotel));
                break;
            //滴滴打车
            case 32:
                // Starts a loader whose callback either opens a returned URL or shows a message.
                loadDidiTaxiInfo(context);
                break;
            default:
                break;
        }
    }

    private void addLabelViews(HomePageLabelInfo labelInfo) {
        if (PatchProxy.isSupport(new Object[]{labelInfo}, this, changeQuickRedirect, false, 2308,
                new Class[]{HomePageLabelInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{labelInfo}, this, changeQuickRedirect, false, 2308,
                    new Class[]{HomePageLabelInfo.class}, void.class);
            return;
        }

        List<ProductList> productList = labelInfo.productList;
        // Nothing is added when the list is null or empty, and null entries are skipped.
        if (!NetUtils.isNullOrEmpty(productList)) {
            for (int i = 0; i < productList.size(); i++) {
                if (productList.get(i) == null) {
                    continue;
                }
                // Inflated with a null parent, so the row takes default layout params from addView
                // rather than the root attributes of the item layout.
                View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_homepage, null);
                RelativeLayout labelContent = (RelativeLayout) view.findViewById(R.id.label_content);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                View view_divider_line = view.findViewById(R.id.view_divider_line);
                TextView tv_label_name = (TextView) view.findViewById(R.id.tv_label_name);
                TextView tv_label_description = (TextView) view.findViewById(R.id.tv_label_description);

                // onClick reads the tag and listener on the clickable label_content, not on the
                // row's root view.
                labelContent.setTag(productList.get(i).productType);
                // The logo loads asynchronously, and its callback sets the bitmap on this row's
                // own ivIcon.
                loadLogo(productList.get(i).logo, ivIcon);
                tv_label_name.setText(productList.get(i).name);
                tv_label_description.setText(productList.get(i).description);
                addView(view);

                labelContent.setOnClickListener(this);
                // The check is on list index 0, not on the first row added. If entry 0 is null,
                // the top row keeps its divider.
                if (i == 0) {
                    view_divider_line.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2309, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 2309, new Class[]{}, void.class);
            return;
        }

        // The label list arrives later through HomePageLabelListCallback, while the phone number
        // is read right away.
        loadLabelList();
        loadUserPhone();
    }

    private void loadLogo(String logoUrl, ImageView icon) {
        if (PatchProxy.isSupport(new Object[]{logoUrl, icon}, this, changeQuickRedirect, false, 2310,
                new Class[]{String.class, ImageView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{logoUrl, icon}, this, changeQuickRedirect, false, 2310,
                    new Class[]{String.class, ImageView.class}, void.class);
            return;
        }

        // A new callback for each row ties each loaded bitmap to its own ImageView.
        ImageLoader.getInstance(context).loadImages(logoUrl, new HomePageLabelImageCallback(this,icon), 0);
    }

    /**
     * 设置公司配置
     *
     * @param companySetting
     */
    public void setCompanySetting(CompanySettingInfo companySetting) {
        this.companySetting = companySetting;
    }

    /**
     * 读取电话号码
     */
    private void loadUserPhone() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2311, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 2311, new Class[]{}, void.class);
            return;
        }

        // getSerializable returns null for a missing "userDetail" key, which leaves userPhone
        // unset.
        if (((FragmentActivity) context).getIntent() != null) {
            userDetail = (UserDetailInfo) ((FragmentActivity) context).getIntent().getExtras().getSerializable("userDetail");
        }
        if (userDetail != null) {
            userPhone = userDetail.getUser().getPhone();
        }
    }

    private void loadLabelList() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2312, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 2312, new Class[]{}, void.class);
            return;
        }

        // The loader object also serves as its own LoaderCallbacks, and its hashCode is used as
        // the loader id, so each new instance is restarted under its own id.
        HomePageLabelListLoader loader = new HomePageLabelListLoader(context, new HomePageLabelListCallback(this));
        ((FragmentActivity) context).getSupportLoaderManager().restartLoader(loader.hashCode(), null, loader);
    }

    private void loadDidiTaxiInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 2313,
                new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 2313,
                    new Class[]{Context.class}, void.class);
            return;
        }

        // This uses the same pattern as loadLabelList, so each tap on tag 32 starts a new request.
        DidiTaxiInfoLoader loader = new DidiTaxiInfoLoader(context, new DidiTaxiCallback(this,context));
        ((FragmentActivity) context).getSupportLoaderManager().restartLoader(loader.hashCode(), null, loader);
    }
}
