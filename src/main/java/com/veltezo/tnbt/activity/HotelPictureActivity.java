package com.veltezo.tnbt.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.adapter.ImagePagerAdapter;
import com.veltezo.tnbt.customview.HackyViewPager;
import com.veltezo.tnbt.model.HotelDetailOutPutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图轮播
 */
public class HotelPictureActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImagePagerAdapter.BackListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.hvp_picture)
    HackyViewPager mPictureView;

    @BindView(R.id.tv_pic_number)
    TextView mPicNumberTv;

    @BindView(R.id.tv_warm)
    TextView mPicWarmTv;

    @BindView(R.id.hotel_big_img_back)
    ImageView mHotelBigImgBack;

    /**
     * 数据源
     */
    private List<HotelDetailOutPutItem> mImagesList;

    private ImagePagerAdapter mImageAdapter;

    /**
     * The total count shown as the denominator in the "n / total" label. It is the number of
     * usable URLs, and mImagesList is cut down to the pictures that have one.
     */
    private int mPicNumber;

    /**
     * 图片的下标
     */
    private int mImageIndex;

    @Override
    public int getContentLayout() {
        return R.layout.activity_hotel_picture;
    }

    @Override
    public void initContentView() {
        // When a Robust patch handles this method, the body is skipped. The same guard opens every
        // method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();
        // Binding must happen after super.initContentView() has set the layout, and before any of
        // the bound views are used below.
        ButterKnife.bind(this);
        setStatusBarColor(this, R.color.black_000);
        mImageAdapter = new ImagePagerAdapter(this);
        mImageAdapter.setBackListener(this);
        mPictureView.setAdapter(mImageAdapter);
        mPictureView.setSwipeEnabled(true);
        mPictureView.setVerticalFadingEdgeEnabled(false);
        mPictureView.setHorizontalFadingEdgeEnabled(false);
        // The listener keeps the counter and caption in step as the user swipes.
        mPictureView.setOnPageChangeListener(this);
    }

    @Override
    public String getScreenName() {
        return "图片下载页面";
    }


    @Override
    public void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.getIntentData();
        Intent intent=getIntent();
        // The index defaults to 0 when the caller passes no position, so the first picture opens.
        mImageIndex=intent.getIntExtra("hotel_position",0);
        mImagesList= (List<HotelDetailOutPutItem>)intent.getSerializableExtra("hotel_data_list");
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        setHeadImageData();
    }

    /**
     * 设置图片View数据
     */
    private void setHeadImageData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no data the pager stays empty and the labels are never set.
        if(mImagesList==null || mImagesList.isEmpty()){
            return;
        }
        List<String> urls=new ArrayList<>();
        List<HotelDetailOutPutItem> shown=new ArrayList<>();
        // Each item contributes at most one URL, preferring originalUrl and falling back to url.
        // Items with neither are dropped from both lists, so each caption stays with its page.
        // The tapped position counts every picture of the group; its page counts only the kept ones,
        // and it stays past the last page unless the tapped picture is kept.
        int tapped=mImageIndex;
        mImageIndex=mImagesList.size();
        for(int i=0;i<mImagesList.size();i++){
            HotelDetailOutPutItem item=mImagesList.get(i);
            if(item!=null&&!StringCheckUtil.isBlank(item.originalUrl)){
                urls.add(item.originalUrl);
                shown.add(item);
            }else if(item!=null&&!StringCheckUtil.isBlank(item.url)){
                urls.add(item.url);
                shown.add(item);
            }
            if(i==tapped&&shown.contains(item)){
                mImageIndex=shown.size()-1;
            }
        }
        mImagesList=shown;
        // A tapped picture with no address, or a start index past the list, leaves the page
        // unfilled, and setCurrentItem is never called with an out-of-range position.
        if (mImageIndex > urls.size() - 1) {
            return;
        }
        // Example: 5 items where one has no URL gives mPicNumber 4, so the label reads "1 / 4" and
        // so on.
        mPicNumber = urls.size();
        mImageAdapter.setImageUrls(urls);
        mImageAdapter.notifyDataSetChanged();
        // The adapter must be notified before setCurrentItem, or the pager would not yet know the
        // page count.
        mPictureView.setCurrentItem(mImageIndex);
        setTypeItem(mImageIndex);
    }

    /**
     * 在条目发生改变时调用
     *
     * @param position 当前图片的位置
     */
    private void setTypeItem(int position) {
        // The position is 0-based. The label shows position+1, so page 0 reads as picture 1.
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1972, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //设置图片序号
        mPicNumberTv.setText(getString(R.string.g_detail_pic_line, position+1, mPicNumber));
        //设置图片名称
        mPicWarmTv.setText(mImagesList.get(position).name);
    }

    @OnClick(R.id.hotel_big_img_back)
    public void onButterKnifeClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1973, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            //返回
            case R.id.hotel_big_img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 滑动时设置对应的字符串
     *
     * @param position 选中页面的位置
     */
    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1974, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs for every settled page change, including ones made by swiping.
        setTypeItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * Back just finishes the activity. It does not defer to the base class handling.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }
}
