/*
 * Lets the user browse international phone dial codes, with a hot block at the top followed by
 * countries. initData starts GetCountryTelListLoader over an empty adapter, and getListSuccess
 * appends both groups and tells the adapter where countries begin. SideBar letters jump the list,
 * and the back icon finishes the screen.
 */
package com.veltezo.tnbt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.adapter.CountryTelAdapter;
import com.veltezo.tnbt.customview.SideBar;
import com.veltezo.tnbt.loader.GetCountryTelListLoader;
import com.veltezo.tnbt.model.CountryTelInfo;
import com.veltezo.tnbt.model.CountryTelListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际手机区号选择
 */
public class ChooseCountryTelActivity extends BaseActivity implements SideBar.OnTouchingLetterListener,
        GetCountryTelListLoader.CountryTelListListener {

    /**
     * Handed to the adapter in initData and later filled in place by getListSuccess rather than
     * replaced.
     */
    private List<CountryTelInfo> mCountryTelList = new ArrayList<CountryTelInfo>();

    private CountryTelAdapter mAdapter;

    private final int GETCOUNTRY_TEL_LOADER_ID = 1081;
    private GetCountryTelListLoader mGetCountryTelListLoader;

    @BindView(R.id.tv_header_country_title)
    TextView mTextView;
    @BindView(R.id.lv_country_tel)
    ListView mCountryTelListView;
    @BindView(R.id.sidebar)
    SideBar mSideBar;
    @BindView(R.id.iv_country_select)
    ImageView mIvBack;

    @Override
    public int getContentLayout() {
        return R.layout.activity_choose_country_tel;
    }

    @Override
    public String getScreenName() {
        return "国际手机区号选择";
    }

    @Override
    public void initHeaderView() {
        // Runs before anything that reads the bound views, including mTextView below, and it also
        // wires the back icon to onButterKnifeClick.
        ButterKnife.bind(this);
        super.initHeaderView();
        mTextView.setText(getString(R.string.choose_country_title));
    }

    @Override
    public void initContentView() {
        super.initContentView();
        setStatusBarColor(ChooseCountryTelActivity.this, R.color.color_blue1D75E8);
        mSideBar.setOnTouchingLetterListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        mAdapter = new CountryTelAdapter(this, mCountryTelList);
        mCountryTelListView.setAdapter(mAdapter);

        mGetCountryTelListLoader = new GetCountryTelListLoader(this, GETCOUNTRY_TEL_LOADER_ID);
        // Registering the listener before loadList ensures getListSuccess or getListFailed
        // receives the result.
        mGetCountryTelListLoader.setListener(this);
        mGetCountryTelListLoader.loadList();
    }

    @Override
    public void getListSuccess(CountryTelListResponse response) {
        // A null response leaves the list empty and shows no message. Each call appends, so a
        // second success would add the entries again.
        if (response != null) {
            mCountryTelList.addAll(response.HOT);
            mCountryTelList.addAll(response.countryList);
            // Countries begin right after the hot block: with 5 hot entries, the first country
            // sits at index 5.
            mAdapter.setFirstCountryIndex(response.HOT.size());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getListFailed() {
        ToastUtils.showToast(ChooseCountryTelActivity.this, getString(R.string.network_exception));
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (s.equals(getString(R.string.country_hot))) {
            // 热门区号在列表顶部
            mCountryTelListView.setSelection(0);
        } else {
            // Only the first character of the touched label is looked up, and -1 means no entry
            // has that letter, so the list stays where it is.
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                mCountryTelListView.setSelection(position);
            }
        }
    }

    @OnClick({
            R.id.iv_country_select
    })
    public void onButterKnifeClick(View v) {
        switch (v.getId()) {
            case R.id.iv_country_select:
                finish();
                break;
            default:
                break;
        }
    }
}
