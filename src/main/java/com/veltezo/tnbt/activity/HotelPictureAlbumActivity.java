/*
 * Shows a hotel's pictures grouped by category, with a row of tabs to pick one group or all of
 * them, and opens the full-screen viewer on a tapped picture. modifyIntent turns string extras,
 * including a JSON picture list, into typed extras, and puts a synthetic "all" group at index 0
 * that copies every picture; getIntentData reads those extras back. initData builds the tabs while
 * that group is still at index 0, then keeps the full list in mHotelAllPicturesList and removes
 * the group from mHotelPicturesList, so from then on tab i above 0 stands for group i-1. Tab
 * clicks store the tab in mBottomTabIndex and the group in mGroupIndex, and onHotelPictureClick
 * uses both to pick what it passes to HotelPictureActivity.
 */
package com.veltezo.tnbt.activity;

import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.adapter.HotelPicturesAdapter;
import com.veltezo.tnbt.model.HotelDetailOutPutItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片集页面
 */
public class HotelPictureAlbumActivity extends BaseActivity implements HotelPicturesAdapter.OnHotelPictureClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前选中的分组下标
     */
    int mGroupIndex;

    /**
     * 当前选中的Tab下标
     */
    int mBottomTabIndex;

    @BindView(R.id.ll_pic_tab)
    LinearLayout mNameTabLayout;

    @BindView(R.id.tv_header_title)
    TextView mTitleTextView;

    @BindView(R.id.lv_ghotel_picture)
    ListView mHotelPictureLv;

    @BindView(R.id.tv_back)
    ImageView mTvBack;

    /**
     * 适配器
     */
    private HotelPicturesAdapter mHotelPictureAdapter;

    /**
     * 图片列表
     */
    private List<HotelDetailOutPutItem> mHotelPicturesList;

    /**
     * 图片总数
     */
    private int mPictureNumber;

    /**
     * 酒店的ID
     */
    private long mHotelId;

    /**
     * 一个List用来存储所有的数据
     */
    private List<HotelDetailOutPutItem> mHotelAllPicturesList;


    /**
     * Tab label currently highlighted. setTabName sets it for tab 0, and each tab click replaces
     * it. It stays null if the first group has a blank type, because no tab 0 is then created.
     */
    TextView mColorTv;

    /**
     * Underline paired with mColorTv; the two are always set together.
     */
    View mLine;


    @Override
    public String getScreenName() {
        return "酒店图片展示页";
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_hotel_pictute_album;
    }

    @Override
    public void modifyIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.modifyIntent();
        Intent intent=getIntent();
        if(intent!=null){
            // The hotel id and picture amount arrive as strings. ParseUtils converts them, and
            // they are put back under the names that getIntentData reads.
            intent.putExtra("hotel_Id",ParseUtils.toLong(intent.getStringExtra("hotelId")));
            intent.putExtra("hotel_picture_Amount", ParseUtils.toInt(intent.getStringExtra("pictureAmount")));
            try {
                // A parse failure, or a null result reaching isEmpty, throws a RuntimeException.
                // The catch below handles it by finishing the activity without putting
                // hotel_picture_list.
                List<HotelDetailOutPutItem> mHotelPicturesList = JsonUtil.fromJson(intent.getStringExtra("pictureList"), new TypeToken<List<HotelDetailOutPutItem>>() {
                }.getType());
                // An empty list gets no "all" group and is passed on unchanged.
                if(!mHotelPicturesList.isEmpty()){
                    HotelDetailOutPutItem hotelDetailOutPutItem = new HotelDetailOutPutItem();
                    hotelDetailOutPutItem.type = getString(R.string.g_detail_all);
                    int titleSize=mHotelPicturesList.size();
                    for(int i=0;i<titleSize;i++){
                        // Groups that are null or have no rows add nothing. Each non-null row is
                        // copied with only its two URLs and a name set to the "all" label, so the
                        // original rows keep their own names. Example: groups with 3 and 2
                        // pictures give an "all" group of 5 rows, and the list grows to 3 groups.
                        if(mHotelPicturesList.get(i)!=null&&!NetUtils.isNullOrEmpty(mHotelPicturesList.get(i).rows)){
                            for( HotelDetailOutPutItem item2 : mHotelPicturesList.get(i).rows){
                                if(item2!=null){
                                    HotelDetailOutPutItem mHotelDetailAllItem = new HotelDetailOutPutItem();
                                    mHotelDetailAllItem.name = getString(R.string.g_detail_all);
                                    mHotelDetailAllItem.url = item2.url;
                                    mHotelDetailAllItem.originalUrl=item2.originalUrl;
                                    hotelDetailOutPutItem.rows.add(mHotelDetailAllItem);
                                }
                            }
                        }
                    }
                    // Inserting at index 0 makes the "all" group tab 0; initData and
                    // setTabItemData depend on it being first.
                    mHotelPicturesList.add(0,hotelDetailOutPutItem);
                }
                // The cast to Serializable throws ClassCastException if the parsed list is not
                // serializable. That is also a RuntimeException, so it too finishes the activity.
                intent.putExtra("hotel_picture_list",(Serializable)mHotelPicturesList);
            }catch (RuntimeException exception){
                finish();
            }
         }
    }

    @Override
    public void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.getIntentData();
        Intent intent=getIntent();
        if(intent!=null){
            // Reads back what modifyIntent stored. A missing extra leaves the list null, and both
            // initData and setTabName return early or skip on that.
            mHotelPicturesList= (List<HotelDetailOutPutItem>)intent.getSerializableExtra("hotel_picture_list");
            mPictureNumber=intent.getIntExtra("hotel_picture_Amount",0);
            // Missing extras default to 0 for both the picture amount and the hotel id.
            mHotelId=intent.getLongExtra("hotel_Id",0);
        }
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();
        ButterKnife.bind(this);
        setStatusBarColor(this, R.color.white);
        mTitleTextView.setText(getString(R.string.g_detail_share_pictures_number));
    }

    @OnClick(R.id.tv_back)
    public void onButterKnifeClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1982, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            //返回
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();

        // setTabName must run before the remove(0) below. At this point list index i still equals
        // tab tag i, including the "all" tab.
        setTabName();

        if(mHotelPicturesList!=null&&!mHotelPicturesList.isEmpty()){
            mHotelAllPicturesList = new ArrayList<>();
            // mHotelAllPicturesList keeps the "all" group at index 0. mHotelPicturesList loses it
            // and from here on holds only the real groups.
            mHotelAllPicturesList.addAll(mHotelPicturesList);
            mHotelPicturesList.remove(0);
        }

        mHotelPictureAdapter=new HotelPicturesAdapter(this);
        // The adapter starts with every real group, which matches tab 0 being the highlighted tab.
        mHotelPictureAdapter.addItems(mHotelPicturesList);
        mHotelPictureAdapter.setListener(this);
        mHotelPictureLv.setAdapter(mHotelPictureAdapter);
    }

    /**
     * 设置Tab
     */
    private void setTabName(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1984, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if(mHotelPicturesList==null||mHotelPicturesList.isEmpty()){
            return;
        }

        //保持文字之间的间距
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,0.0f);
        // One LayoutParams object is shared by all tabs. It gives each tab 15 dp on both sides and
        // zero weight, so every tab keeps its own text width.
        params.setMargins(NetUtils.dpToPx(this, 15.0f), 0, NetUtils.dpToPx(this, 15.0f), 0);

        int mTabSize=mHotelPicturesList.size();
        for(int i=0;i<mTabSize;i++){
            // Groups with a blank type get no tab, but the tag stays i, so later tags still match
            // list positions. Example: with a blank type at index 2, the tabs carry tags 0, 1 and
            // 3.
            if(mHotelPicturesList.get(i)!=null&&!StringCheckUtil.isBlank(mHotelPicturesList.get(i).type)){
                //加载出布局
                 View headerView = LayoutInflater.from(this).inflate(R.layout.hotel_picture_header_tab, null);
                //分组名称
                 TextView tvName = (TextView) headerView.findViewById(R.id.tv_count);
                 //分组名称下面的横线
                 View lineView = (View) headerView.findViewById(R.id.view_header_line);
                // The number after the name is the group's row count. For tab 0 that is the total
                // copied into the "all" group.
                tvName.setText(mHotelPicturesList.get(i).type + " " + mHotelPicturesList.get(i).rows.size());
                tvName.setTag(i);
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                lineView.setTag(i);
                // Only tab 0 starts highlighted, matching the adapter opening on all groups.
                if (i == 0) {
                    mColorTv=tvName;
                    mLine=lineView;
                    tvName.setTextColor(getResources().getColor(R.color.line_yes_input_color));
                    tvName.getPaint().setFakeBoldText(true);
                    lineView.setBackgroundColor(getResources().getColor(R.color.line_yes_input_color));
                } else {
                    tvName.setTextColor(getResources().getColor(R.color.text_yes_input_color));
                    tvName.getPaint().setFakeBoldText(false);
                    lineView.setBackgroundColor(getResources().getColor(R.color.text_login_yes_color));
                }
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1987, new Class[]{View.class}, Void.TYPE).isSupported){
                            return;
                        }
                        // mColorTv is null only when no tab 0 was created, so the first click then
                        // has nothing to unhighlight.
                        if(mColorTv!=null){
                            mColorTv.setTextColor(getResources().getColor(R.color.text_yes_input_color));
                            mColorTv.getPaint().setFakeBoldText(false);
                            mLine.setBackgroundColor(getResources().getColor(R.color.text_login_yes_color));
                        }
                        mColorTv=tvName;
                        mLine=lineView;
                        // The tag is the tab's list position at creation time. mGroupIndex
                        // converts it to a position in the list after the "all" group was removed.
                        // Example: tab 3 gives mBottomTabIndex 3 and mGroupIndex 2, and tab 0
                        // gives 0 for both.
                        int indexTag= (int) v.getTag();
                        mGroupIndex = indexTag;
                        mBottomTabIndex=indexTag;
                        if(mBottomTabIndex!=0){
                            mGroupIndex--;
                        }
                        tvName.setTextColor(getResources().getColor(R.color.line_yes_input_color));
                        tvName.getPaint().setFakeBoldText(true);
                        lineView.setBackgroundColor(getResources().getColor(R.color.line_yes_input_color));
                        //设置数据
                        setTabItemData(indexTag);
                    }
                });

                headerView.setLayoutParams(params);
                mNameTabLayout.addView(headerView);
            }
        }
    }

    /**
     * 每个滑动控件对应的数据
     * @param indexTag 当前所点击的位置
     */
    final void setTabItemData(final int indexTag) {
        if(PatchProxy.proxy(new Object[]{indexTag}, this, changeQuickRedirect, false, 1985, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<HotelDetailOutPutItem> lists=new ArrayList<>();
        boolean refreshare=false;
        // Tab 0 shows the whole list of real groups. Any other tab shows a one-group list, or an
        // empty list when indexTag-1 is past the end or that group is null.
        if (indexTag == 0) {
            lists=mHotelPicturesList;
        } else {
            if(mHotelPicturesList.size()>indexTag-1){
                HotelDetailOutPutItem mHotelAllPictureItem=mHotelPicturesList.get(indexTag-1);
                if(mHotelAllPictureItem!=null){
                    lists.add(mHotelAllPictureItem);
                }
            }
            refreshare=true;
        }
        if(mHotelPictureAdapter==null){
            mHotelPictureAdapter=new HotelPicturesAdapter(this);
        }
        mHotelPictureAdapter.setItems(lists,refreshare);
        // Scrolls back to the top so the new content starts at its first row.
        mHotelPictureLv.setSelection(0);
    }

    @Override
    public void onHotelPictureClick(String name, int positio, int groupPosition, View view) {
        if(PatchProxy.proxy(new Object[]{name,positio,groupPosition,view}, this, changeQuickRedirect, false, 1986, new Class[]{String.class,int.class,int.class,View.class}, Void.TYPE).isSupported) {
            return;
        }
        // mHotelAllPicturesList is set only when the list was non-empty, so this returns for a
        // missing or empty list.
        if(mHotelPicturesList==null||mHotelAllPicturesList==null){
            return;
        }
        int mGroupPosition =groupPosition;
        // On the "all" tab, the clicked group is the adapter's row, found again in the list, which
        // keeps the null groups the adapter drops. Otherwise it is the group chosen by the tab.
        if(mGroupIndex==0){
            mGroupPosition=mHotelPicturesList.indexOf(mHotelPictureAdapter.getRow(groupPosition));
        }else{
            mGroupPosition=mGroupIndex;
        }
        // position is the tab index of the group: the chosen tab, or on the "all" tab the group
        // position plus 1, since tab i stands for group i-1. Example: tapping a picture of group 2
        // on the "all" tab gives 3.
        int position=mBottomTabIndex;
        if(mBottomTabIndex==0){
            position=mGroupPosition+1;
        }
        Intent mIntent=new Intent(this,HotelPictureActivity.class);
        // positio is the picture's index inside its group. HotelPictureActivity reads it as
        // hotel_position, together with that group's rows as hotel_data_list.
        mIntent.putExtra("hotel_position",positio);
        mIntent.putExtra("product_name",mHotelPicturesList.get(mGroupPosition).type);
        mIntent.putExtra("hotel_data_list",(Serializable)mHotelPicturesList.get(mGroupPosition).rows);
        mIntent.putExtra("hotel_data_list_second",(Serializable)mHotelAllPicturesList);
        mIntent.putExtra("guest_edit_position",position);
        // The tapped view becomes the shared element of a scene transition, named by the
        // hotel_share_str string.
        startActivity(mIntent, ActivityOptionsCompat.makeSceneTransitionAnimation(this,view,getString(R.string.hotel_share_str)).toBundle());
    }
}
