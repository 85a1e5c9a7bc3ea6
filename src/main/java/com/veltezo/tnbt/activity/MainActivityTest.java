/*
 * Runs the main screen, where a bottom radio group of four buttons chooses which tab RnTabManager
 * shows inside the fl_content frame. onCreate creates the manager from the activity, the container
 * id and the saved state. initContentView binds the views and then registers a listener. That
 * listener maps each checked button to a tab index and passes the index, together with mParams, to
 * selectTab.
 */
package com.veltezo.tnbt.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.manager.RnTabManager;

public class MainActivityTest extends BaseActivity {
    public static final String FRAGMENT_ITEM = "fragment_item";

    /**
     * Set only in onCreate, and the checked-change listener calls it, so it has to exist before
     * any button is checked.
     */
    RnTabManager mController;
    String mParams;
    @BindView(R.id.mainpage_buttons)
    RadioGroup mRadioGroup;
    @BindView(R.id.mainpage_welcome)
    RadioButton mWelcome;
    @BindView(R.id.mainpage_approval)
    RadioButton mApproval;
    @BindView(R.id.mainpage_mytrip)
    RadioButton mMyTrip;
    @BindView(R.id.mainpage_mycenter)
    RadioButton mMyCenter;
    @BindView(R.id.fl_content)
    FrameLayout mFrame;
    @BindView(R.id.mainpage_bottom_bar)
    FrameLayout mBottom_bar;


    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing savedInstanceState hands the manager whatever state was saved before the
        // activity was recreated.
        mController = new RnTabManager(this, R.id.fl_content,
                savedInstanceState);
    }

    @Override
    public String getScreenName() {
        return "首页";
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // The binding has to happen before the steps below, because they read mRadioGroup;
        // ButterKnife fills every @BindView field through MainActivityTest_ViewBinding.
        ButterKnife.bind(this);
        initNormalDrawableRadio();
        resetAllRadioButtonsNormal();
        defaultRadioButtonsShow();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index starts at 0, so the welcome button and any id not listed below both
                // select the first tab. For example, checking mainpage_mytrip sets i to 2 and
                // calls selectTab(2, mParams).
                int i = 0;
                // The reset hook runs on every change, before the new tab is selected.
                resetAllRadioButtonsNormal();
                switch (checkedId) {
                    case R.id.mainpage_welcome:
                        break;
                    case R.id.mainpage_approval:
                        i = 1;
                        break;
                    case R.id.mainpage_mytrip:
                        i = 2;
                        break;
                    case R.id.mainpage_mycenter:
                        i = 3;
                        break;
                }
                mController.selectTab(i, mParams);
            }
        });
    }

    private void defaultRadioButtonsShow() {
    }

    private void initNormalDrawableRadio() {

    }

    final void resetAllRadioButtonsNormal() {

    }
}
