package com.veltezo.app.common.nativetopbar;

import android.view.View;

/**
 * top bar 下面的区域改成view
 * 1、可以更改对应的 alpha来动态变化
 * 2、可以更换View 支持自定义的View
 */
public interface ITopBarInterFace {
    /**
     * View shown in the top bar area; setAlpha drives its fade.
     */
    View getView();
    void setAlpha(float alpha,boolean isActivity);
}
