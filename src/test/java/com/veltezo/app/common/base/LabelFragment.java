package com.veltezo.app.common.base;

import android.widget.TextView;

/** A page on BaseFragment whose views ButterKnife binds through LabelFragment_ViewBinding. */
public class LabelFragment extends BaseFragment {
    TextView label;

    @Override
    public int getContentLayout() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public String getScreenName() {
        return "label page";
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // super.initContentView() has to run first, because label is bound by then.
        label.setText("bound");
    }
}
